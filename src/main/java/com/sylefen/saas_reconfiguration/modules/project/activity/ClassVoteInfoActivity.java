/*
 * Shows one class vote with its comment thread. The vote sits in the header of a RefreshListView
 * and the paged comments fill the list below it. loadQuestionInfo is the entry point and also runs
 * on pull-to-refresh: it binds the author, picks one of three question loaders from the stage
 * value and the finish flag, and then starts loadComments. The vote is rendered either as
 * answerable options (showOptions, submitted by submitVote) or read-only with the user's answer
 * (showQuestion). Writing a comment runs through CommentDialog, CommentSubmitListener,
 * ImageCompressor, uploadImages and replyToComment, and ends in submitComment. The network
 * callbacks share the page, sortType, comments, commentCount, imageUrls and uploadedUrls fields.
 */
package com.sylefen.saas_reconfiguration.modules.project.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.circle.bean.CircleCommentVo;
import com.sylefen.saas_reconfiguration.modules.comments.bean.CommentVo2;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamAuthVo;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamPaperQuestionsVo;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamQuestionOptionVo;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamQuestionParams;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamQuestionVo;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamSubmitBean;
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassQuestionVo;
import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import app.base.BaseActivity;
import app.circle.util.RateLimiter;
import app.comment.dialog.CommentDialog;
import app.comment.list.CommentActionListener;
import app.comment.list.CommentAdapter;
import app.chat.emoji.CommentDraftUtils;
import app.chat.emoji.CommentUtils;
import app.audio.player.ExamQuestionHelper;
import app.audio.player.ExamUtils;
import app.style.ViewStyler;
import app.common.UserPrefs;
import app.util.CommonUtils;
import app.util.EventPoster;
import app.util.ImageLoader;
import app.util.JsonUtils;
import app.util.ThemeUtils;
import app.util.TimeUtils;
import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.ui.widget.HeaderActions;
import app.dialog.BottomMenuDialog;
import app.dialog.ConfirmDialog;
import app.media.compress.ImageCompressor;
import app.upload.PrimaryOssUploader;
import app.upload.UploadCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Class vote detail page.
 */
public class ClassVoteInfoActivity extends BaseActivity
        implements CommentUtils.CommentVo2Callback, CommentActionListener {

    /* region Static / Navigation */

    /**
     * Shortcut to open this screen.
     *
     * @param caller    origin activity context
     * @param classId   class identifier
     * @param subjectId question / vote identifier
     */
    public static void launch(Context caller, long classId, long subjectId) {
        // Both ids go in as long extras under the same keys onCreate reads back; a missing extra
        // reads back as 0.
        Intent intent = new Intent(caller, ClassVoteInfoActivity.class);
        intent.putExtra("classId", classId);     // "classId" extra
        intent.putExtra("subjectId", subjectId);  // "subjectId" extra
        caller.startActivity(intent);
    }

    /* endregion */

    @Override
    public void initContentView() {
        // The inflated layout must contain every id that the @BindView fields below refer to.
        setContentView(R.layout.class_vote_info_activity);
    }

    @BindView(id = R.id.mHeader)
    public V4_HeaderViewDark header;
    @BindView(id = R.id.mListView)
    public RefreshListView listView;
    @BindView(id = R.id.mLayoutComment)
    public LinearLayout commentLayout;
    @BindView(click = true, id = R.id.mCommentHint)
    public ColorTextView commentHintView;
    /**
     * Both ids come from the launching intent and default to 0; every request in this class is
     * keyed by them.
     */
    public long classId;
    public long subjectId;
    /**
     * These widgets live in the inflated list header and are looked up by hand in
     * initHeaderAndList, not injected.
     */
    public ImageView avatarImage;
    public TextView userNameText;
    public TextView timeText;
    public LinearLayout voteContainer;
    public ColorTextView submitButton;
    public RelativeLayout commentHeader;
    public LinearLayout commentTypeLayout;
    public LinearLayout hotLayout;
    public TextView hotText;
    public View hotIndicator;
    public LinearLayout newLayout;
    public TextView newText;
    public View newIndicator;
    public TextView commentTitleText;
    /**
     * One-based page of comments; pageSize is both the request size and the threshold that decides
     * whether load-more stays enabled.
     */
    public int page = 1;
    public int pageSize = 20;
    /**
     * Starts as "01" to match the new tab, which is the tab initially styled as selected by the
     * layout; selectHotTab and selectNewTab switch it.
     */
    public String sortType = "01";
    public ExamQuestionHelper examHelper;
    public CommentDialog commentDialog;
    public CommentAdapter commentAdapter;
    /**
     * Null until loadQuestionInfo succeeds; most loaders and renderers dereference it without a
     * check, so they must only run after that point.
     */
    public ClassQuestionVo classQuestion;
    /**
     * This same list instance is handed to CommentAdapter, so every add, remove or clear here must
     * be followed by notifyDataSetChanged.
     */
    public List<CommentVo2> comments = new ArrayList<>();
    /**
     * Holds the compressor's output paths and is replaced wholesale by ImageUploadCallback; its
     * size is the number of uploads uploadImages waits for.
     */
    public List<String> uploadedUrls = new ArrayList<>();
    /**
     * Remote URLs returned by the uploader. submitComment attaches them, and they are cleared when
     * an upload batch starts and after a submit succeeds or fails.
     */
    public List<String> imageUrls = new ArrayList<>();
    /**
     * Filled only by loadExamPaper; showOptions renders from it and submitVote derives the result
     * id from it.
     */
    public List<ExamPaperQuestionsVo> paperQuestions = new ArrayList<>();
    /**
     * The first question's options; showOptions only checks this list for emptiness before
     * rendering from paperQuestions.
     */
    public List<ExamQuestionOptionVo> options = new ArrayList<>();
    public ExamQuestionVo currentQuestion;
    /**
     * The server-reported comment total, decremented locally when a comment is removed so the
     * title need not be reloaded.
     */
    public int commentCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The list and header views must exist before loadQuestionInfo starts, because its
        // callbacks write into them.
        super.onCreate(savedInstanceState);

        // Extract parameters from the launching intent
        classId = getIntent().getLongExtra("classId", 0L); // "classId" key
        subjectId = getIntent().getLongExtra("subjectId", 0L); // "subjectId" key

        // initHeaderAndList runs first because it creates commentTitleText, examHelper and
        // commentAdapter, which the loaders' callbacks use.
        initHeaderAndList();
        loadQuestionInfo();
    }

    /**
     * Restyles the tabs and reloads from page 1 with the hot sort; the page reset makes
     * loadComments clear the old list before adding.
     */
    public final void selectHotTab() {
        newText.setTextColor(getResources().getColor(R.color.v4_text_999999));
        newIndicator.setVisibility(View.INVISIBLE);
        hotText.setTextColor(getResources().getColor(R.color.v4_sup_373d49));
        hotIndicator.setVisibility(View.VISIBLE);
        page = 1;
        sortType = "02"; // "hot" / "most active"
        loadComments();
    }

    /**
     * Mirror of selectHotTab for the "01" sort; submitComment also calls it to show the list again
     * after posting.
     */
    public final void selectNewTab() {
        newText.setTextColor(getResources().getColor(R.color.v4_sup_373d49));
        newIndicator.setVisibility(View.VISIBLE);
        hotText.setTextColor(getResources().getColor(R.color.v4_text_999999));
        hotIndicator.setVisibility(View.INVISIBLE);
        page = 1;
        sortType = "01"; // "new" / "latest first"
        loadComments();
    }

    /**
     * Listener callback that receives a row position. It sends that comment's id and the class id
     * through getCommentInClass and, on success, edits the list in place rather than reloading it.
     */
    @Override
    public void findView(final int position) {
        final CommentVo2 comment = comments.get(position);
        ApiRequests.getCommentInClass(comment.getCommentId(), classId,
                new JsonCallback() {
                    @Override
                    public void onSuccess(String responseBody, int resultCode,
                                           String message) {
                        showToast(getString(R.string.class_question_info_activity_013));
                        // Uses the position captured when the callback was created, so the list
                        // must not have been reordered in the meantime.
                        comments.remove(position);
                        // Pre-decrement, so the title shows the new total; for example, 12 becomes
                        // 11 before formatting.
                        commentTitleText
                                .setText(getString(R.string.class_question_info_activity_020, --commentCount));
                        // Hides the tab header once the last comment is gone, matching what
                        // finishRefresh does after a load.
                        commentHeader.setVisibility(CommonUtils
                                .isListEmpty(comments) ? View.GONE : View.VISIBLE);
                        commentAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(int resultCode, String message) {
                        showToast(message);
                    }
                });
    }

    /**
     * Submit the dialog's comment text.
     *
     * @param comment parent comment if this is a nested reply; null for
     *                top-level
     */
    public final void replyToComment(CommentVo2 comment) {
        // Reads the text from the dialog, so it relies on showCommentDialog having created
        // commentDialog first. An empty parent id marks a top-level comment, and submitComment
        // uses that to choose which tab to reload.
        String content = commentDialog.getContentText();
        if (comment != null) {
            submitComment(content, comment.getCommentId());
        } else {
            submitComment(content, "");
        }
    }

    /**
     * Delete the current vote.
     */
    public final void deleteQuestion() {
        // On success it posts a study refresh event and closes this screen; on failure it only
        // shows the server message.
        ApiRequests.getClassSubjectList(classId, subjectId, new JsonCallback() {
            @Override
            public void onSuccess(String responseBody, int resultCode,
                                   String message) {
                showToast(getString(R.string.class_question_info_activity_013));
                EventPoster.postStudyRefreshEvent();
                finish();
            }

            @Override
            public void onFailure(int resultCode, String message) {
                showToast(message);
            }
        });
    }

    /* region Vote submission */

    /**
     * Collect answers from {@link ExamQuestionHelper} and submit them
     * via {@link ApiRequests#submitExamAnswers}.
     */
    public final void submitVote() {
        // The result id is derived from paperQuestions, so this only works after loadExamPaper has
        // filled it.
        long examResultId = ExamUtils.getExamResultId2(paperQuestions);

        // Client-side stem validation
        String stem = examHelper.getFirstStem();
        // A non-empty string from getFirstStem blocks submission; that text is shown and no
        // request is sent.
        if (!TextUtils.isEmpty(stem)) {
            showToast(stem);
            return;
        }

        // The loading indicator is not dismissed on success here; loadCurrentQuestion's
        // showQuestion dismisses it in both of its branches.
        showLoading();
        ExamQuestionParams params = new ExamQuestionParams();
        params.put("moduleCode", "voteSubject");                    // "moduleCode" / "voteSubject"
        params.put("subjectId", classQuestion.getSubjectId());     // "subjectId"

        // These are the beans bound in showOptions, now holding whatever selections the helper
        // recorded.
        List<ExamSubmitBean> beans = examHelper.collectSubmitBeans();
        long queryFlag = classQuestion.getObjId();

        ApiRequests.submitExamAnswers(examResultId, queryFlag, params, beans,
                new JsonCallback() {
                    @Override
                    public void onSuccess(String responseBody, int resultCode,
                                           String message) {
                        // After a successful vote the view switches to the read-only answered form
                        // loaded from the activity detail.
                        loadCurrentQuestion();
                    }

                    @Override
                    public void onFailure(int resultCode, String message) {
                        dismissLoading();
                        showToast(message);
                    }
                });
    }

    /* endregion */

    /* region Comment callbacks */

    @Override
    public void onCommentLoaded(CommentVo2 comment) {
        // Opens the comment dialog aimed at the given comment, as a reply.
        showCommentDialog(comment);
    }

    /* endregion */

    @Override
    public void onClick(View view) {
        // mCommentHint opens a top-level comment dialog; mLayoutHot and mLayoutNew are wired to
        // this handler in initHeaderAndList.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.mCommentHint:
                showCommentDialog(null);
                break;

            case R.id.mLayoutHot:
                selectHotTab();
                break;

            case R.id.mLayoutNew:
                selectNewTab();
                break;

            default:
                break;
        }
    }

    /* region Data loading */

    public final void loadComments() {
        // Requests one page of comments with the current sortType, page and pageSize, and either
        // replaces or extends the shared list.
        showLoading();
        // JsonCallback -- handles paginated comment list retrieval
        ApiRequests.getOrderedClassList(classId, subjectId, sortType, page,
                pageSize, new JsonCallback() {
                    @Override
                    public void onSuccess(String responseBody, int totalCount,
                                           String message) {
                        // Only the first page replaces the list; later pages append, so every
                        // reload path resets page to 1 first.
                        if (page == 1) {
                            comments.clear();
                        }

                        // totalCount is the server-reported comment total
                        commentCount = totalCount;

                        // A page shorter than pageSize ends paging. For example, 13 of 20 turns
                        // load-more off. A full final page of 20 leaves it on, and the next, empty
                        // page turns it off.
                        List<CommentVo2> fetched = JsonUtils.parseArray(
                                responseBody, CommentVo2[].class);
                        if (fetched.size() < pageSize) {
                            listView.setLoadMoreAble(false);
                        } else {
                            listView.setLoadMoreAble(true);
                        }

                        // The title shows the server total, not the number of rows loaded so far.
                        commentTitleText
                                .setText(getString(R.string.class_question_info_activity_020, commentCount));
                        comments.addAll(fetched);
                        commentAdapter.notifyDataSetChanged();

                        // Copies the total onto the vote object as a string, then refreshes the
                        // header's more icon.
                        classQuestion.setCountOfComments(""+commentCount);
                        updateMoreButton();
                        // Also stops both spinners and sets the tab header visibility from the new
                        // list.
                        finishRefresh();
                    }

                    @Override
                    public void onFailure(int resultCode, String message) {
                        // A failed load-more rolls page back, so the next scroll asks for the same
                        // page again; page 1 never goes below 1.
                        if(page > 1){
                            page = page - 1;
                        }
                        finishRefresh();
                        showToast(message);
                    }
                });
    }

    /**
     * Entry point and pull-to-refresh target. It fetches the vote, binds it, starts exactly one
     * question loader and then loads comments.
     */
    public final void loadQuestionInfo() {
        showLoading();
        ApiRequests.fetchClassSubject(classId, subjectId, new JsonCallback() {
            @Override
            public void onSuccess(String responseBody, int resultCode,
                                   String message) {
                classQuestion = JsonUtils.fromJson(responseBody,
                        ClassQuestionVo.class);
                // If the body cannot be parsed, the screen stays open with a toast, and neither
                // the question nor the comments are loaded.
                if (classQuestion == null) {
                    dismissLoading();
                    showToast(getString(R.string.class_question_info_activity_006));
                    return;
                }

                bindQuestionInfo();

                // Stage 3 and finished, or any other stage and finished, both lead to
                // loadCurrentQuestion. Stage 3 and unfinished leads to loadQuestionById with
                // objId. Any other stage and unfinished leads to loadExamPaper.
                if (classQuestion.getObjStage() == 3) {
                    if (classQuestion.isFinishFlag()) {
                        loadCurrentQuestion();
                    } else {
                        loadQuestionById(classQuestion.getObjId());
                    }
                } else {
                    if (classQuestion.isFinishFlag()) {
                        loadCurrentQuestion();
                    } else {
                        loadExamPaper();
                    }
                }

                // Comments are requested right after the question request is started, not after it
                // returns, so both run at the same time and each toggles the shared loading
                // indicator.
                loadComments();
            }

            @Override
            public void onFailure(int resultCode, String message) {
                // Unlike the parse-failure case above, a failed request closes the screen.
                dismissLoading();
                showToast(message);
                finish();
            }
        });
    }

    /**
     * Two-step load: the detail request with type 1 returns an auth object whose ticket is then
     * passed to verifyTicket, which returns the paper.
     */
    public final void loadExamPaper() {
        ApiRequests.getDetailByIdAndType(classQuestion.getObjId(), 1,
                new JsonCallback() {
                    @Override
                    public void onSuccess(String responseBody, int resultCode,
                                           String message) {
                        dismissLoading();

                        ExamAuthVo authVo = JsonUtils.fromJson(responseBody,
                                ExamAuthVo.class);
                        // Without an auth object there is no ticket, so the second request is
                        // skipped.
                        if (authVo == null) {
                            showToast(getString(R.string.class_question_info_activity_006));
                            return;
                        }

                        ApiRequests.verifyTicket(classQuestion.getObjId(), 1,
                                authVo.getTicket(), new JsonCallback() {
                                    @Override
                                    public void onSuccess(
                                            String ticketResponse, int code,
                                            String msg) {
                                        List<ExamPaperQuestionsVo> paperList = JsonUtils
                                                .parseArray(
                                                        ticketResponse,
                                                        ExamPaperQuestionsVo[].class);

                                        List<ExamQuestionVo> qList = ExamUtils
                                                .getQuestions(paperList);
                                        // With no questions, only a toast appears; paperQuestions,
                                        // options and the container keep their previous state.
                                        if (qList == null || qList.isEmpty()) {
                                            showToast(getString(R.string.class_question_info_activity_018));
                                            return;
                                        }

                                        // The shared lists are replaced before showOptions runs,
                                        // because it reads both paperQuestions and options.
                                        paperQuestions.clear();
                                        paperQuestions.addAll(paperList);
                                        // Only the first question's options are copied;
                                        // showOptions still renders every question from
                                        // paperQuestions.
                                        currentQuestion = qList.get(0);
                                        options.clear();
                                        options.addAll(currentQuestion
                                                .getExamQuestionOptionVos());
                                        showOptions();
                                        dismissLoading();
                                    }

                                    @Override
                                    public void onFailure(int code,
                                                           String msg) {
                                        showToast(msg);
                                        dismissLoading();
                                    }
                                });
                    }

                    @Override
                    public void onFailure(int resultCode, String message) {
                        showToast(message);
                        dismissLoading();
                    }
                });
    }

    public final void loadCurrentQuestion() {
        // Loads the already-answered question by objId and shows its first question read-only;
        // this is also the step that runs after a successful vote.
        ApiRequests.getActivityDetail(classQuestion.getObjId(),
                new JsonCallback() {
                    @Override
                    public void onSuccess(String responseBody, int resultCode,
                                           String message) {
                        List<ExamPaperQuestionsVo> paperList = JsonUtils
                                .parseArray(responseBody,
                                        ExamPaperQuestionsVo[].class);

                        // getQuestions is evaluated up to three times on the same parsed list;
                        // null and empty both lead to the empty path.
                        if (ExamUtils.getQuestions(paperList) == null
                                || ExamUtils.getQuestions(paperList)
                                .isEmpty()) {
                            showToast(getString(R.string.class_question_info_activity_019));
                            // showQuestion(null) hides the vote container and clears the loading
                            // indicator.
                            showQuestion(null);
                            return;
                        }

                        showQuestion(ExamUtils.getQuestions(paperList)
                                .get(0));
                    }

                    @Override
                    public void onFailure(int resultCode, String message) {
                        dismissLoading();
                        showToast(message);
                    }
                });
    }

    public final void loadQuestionById(long questId) {
        // Same handling as loadCurrentQuestion, but it queries by the given id through
        // queryActivityExam; on failure it only shows the message.
        ApiRequests.queryActivityExam(questId, new JsonCallback() {
            @Override
            public void onSuccess(String responseBody, int resultCode,
                                   String message) {
                List<ExamPaperQuestionsVo> paperList = JsonUtils
                        .parseArray(responseBody,
                                ExamPaperQuestionsVo[].class);

                if (ExamUtils.getQuestions(paperList) == null
                        || ExamUtils.getQuestions(paperList).isEmpty()) {
                    showToast(getString(R.string.class_question_info_activity_019));
                    showQuestion(null);
                    return;
                }

                showQuestion(ExamUtils.getQuestions(paperList).get(0));
            }

            @Override
            public void onFailure(int resultCode, String message) {
                showToast(message);
            }
        });
    }

    /* endregion */

    public final void updateMoreButton() {
        // Skips the check until the vote and its author are loaded, since this also runs from
        // loadComments.
        if (classQuestion == null || classQuestion.getUser() == null) {
            return;
        }
        // Only the author gets the more icon; everyone else gets resource id 0.
        if (classQuestion.getUser().getUserId().equals(UserPrefs.getUserId())) {
            header.setRightImage(R.drawable.v4_pic_circle_icon_more);
        } else {
            header.setRightImage(0);
        }
    }

    public final void initHeaderAndList() {
        // The right header button opens the delete menu, and its icon is set only for the author
        // by updateMoreButton.
        header.initHeader(getString(R.string.class_question_info_activity_017), new HeaderActions.ConfirmListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {
                super.onRightClick();
                showMoreMenu();
            }
        });

        // Inflates the list-header layout
        View headerView = LayoutInflater.from(getApplicationContext()).inflate(
                R.layout.class_vote_info_head, null);
        // The vote's author row, the vote body, the submit button and the comment tabs all come
        // from the inflated list header.
        avatarImage = (ImageView) findViewIn(headerView, R.id.mIvAvatar);
        userNameText = (TextView) findViewIn(headerView, R.id.mTvUserName);
        timeText = (TextView) findViewIn(headerView, R.id.mTvTime);
        voteContainer = (LinearLayout) findViewIn(headerView,
                R.id.mVoteContent);
        submitButton = (ColorTextView) findViewIn(headerView,
                R.id.mTvSubmit);

        commentHeader = (RelativeLayout) findViewIn(headerView,
                R.id.mCommentHeader);
        commentTypeLayout = (LinearLayout) findViewIn(headerView,
                R.id.mLayoutCommentType);
        hotLayout = (LinearLayout) findViewIn(headerView, R.id.mLayoutHot);
        hotText = (TextView) findViewIn(headerView, R.id.mTvHot);
        hotIndicator = findViewIn(headerView, R.id.mViewHot);
        newLayout = (LinearLayout) findViewIn(headerView, R.id.mLayoutNew);
        newText = (TextView) findViewIn(headerView, R.id.mTvNew);
        newIndicator = findViewIn(headerView, R.id.mViewNew);
        commentTitleText = (TextView) findViewIn(headerView,
                R.id.mTvCommentTitle);

        // The submit button starts disabled and is enabled only through the helper's check
        // listener below.
        ViewStyler.applyStyle(submitButton, ThemeUtils.getAccentColor(),
                false);
        submitButton.setEnabled(false);

        // Host layout for question / option rendering
        examHelper = new ExamQuestionHelper(activityContext, voteContainer);
        // OnCheckChangeListener -- listens to option selection changes
        examHelper.setCheckListener(new ExamQuestionHelper.OnCheckChangeListener() {
            @Override
            public void onCheckChanged(boolean isChecked) {
                // The enabled state mirrors the last reported check state, so clearing every
                // selection disables submit again.
                if (isChecked) {
                    submitButton.setEnabled(true);
                } else {
                    submitButton.setEnabled(false);
                }
            }
        });

        // Tab clicks go to this activity's onClick, which switches on the view id.
        hotLayout.setOnClickListener(this);
        newLayout.setOnClickListener(this);

        // The vote and the tabs scroll with the comments as the list's header.
        listView.addHeaderView(headerView);

        // The adapter shares the comments list. This activity is registered as both its reply
        // listener and its delete listener.
        commentAdapter = new CommentAdapter(activityContext, comments,
                String.valueOf(subjectId), classId);
        commentAdapter.setReplyListener(this);
        commentAdapter.setDeleteListener(this);
        listView.setAdapter(commentAdapter);
        // RefreshListener -- handles pull-to-refresh and infinite-scroll callbacks
        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onLoadMore() {
                // Load-more moves forward one page; onFailure in loadComments undoes the
                // increment.
                page++;
                loadComments();
            }

            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads the whole vote; loadQuestionInfo then reloads the
                // comments, with page already reset.
                page = 1;
                loadQuestionInfo();
            }
        });

        // Shows any saved draft for this subject in the hint view at startup.
        CommentDraftUtils.showDraft(commentHintView, String.valueOf(subjectId));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // An open dialog is cleared and cancelled when the activity is destroyed.
        if (commentDialog != null && commentDialog.isShowing()) {
            commentDialog.clearContent();
            commentDialog.cancel();
        }
    }

    public final void bindQuestionInfo() {
        updateMoreButton();
        // Assumes the vote has an author object; the time is shown relative to createDate.
        ImageLoader.displayAvatar(avatarImage, classQuestion.getUser()
                        .getAvasterURL(), classQuestion.getUser().getSex());
        userNameText.setText(classQuestion.getUser().getNickName());
        timeText.setText(TimeUtils.formatTimeAgo(activity,
                classQuestion.getCreateDate()));
    }

    /**
     * Stops both the load-more and refresh spinners, because either one may have started the load,
     * and hides the tabs when there are no comments.
     */
    public final void finishRefresh() {
        listView.onLoadMoreFinished();
        listView.onRefreshFinished();
        dismissLoading();
        commentHeader.setVisibility(CommonUtils.isListEmpty(comments) ? View.GONE
                : View.VISIBLE);
    }

    /**
     * The menu has a single item, so item 0 is delete; it goes through a confirmation dialog, and
     * cancelling it does nothing.
     */
    public final void showMoreMenu() {
        // BottomMenuDialog -- presents delete option for the vote creator
        new BottomMenuDialog(activityContext,
                new String[]{getString(R.string.class_question_info_activity_011)},
                new Integer[]{R.color.v4_sup_fb4e4e},
                new BottomMenuDialog.ItemClickListener() {
                    @Override
                    public void onItemSelected(int itemId) {
                        if (itemId == 0) {
                            // ConfirmDialog -- confirms deleting the question
                            new ConfirmDialog(activityContext, getString(R.string.class_question_info_activity_021), new ConfirmDialog.OnConfirmListener() {

                                @Override
                                public void onConfirm() {
                                    deleteQuestion();
                                }

                                @Override
                                public void onCancel() {

                                }
                            }).show();
                        }
                    }
                }).show();
    }

    public final void showOptions() {
        // With no options, only the container is hidden; the submit button's visibility is left as
        // it was.
        if (options == null || options.isEmpty()) {
            CommonUtils.hideView(voteContainer);
            return;
        }

        // Removes earlier views so that repeated loads do not stack question views.
        voteContainer.removeAllViews();
        CommonUtils.showView(voteContainer, submitButton);
        examHelper.setShowAnalysis(true);

        List<ExamQuestionVo> questions = ExamUtils
                .getQuestions(paperQuestions);

        // The vote's image, if any, is shown on the first question
        if (questions.get(0) != null) {
            // The vote image is attached only to the first question, using the same URL and
            // quesType "2" pair that showQuestion sets.
            if (!TextUtils.isEmpty(classQuestion.getImgURL())) {
                questions.get(0).setUrl(classQuestion.getImgURL());
                questions.get(0).setQuesType("2");
            }
        }

        // One bean per question, all carrying the same result id. The helper fills selections into
        // them, and submitVote reads them back through collectSubmitBeans.
        long examPaperId = ExamUtils.getExamResultId2(paperQuestions);
        List<ExamSubmitBean> beans = new ArrayList<>();
        for (ExamQuestionVo q : questions) {
            ExamSubmitBean bean = new ExamSubmitBean(examPaperId);
            bean.setProbId(q.getId());
            bean.setGroupId(q.getSuitId());
            bean.setQuestionTypeId(q.getQuestionTypeId());
            beans.add(bean);
        }
        examHelper.bindQuestions(questions, beans);

        // Each call sets a fresh click listener on the same button, so only the latest one is
        // active.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v == submitButton) {
                    submitVote();
                }
            }
        });
    }

    /**
     * Read-only rendering of an answered question: submit is hidden, analysis is off and answers
     * are shown.
     */
    public final void showQuestion(ExamQuestionVo examQuestion) {
        CommonUtils.hideView(submitButton);
        if (examQuestion == null) {
            CommonUtils.hideView(voteContainer);
            dismissLoading();
            return;
        }

        voteContainer.removeAllViews();
        CommonUtils.showView(voteContainer);
        examHelper.setShowAnalysis(false);
        examHelper.setShowAnswer(true);

        List<ExamQuestionVo> questions = new ArrayList<>();
        // The same image handling as showOptions, applied to the single question shown here.
        if (!TextUtils.isEmpty(classQuestion.getImgURL())) {
            examQuestion.setUrl(classQuestion.getImgURL());
            examQuestion.setQuesType("2");
        }
        questions.add(examQuestion);

        // Pre-filled answer bean for display-only mode
        ExamSubmitBean bean = new ExamSubmitBean(0L);
        // Rebuilds the user's choice from the options. Any option with a non-empty result counts
        // as chosen; for example, three options where only the second has a result give a set
        // holding the second option's id.
        List<ExamQuestionOptionVo> userOptions = examQuestion
                .getExamQuestionOptionVos();
        // With a null option list the bean gets no user answer, but the question result is still
        // set.
        if (userOptions != null) {
            HashSet<Long> set = new HashSet<Long>();
            for (ExamQuestionOptionVo opt : userOptions) {
                if (!TextUtils.isEmpty(opt.getResult())) {
                    set.add(opt.getId());
                }
            }
            bean.setUserAnswer(set);
        }
        bean.setProbResult(examQuestion.getResult());

        List<ExamSubmitBean> beanList = new ArrayList<>();
        beanList.add(bean);
        // The single question and its single pre-filled bean are bound together, with result id 0.
        examHelper.bindQuestions(questions, beanList);
        dismissLoading();
    }

    /**
     * Builds the comment body from the dialog state (anonymity as "1" or "0", checked courses)
     * plus any uploaded image URLs, and posts it with the parent id.
     */
    public final void submitComment(String content, String parentId) {
        showLoadingWithText(getString(R.string.class_question_info_activity_009));
        CircleCommentVo circleComment = new CircleCommentVo();
        circleComment.setContent(content);
        circleComment.setAnonymousFlag(String
                .valueOf(commentDialog.isAnonymous() ? 1 : 0));
        circleComment.setSubjectId(String.valueOf(subjectId));
        circleComment.setUserId(UserPrefs.getUserId());
        circleComment.setAttachCourses(commentDialog.getCheckedCourses());

        // The image array is set only when uploads produced URLs; otherwise the field is left
        // unset.
        if (imageUrls != null && imageUrls.size() != 0) {
            circleComment
                    .setImgURLs(imageUrls.toArray(new String[imageUrls.size()]));
        }

        String payload = JsonUtils.toJson(circleComment);
        ApiRequests.queryClassSubject(classId, subjectId, parentId, payload,
                new JsonCallback() {
                    @Override
                    public void onSuccess(String responseBody, int commentId,
                                           String message) {
                        showToast(getString(R.string.class_question_info_activity_010));
                        imageUrls.clear();
                        CommentDraftUtils.deleteDraft(String.valueOf(subjectId));

                        // A top-level comment always switches to the new tab. A reply reloads
                        // whichever tab is active, from page 1.
                        if (TextUtils.isEmpty(parentId)) {
                            selectNewTab();
                        } else {
                            page = 1;
                            if (sortType.equals("01")) {
                                selectNewTab();
                            } else {
                                selectHotTab();
                            }
                        }
                        // cancel() runs the cancel listener set in showCommentDialog, which
                        // updates the stored draft and shows commentLayout again.
                        if (commentDialog != null && commentDialog.isShowing()) {
                            commentDialog.clearContent();
                            commentDialog.cancel();
                        }
                        dismissLoading();
                    }

                    @Override
                    public void onFailure(int resultCode, String message) {
                        dismissLoading();
                        // The URLs are dropped on failure, so a retry uploads the images again.
                        imageUrls.clear();
                        showToast(message);
                    }
                });
    }

    /* region Image / comment dialogs */

    /**
     * Upload each selected image, collect the returned URLs, then
     * submit the comment once all of them are uploaded.
     */
    public final void uploadImages(CommentVo2 comment, String[] imagePaths) {
        // Starts one uploader per path. Each success adds a URL, and the comment is sent once the
        // number of URLs equals the size of uploadedUrls; for example, 3 paths need 3 successes.
        showLoadingWithText(getString(R.string.class_question_info_activity_008));
        // Cleared first so that URLs from an earlier attempt do not count toward this batch.
        imageUrls.clear();
        for (final String imgPath : imagePaths) {
            new PrimaryOssUploader(activityContext, new File(imgPath), "8").upload(new UploadCallback() {
                @Override
                public void onSuccess(String url) {
                    imageUrls.add(url);
                    // This equality check is the only join point for the uploads, so uploadedUrls
                    // must hold the same paths passed in here.
                    if (imageUrls.size() == uploadedUrls.size()) {
                        // replyToComment reads from commentDialog; any exception from that call is
                        // printed and swallowed.
                        try {
                            dismissLoading();
                            replyToComment(comment);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onError(int errorCode, String message) {
                    // A failed upload does not clear imageUrls; the list is cleared when the
                    // next upload attempt starts.
                    showToast(message);
                    // An error dismisses the loading indicator, but the other uploads may still
                    // succeed and add URLs.
                    dismissLoading();
                }

                @Override
                public void onProgress(long uploaded, long total) {
                    // no-op
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                     Intent data) {
        // Results are passed on to the dialog only while it is showing; otherwise they are
        // ignored.
        super.onActivityResult(requestCode, resultCode, data);
        if (commentDialog != null && commentDialog.isShowing()) {
            commentDialog.handleActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Creates a new dialog on every call; replyTarget is null for a top-level comment and the
     * parent comment for a reply.
     */
    public final void showCommentDialog(final CommentVo2 replyTarget) {
        // CommentSubmitListener -- validates and compresses comment images
        commentDialog = new CommentDialog(this,
                new CommentSubmitListener(this, replyTarget));
        // On cancel, non-empty text is saved as the draft for this subject id and empty text
        // deletes it; the hint is then updated and the bottom bar comes back.
        commentDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                String draft = commentDialog.getContentText();
                if (TextUtils.isEmpty(draft)) {
                    CommentDraftUtils.deleteDraft(String.valueOf(subjectId));
                } else {
                    CommentDraftUtils.saveDraft(String.valueOf(subjectId),
                            draft);
                }
                CommentDraftUtils.setDraftView(commentHintView, draft);
                commentLayout.setVisibility(View.VISIBLE);
            }
        });
        // The bottom comment bar is hidden while the dialog is up; the cancel listener restores
        // it.
        commentDialog.show();
        commentLayout.setVisibility(View.GONE);

        // Pre-fill hint text for nested replies
        if (replyTarget != null && replyTarget.getAnonymousFlag() == 0) {
            // "scho_reply" -- "Reply to" prefix label
            commentDialog.setHint(getString(R.string.scho_reply) + replyTarget.getUserName());
        }

        // Restore any saved draft
        String savedDraft = CommentDraftUtils
                .getDraft(String.valueOf(subjectId));
        // The draft is stored per subject only, so top-level comments and replies share the same
        // saved text.
        if (!TextUtils.isEmpty(savedDraft)) {
            commentDialog.setContent(savedDraft);
        }
    }

    /* endregion */

    /** Validates comment content, then compresses the selected images or submits directly. */
    public static class CommentSubmitListener implements CommentDialog.OnCommentSendListener {

        /**
         * Holds the activity and the reply target so the static listener can call back into it; vo
         * may be null.
         */
        public final ClassVoteInfoActivity activity;
        public final CommentVo2 vo;

        public CommentSubmitListener(ClassVoteInfoActivity activity, CommentVo2 vo) {
            this.activity = activity;
            this.vo = vo;
        }

        @Override
        public void onSend(String content, List<String> imageUrls,
                           List<CourseItemBean> sharedCourses,
                           List<Long> mentionedUserIds, boolean anonymous) {
            // Text shorter than 5 characters is rejected; for example, a 4-character comment shows
            // a toast and sends nothing.
            if (content.length() < 5) {
                activity.showToast(activity.getString(R.string.class_question_info_activity_002));
                return;
            }
            // When isThrottledB returns true for this text, the send is refused with a toast.
            if (RateLimiter.isThrottledB(content)) {
                activity.showToast(activity.getString(R.string.class_question_info_activity_003));
                return;
            }
            activity.showLoading();
            // Without images the comment goes straight to replyToComment, which re-reads the text
            // from the dialog instead of using content. With images, the paths are compressed
            // first.
            if (CommonUtils.isListEmpty(imageUrls)) {
                activity.replyToComment(vo);
            } else {
                new ImageCompressor(activity.activityContext, imageUrls,
                        new ImageUploadCallback(this)).compress();
            }
        }
    }

    /** Bridges {@link ImageCompressor} results back to the activity. */
    public static class ImageUploadCallback implements ImageCompressor.CompressCallback {

        /**
         * The listener gives access to both the activity and the reply target.
         */
        public final CommentSubmitListener commentListener;

        public ImageUploadCallback(CommentSubmitListener listener) {
            this.commentListener = listener;
        }

        @Override
        public void onCompressed(List<String> outputPaths, int failureCount) {
            // Dismissed here because uploadImages shows its own loading text.
            commentListener.activity.dismissLoading();

            // Any compression failure or an empty result aborts with a toast, and nothing is
            // uploaded.
            if (failureCount <= 0 && outputPaths != null && !outputPaths.isEmpty()) {
                // Stores the compressed paths so that uploadImages' success check counts against
                // this batch, then uploads them as an array.
                commentListener.activity.uploadedUrls = outputPaths;
                String[] paths = commentListener.activity.uploadedUrls.toArray(
                        new String[commentListener.activity.uploadedUrls.size()]);
                commentListener.activity.uploadImages(commentListener.vo, paths);
            } else {
                commentListener.activity.showToast(commentListener.activity.getString(R.string.class_question_info_activity_004));
            }
        }
    }

}
