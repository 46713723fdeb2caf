/*
 * Shows the outcome of one game quest: its pass or fail state, stars, scores and counts, and below
 * that a list of answer analyses for each exam. initListener reads the launch extras, builds the
 * list header and decides which buttons to show. It then submits either the player's own result or
 * a student's result, and the success callback stores resultVo. populateResultView fills the views
 * from resultVo, and requestCertificate then ends the loading state. Later clicks, back presses
 * and grid taps read resultVo, so they act only once that response has arrived.
 */
package com.sylefen.saas_reconfiguration.modules.study_game.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamQuestionVo;
import com.sylefen.saas_reconfiguration.modules.study_game.bean.CertificateQuestResultVo;
import com.sylefen.saas_reconfiguration.modules.study_game.bean.GameInfoVo;
import com.sylefen.saas_reconfiguration.modules.study_game.bean.GameItemVo;
import com.sylefen.saas_reconfiguration.modules.study_game.bean.PassAnalysisVo;
import com.sylefen.saas_reconfiguration.modules.study_game.bean.PassExamPagerQuestionVo;
import com.sylefen.saas_reconfiguration.modules.study_game.bean.ResultPassVo;

import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.audio.player.ExamUtils;
import app.base.BaseActivity;
import app.base.BaseViewHolderAdapter;
import app.dialog.ConfirmDialog;
import app.image.ViewHolder;
import app.util.EventPoster;
import app.util.JsonUtils;
import app.util.ThemeUtils;
import app.style.ViewStyler;
import app.common.core.module.game.dialog.CertificateDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName GameResultActivity
 * @Description 游戏-结果
 */
public class GameResultActivity extends BaseActivity {

    // 游戏id
    public String gameId;
    // 关卡id
    public String questId;
    // 游戏实例id
    public String gameInstId;
    // 关卡实例id
    public String questInstId;
    // 任务项id
    public String taskItemId;
    // 是否应该完成任务项
    public boolean canFinishTaskItem = true;

    // 是否来自游戏中
    public boolean isFromGaming;

    @BindView(id = R.id.mTitleHeader)
    public View titleHeader;
    @BindView(id = R.id.mTvTitle)
    public TextView titleText;
    @BindView(id = R.id.mIvBack)
    public ImageView backIcon;

    @BindView(id = R.id.mListView)
    public ListView listView;

    /**
     * 答题解析列表
     */
    public List<PassAnalysisVo> analysisList;
    /**
     * Adapter that is bound once to analysisList. populateResultView refills that same list in
     * place and notifies the adapter, so the list reference must never be replaced.
     */
    public AnalysisAdapter analysisAdapter;

    /**
     * 传入的答题解析列表
     */
    public List<PassAnalysisVo> originalAnalysisList;

    @BindView(id = R.id.mTvDiscuss)
    public ColorTextView discussText;
    @BindView(id = R.id.mTvRetry)
    public ColorTextView retryText;
    @BindView(id = R.id.mTvNext)
    public ColorTextView nextText;

    /**
     * These header views come from a separately inflated layout that is added as the ListView
     * header. They stay null until initListener inflates that layout.
     */
    public View headerLayout;
    public View headerBackground;
    public ImageView resultImage;
    public ImageView starOneView;
    public ImageView starTwoView;
    public ImageView starThreeView;
    public TextView scoreText;
    public TextView beatText;
    public TextView bestScoreText;
    public TextView thisCorrectText;
    public TextView bestCorrectText;
    public View answerTipsView;
    // 头部是否已着色
    public boolean headerTinted;
    /**
     * Height of the title bar, read lazily on the first scroll callback and then cached. It stays
     * 0 until that first call.
     */
    public int headerHeight;

    /**
     * 结果数据
     */
    public ResultPassVo resultVo;

    /**
     * Non-empty only when the screen is opened with a student id extra. That switches it to a
     * read-only view of a student's result: the other submit endpoint, no next or retry buttons,
     * and no certificate lookup.
     */
    public String studentUserId = "";
    public String studentTaskId = "";

    /**
     * Convenience entry point for the common case. It always allows the task item to be finished.
     */
    public static void launch(Context context, String gameId, String questId,
                              String gameInstId, String questInstId, List<PassAnalysisVo> list,
                              String taskItemId, boolean isFromGaming) {
        launchFull(context, gameId, questId, gameInstId, questInstId, list,
                taskItemId, true, isFromGaming);
    }

    /**
     * The four ids travel in a Bundle, and the task and flag values are separate extras; putExtras
     * merges both into one Intent. The analysis list is stored only when it is non-null. Its
     * presence later decides whether populateResultView broadcasts the refresh events.
     */
    public static void launchFull(Context context, String gameId,
                                  String questId, String gameInstId, String questInstId,
                                  List<PassAnalysisVo> list, String taskItemId,
                                  boolean canFinishTaskItem, boolean isFromGaming) {
        Intent intent = new Intent(context, GameResultActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("gameId", gameId);
        bundle.putString("questId", questId);
        bundle.putString("gameInstId", gameInstId);
        bundle.putString("questInstId", questInstId);
        intent.putExtra("taskItemId", taskItemId);
        intent.putExtra("canFinishTaskItem", canFinishTaskItem);
        intent.putExtra("isFromGaming", isFromGaming);
        if (list != null) {
            // The cast requires the passed list to be a Serializable implementation such as
            // ArrayList; any other implementation makes the cast throw.
            bundle.putSerializable("passAnalysisVoList", (Serializable) list);
        }
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.game_result_activity);
    }

    /**
     * 查询关卡证书
     */
    public final void requestCertificate() {
        // Each early return still dismisses the loading indicator shown in initListener, because
        // this method is the last step of the result flow.
        if (!isFromGaming) {
            dismissLoading();
            return;
        }
        // A certificate is looked up only for the player's own result reached from gameplay; a
        // student's result view skips it.
        if (!TextUtils.isEmpty(studentUserId)) {
            dismissLoading();
            return;
        }
        ApiRequests.getQuestGameInfo(questInstId, questId, gameInstId,
                new JsonCallback() {
                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        showToast(errorMsg);
                        dismissLoading();
                    }

                    @Override
                    public void onSuccess(final String content, int code, String msg) {
                        dismissLoading();
                        CertificateQuestResultVo certificateVo = JsonUtils
                                .fromJson(content,
                                        CertificateQuestResultVo.class);
                        if (certificateVo != null) {
                            // The dialog appears only for response codes 0 and 1; any other code,
                            // or an unparsable body, shows nothing.
                            if (certificateVo.getCode() == 0
                                    || certificateVo.getCode() == 1)
                                new CertificateDialog(activityContext,
                                        questInstId, questId, gameInstId,
                                        certificateVo).show();
                        }
                    }
                });
    }

    @Override
    public void initListener() {
        super.initListener();
        gameId = getIntent().getStringExtra("gameId");
        questId = getIntent().getStringExtra("questId");
        gameInstId = getIntent().getStringExtra("gameInstId");
        questInstId = getIntent().getStringExtra("questInstId");
        taskItemId = getIntent().getStringExtra("taskItemId");
        // A missing "canFinishTaskItem" extra defaults to true and a missing "isFromGaming" extra
        // to false, matching the defaults used by launch.
        canFinishTaskItem = getIntent().getBooleanExtra("canFinishTaskItem",
                true);
        isFromGaming =  getIntent().getBooleanExtra("isFromGaming",
                false);
        studentUserId = getIntent().getStringExtra("studentUserId");
        studentTaskId = getIntent().getStringExtra("studentTaskId");

        Bundle bundle = getIntent().getExtras();
        // originalAnalysisList stays null when the key is absent, and becomes a non-null, possibly
        // empty list when the key is present. Only the non-null case triggers the extra refresh
        // requests in populateResultView.
        if (null != bundle && bundle.containsKey("passAnalysisVoList")) {
            originalAnalysisList = new ArrayList<>();
            List<PassAnalysisVo> l = (List<PassAnalysisVo>) getIntent().getSerializableExtra("passAnalysisVoList");
            if (l != null)
                originalAnalysisList.addAll(l);
        }
        backIcon.setOnClickListener(this);
        discussText.setOnClickListener(this);
        retryText.setOnClickListener(this);
        nextText.setOnClickListener(this);
        ViewStyler.setFillColor(nextText, ThemeUtils.getAccentColor(), true);
        // The header is inflated with no parent because ListView.addHeaderView attaches it itself.
        headerLayout = getLayoutInflater().inflate(
                R.layout.game_result_activity_head, null);
        headerBackground = headerLayout.findViewById(R.id.mLayoutBackground);
        resultImage = (ImageView) headerLayout.findViewById(R.id.mIvResult);
        starOneView = (ImageView) headerLayout.findViewById(R.id.mIvStart1);
        starTwoView = (ImageView) headerLayout.findViewById(R.id.mIvStart2);
        starThreeView = (ImageView) headerLayout.findViewById(R.id.mIvStart3);
        scoreText = (TextView) headerLayout.findViewById(R.id.mTvScore);
        beatText = (TextView) headerLayout.findViewById(R.id.mTvBeat);
        bestScoreText = (TextView) headerLayout
                .findViewById(R.id.mTvBestScore);
        thisCorrectText = (TextView) headerLayout
                .findViewById(R.id.mTvThisCorrect);
        bestCorrectText = (TextView) headerLayout
                .findViewById(R.id.mTvBestCorrect);
        // 答案解析提示
        answerTipsView = headerLayout.findViewById(R.id.mLayoutAnswerTips);
        // Passing false for selectable makes taps on the header produce no item clicks.
        listView.addHeaderView(headerLayout, null, false);

        analysisList = new ArrayList<>();
        analysisAdapter = new AnalysisAdapter(activityContext, analysisList);
        listView.setAdapter(analysisAdapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // headerLayout.getTop() becomes negative as the header scrolls up, so its absolute
                // value is the distance scrolled and drives the title bar's fade.
                updateHeaderAlpha(Math.abs(headerLayout.getTop()));
            }
        });

        // Button modes: a student view hides both next and retry. A task view hides next and shows
        // a restyled retry only if the task may be finished. Otherwise next is shown and retry
        // keeps its layout default.
        if (!TextUtils.isEmpty(studentUserId)) {
            nextText.setVisibility(View.GONE);
            retryText.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(taskItemId)) {
            nextText.setVisibility(View.GONE);
            if (canFinishTaskItem) {
                ViewStyler.setBorderColor(retryText, Color.WHITE, true);
                ViewStyler.setRippleColor(retryText,
                        ThemeUtils.getAccentColor(), true);
                ViewStyler
                        .setFillColor(retryText, ThemeUtils.getAccentColor(),
                                true);
                retryText.setVisibility(View.VISIBLE);
            } else {
                retryText.setVisibility(View.GONE);
            }
        } else {
            nextText.setVisibility(View.VISIBLE);
        }

        // Loading stays visible until one of the paths ends: a submit failure, or
        // requestCertificate after a successful submit.
        showLoading();
        JsonCallback callback = new JsonCallback() {
            @Override
            public void onFailure(int errorCode, String errorMsg) {
                dismissLoading();
                showToast(errorMsg);
            }

            @Override
            public void onSuccess(String content, int code, String msg) {
                // resultVo may be null if parsing fails. populateResultView handles that case by
                // showing a toast and finishing.
                resultVo = JsonUtils.fromJson(content,
                        ResultPassVo.class);
                populateResultView();
                requestCertificate();
            }
        };

        // The player's own attempt is submitted by quest and instance ids; a student's result is
        // fetched through the student endpoint using the game, quest, student and student-task
        // ids.
        if (TextUtils.isEmpty(studentUserId))
            ApiRequests.submitGameResult(questId, gameInstId, questInstId, callback);
        else
            ApiRequests.submitExtendObject(gameId, questId, studentUserId, studentTaskId, callback);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mTvNext:
                requestNextQuest();
                break;
            case R.id.mTvDiscuss:
                GameDiscussActivity.start(this, gameId, questId);
                break;
            case R.id.mTvRetry:
                // Without a task item, retrying posts a game event for this quest. With a task
                // item, it reopens the game map at this quest, but only when the screen came from
                // gameplay.
                if (TextUtils.isEmpty(taskItemId)) {
                    EventPoster.postGameNameEvent(gameId, questId);
                } else {
                    if (isFromGaming) {// 游戏地图
                        GameMapActivity.startGameMapAtQuest(activityContext,gameId,questId,taskItemId);
                    }
                }
                // The activity finishes on every retry path, including a task item when not coming
                // from gameplay.
                finish();
                break;
            case R.id.mIvBack:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The exit confirmation applies only when a result has loaded, the screen came from
        // gameplay, a task item is set, and the quest was failed. Every other combination goes
        // straight to the default back handling.
        if (resultVo != null && isFromGaming) {
            if (!TextUtils.isEmpty(taskItemId)) {
                if (resultVo.isPass()) {// 闯关成功，点击返回，不需要提示弹框
                    super.onBackPressed();
                } else {
                    // Confirming finishes the activity; cancelling leaves the user on this screen.
                    final ConfirmDialog dialog = new ConfirmDialog(this, getString(R.string.game_result_activity_001), new ConfirmDialog.ConfirmListener() {

                        @Override
                        public void onConfirm() {
                            finish();
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                    dialog.setConfirmText(getString(R.string.game_result_activity_002));
                    dialog.show();
                }
                return;
            }
        }
        super.onBackPressed();

    }

    /**
     * Asks the server for the quest that follows this one. On success it posts an event naming
     * that quest and closes this screen. A null body or a locked quest shows a toast and keeps the
     * screen open.
     */
    public final void requestNextQuest() {
        showLoading();
        ApiRequests.submitQuest(gameId, questId, new JsonCallback() {
            @Override
            public void onFailure(int errorCode, String errorMsg) {
                dismissLoading();
                showToast(errorMsg);
            }

            @Override
            public void onSuccess(String content, int code, String msg) {
                GameItemVo gameItemVo = JsonUtils.fromJson(content,
                        GameItemVo.class);
                if (gameItemVo == null) {
                    showToast(getString(R.string.game_result_activity_003));
                    dismissLoading();
                    return;
                } else if ("lock"
                        .equals(gameItemVo.getLockFlag())) {
                    showToast(getString(R.string.game_result_activity_008));
                    dismissLoading();
                    return;
                } else {
                    EventPoster.postGameNameEvent(gameItemVo.getGameId(),
                            gameItemVo.getQuestId());
                }
                finish();
            }
        });
    }

    public final void populateResultView() {
        // These three requests run only when an analysis list key was passed at launch. They post
        // game-info, quest-item and quest-task events through EventPoster, independently of each
        // other and of resultVo.
        if (originalAnalysisList != null) {
            EventPoster.postGameItemUpdateEvent(gameId, questId);
            ApiRequests.fetchGameInfo(gameId, new JsonCallback() {

                @Override
                public void onFailure(int errorCode, String errorMsg) {
                    showToast(errorMsg);
                }

                @Override
                public void onSuccess(String content, int code, String msg) {
                    GameInfoVo gameInfoVo = JsonUtils.fromJsonOrEmpty(content,
                            GameInfoVo.class);
                    EventPoster.postGameInfoEvent(gameInfoVo);
                }
            });
            ApiRequests.fetchQuestGame(questId, gameInstId, gameId,
                    new JsonCallback() {

                        @Override
                        public void onFailure(int errorCode, String errorMsg) {
                            showToast(errorMsg);
                        }

                        @Override
                        public void onSuccess(String content, int code, String msg) {
                            GameItemVo g = JsonUtils.fromJsonOrEmpty(content,
                                    GameItemVo.class);
                            EventPoster.postGameItemEvent(g);
                        }
                    });
            ApiRequests.submitQuestTask(gameId, questId, taskItemId,
                    new JsonCallback() {

                        @Override
                        public void onFailure(int errorCode, String errorMsg) {
                            dismissLoading();
                            showToast(errorMsg);
                        }

                        @Override
                        public void onSuccess(String content, int code, String msg) {
                            GameItemVo g = JsonUtils.fromJsonOrEmpty(content,
                                    GameItemVo.class);
                            EventPoster.postGameItemRemoveEvent(g);
                        }
                    });
        }
        // The null check comes after those broadcasts, so they are sent even when the result body
        // could not be parsed.
        if (resultVo == null) {
            showToast(getString(R.string.game_result_activity_003));
            finish();
            return;
        }
        // star1IconId is the filled star and star2IconId the empty one; each outcome has its own
        // pair.
        int star1IconId = 0;
        int star2IconId = 0;
        if (resultVo.isPass()) {
            star1IconId = R.drawable.v4_pic_game2_icon_succeed_star_hl;
            star2IconId = R.drawable.v4_pic_game2_icon_succeed_star_nor;
            resultImage.setImageResource(R.drawable.v4_pic_game2_img_succeed);
            headerBackground
                    .setBackgroundResource(R.drawable.v4_pic_game2_img_succeed_bg);
            // Finishing the task item is requested only on a pass with a task item set. On
            // success, a like event is posted with the id parsed as a long, so taskItemId must be
            // a decimal number here.
            if (!TextUtils.isEmpty(taskItemId)) {
                ApiRequests.finishTaskItem(taskItemId, new JsonCallback() {
                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        showToast(errorMsg);
                    }

                    public void onSuccess(String content, int code, String msg) {
                        EventPoster.postLikeEvent(Long.parseLong(taskItemId));
                    }

                });
            }
        } else {
            star1IconId = R.drawable.v4_pic_game2_icon_failed_star_hl;
            star2IconId = R.drawable.v4_pic_game2_icon_failed_star_nor;
            resultImage.setImageResource(R.drawable.v4_pic_game2_img_failed);
            headerBackground
                    .setBackgroundResource(R.drawable.v4_pic_game2_img_failed_bg);
        }
        // Filled stars are counted from the left, capped at three. For example, starNum 2 fills
        // the first two stars and leaves the third empty; a starNum of 0 or below leaves all three
        // empty.
        int starNum = resultVo.getStarNum();
        if (starNum >= 3) {
            starOneView.setImageResource(star1IconId);
            starTwoView.setImageResource(star1IconId);
            starThreeView.setImageResource(star1IconId);
        } else if (starNum >= 2) {
            starOneView.setImageResource(star1IconId);
            starTwoView.setImageResource(star1IconId);
            starThreeView.setImageResource(star2IconId);
        } else if (starNum >= 1) {
            starOneView.setImageResource(star1IconId);
            starTwoView.setImageResource(star2IconId);
            starThreeView.setImageResource(star2IconId);
        } else {
            starOneView.setImageResource(star2IconId);
            starTwoView.setImageResource(star2IconId);
            starThreeView.setImageResource(star2IconId);
        }
        scoreText.setText(resultVo.getCurrScore());
        // Only the beat-count wording differs between the player's own result and a student's
        // result.
        if (TextUtils.isEmpty(studentUserId))
            beatText.setText(getString(R.string.game_result_activity_004, resultVo.getBeatNum()));
        else
            beatText.setText(getString(R.string.game_result_activity_018, resultVo.getBeatNum()));
        bestScoreText.setText(getString(R.string.game_result_activity_005, resultVo.getBestScore()));
        thisCorrectText.setText(getString(R.string.game_result_activity_006, resultVo.getCurrCorrectNum()));
        bestCorrectText.setText(getString(R.string.game_result_activity_007, resultVo.getBestCorrectNum()));

        // The analysis built from the server response takes priority. The list passed at launch is
        // used only when the response carries no analysis.
        List<PassExamPagerQuestionVo> list = resultVo.getAnswerAnalysisList();
        if (list != null && !list.isEmpty()) {
            analysisList.clear();
            for (int i = 0; i < list.size(); i++) {
                PassAnalysisVo bean = new PassAnalysisVo();
                bean.setExamName(list.get(i).getExamName());
                // An exam with no paper questions still gets a list row, but with no question list
                // its grid stays hidden.
                if (list.get(i).getExamPaperQuestionsVo() != null)
                    bean.setExamQuestionVos(ExamUtils.getQuestions(list.get(i)
                            .getExamPaperQuestionsVo()));
                analysisList.add(bean);
            }
        } else {
            analysisList.clear();
            if (originalAnalysisList != null)
                analysisList.addAll(originalAnalysisList);
        }
        analysisAdapter.notifyDataSetChanged();
        // The answer-tips hint stays hidden when both sources are empty.
        if (!analysisList.isEmpty())
            answerTipsView.setVisibility(View.VISIBLE);
    }

    /**
     * One row per exam: a title, a divider shown only above the first row, and a grid of numbered
     * question cells.
     */
    public class AnalysisAdapter extends
            BaseViewHolderAdapter<PassAnalysisVo> {
        public AnalysisAdapter(Context context, List<PassAnalysisVo> list) {
            super(context, list, R.layout.game_result_activity_item);
        }

        @Override
        public void bindItem(ViewHolder holder, final PassAnalysisVo item,
                             int position) {
            holder.setVisible(R.id.mViewDividerAtFirst, position == 0);
            holder.setText2(R.id.mTvTitle, item.getExamName());
            GridView gridView = (GridView) holder.findView(R.id.mGridView);
            final List<ExamQuestionVo> list = item.getExamQuestionVos();
            if (list != null && !list.isEmpty()) {
                gridView.setVisibility(View.VISIBLE);
                gridView.setAdapter(new QuestionGridAdapter(GameResultActivity.this.activityContext, list));
                // Tapping the row outside the grid opens the analysis at the first question.
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        openAnalysis(list, 0);
                    }
                });
            } else {
                gridView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Colours each question cell by its outcome: green for correct, red for wrong, grey otherwise.
     */
    public class QuestionGridAdapter extends
            BaseViewHolderAdapter<ExamQuestionVo> {

        public QuestionGridAdapter(Context context, List<ExamQuestionVo> list) {
            super(context, list, R.layout.pass_result_activity_item_item);
        }

        @Override
        public void bindItem(ViewHolder holder, final ExamQuestionVo item,
                             final int position) {
            ColorTextView itemText = (ColorTextView) holder
                    .findView(R.id.mTvItem);
            // Cells are numbered from 1, while position stays zero-based for the analysis screen.
            itemText.setText(position + 1 + "");
            // With a user score of 0, the colour comes from ExamUtils.judgeResult: -1 gives grey,
            // 0 red, 1 green. Any other value leaves the cell's fill unchanged.
            if (item.getUserScore() == 0) {
                int result = ExamUtils.judgeResult(item);
                if (result == -1) {
                    ViewStyler
                            .setFillColor(
                                    itemText,
                                    ContextCompat.getColor(
                                            GameResultActivity.this.activityContext,
                                            R.color.v4_sup_bdc3d3), true);
                } else if (result == 0) {
                    ViewStyler
                            .setFillColor(
                                    itemText,
                                    ContextCompat.getColor(
                                            GameResultActivity.this.activityContext,
                                            R.color.v4_sup_fb4e4e), true);
                } else if (result == 1) {
                    ViewStyler
                            .setFillColor(
                                    itemText,
                                    ContextCompat.getColor(
                                            GameResultActivity.this.activityContext,
                                            R.color.v4_sup_25c97c), true);
                }
            } else {
                // A non-zero score on a question type whose id string appears in "4,5", such as 4
                // or 5, is shown grey rather than judged.
                if ("4,5".contains(String.valueOf(item.getQuestionTypeId()))) {
                    ViewStyler
                            .setFillColor(
                                    itemText,
                                    ContextCompat.getColor(GameResultActivity.this.activityContext, R.color.v4_sup_bdc3d3),
                                    true);
                } else {
                    // Otherwise a cell counts as correct only when the user's score equals the
                    // full score. For example, 3 out of 5 is shown red.
                    boolean isCorrect = (item.getUserScore() == item.getScore());
                    ViewStyler.setFillColor(itemText, ContextCompat.getColor(GameResultActivity.this.activityContext,
                            (isCorrect ? R.color.v4_sup_25c97c : R.color.v4_sup_fb4e4e)), true);
                }
            }
            // Tapping a cell opens the analysis starting at that cell's zero-based position.
            holder.getConvertView().setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openAnalysis(items, position);
                        }
                    });
        }
    }

    /**
     * Opening the analysis is blocked, with a toast, when no result has loaded, when the result
     * does not allow showing answers, or when fewer than one star was earned. The checks run in
     * that order.
     */
    public final void openAnalysis(final List<ExamQuestionVo> list, int position) {
        if (resultVo == null) {
            showToast(getString(R.string.game_result_activity_003));
            return;
        }
        if (!resultVo.isShowAnswer()) {
            showToast(getString(R.string.game_result_activity_009));
            return;
        }
        if (resultVo.getStarNum() < 1) {
            showToast(getString(R.string.game_result_activity_010));
            return;
        }
        GameResultAnalysisActivity.launch(this, position, list);
    }

    /**
     * 头部透明度调整
     */
    public final void updateHeaderAlpha(int dy) {
        if (headerHeight == 0) {
            headerHeight = titleHeader.getHeight();
        }
        // Alpha is the scrolled distance divided by the title height. For example, with a
        // 200-pixel title and 100 pixels scrolled, alpha is 0.5, which is above 0.4, so the dark
        // back icon and dark title text apply.
        float alpha = dy * 1.0f / headerHeight;
        titleHeader.setAlpha(alpha);
        if (alpha > 0.4f) {
            // headerTinted records the current style, so the icon and colour change only when
            // alpha crosses 0.4, not on every scroll event.
            if (!headerTinted) {
                headerTinted = true;
                backIcon.setImageResource(R.drawable.v4_pic_column_icon_return);
                titleText.setTextColor(ContextCompat.getColor(this,
                        R.color.v4_text_111111));
            }
        } else {
            if (headerTinted) {
                headerTinted = false;
                backIcon.setImageResource(R.drawable.v4_pic_theme_icon_return);
                titleText.setTextColor(ContextCompat.getColor(this,
                        R.color.v4_sup_ffffff));
            }
        }
    }
}
