/*
 * Runs one game pass as a pager of CourseDetailFragment pages, one per content item of the
 * StartPassVo passed to start, moved only by the previous and next buttons. Pages with content
 * type 1 are only viewed. On other pages Next submits the answers, and on success
 * applyAnswersAndScore writes them back into the questions, scores them and calls saveResult.
 * saveResult stores the pass result, adds an analysis entry, and then either advances the pager
 * or, on the last page, opens GameResultActivity with every analysis collected. answeredPages
 * stops a saved page from being submitted twice. The activity also hosts a page's video player
 * full screen, moving it into videoContainer and back out again.
 */
package com.sylefen.saas_reconfiguration.modules.study_game.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.player.TXVideoPlayer;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamPaperQuestionsVo;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamQuestionOptionVo;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamQuestionVo;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamSubmitBean;
import com.sylefen.saas_reconfiguration.modules.study_game.bean.PassAnalysisVo;
import com.sylefen.saas_reconfiguration.modules.study_game.bean.PassPaperQuestionsVo;
import com.sylefen.saas_reconfiguration.modules.study_game.bean.SavePassResultVo;
import com.sylefen.saas_reconfiguration.modules.study_game.bean.StartPassInfoVo;
import com.sylefen.saas_reconfiguration.modules.study_game.bean.StartPassVo;
import com.sylefen.saas_reconfiguration.modules.study_game.view.NoSwipeViewPager;
import com.sylefen.saas_reconfiguration.modules.usercenter_download.service.DownloadService;

import app.base.BaseActivity;
import app.base.FragmentListPagerAdapter;
import app.audio.player.ExamQuestionHelper;
import app.audio.player.ExamUtils;
import course.detail.CourseDetailFragment;
import app.update.model.LabelItem;
import app.util.AppDatabase;
import app.util.CommonUtils;
import app.util.EventPoster;
import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.dialog.ConfirmDialog;
import app.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 游戏主页面: 包含练习环节与视频两部分
 */
public class GamingActivity extends BaseActivity {

    /**
     * questInstId is stored under the "gameName" key, and initListener reads that key back as the
     * title. startPassVo is read back with getSerializableExtra.
     */
    public static void start(Context context, String gameId, String questId, String questInstId, StartPassVo mStartPassVo, String taskItemId) {
        Intent intent = new Intent(context, GamingActivity.class);
        intent.putExtra("gameId", gameId);
        intent.putExtra("questId", questId);
        intent.putExtra("gameName", questInstId);
        intent.putExtra("startPassVo", mStartPassVo);
        intent.putExtra("taskItemId", taskItemId);
        context.startActivity(intent);
    }

    @BindView(id = R.id.mTvTitle)
    public TextView titleView;
    @BindView(id = R.id.mIvExit)
    public ImageView exitView;

    @BindView(id = R.id.mViewPager)
    public NoSwipeViewPager viewPager;

    @BindView(id = R.id.mTvPrevious)
    public TextView previousView;
    @BindView(id = R.id.mTvPageNo)
    public TextView pageNoView;
    @BindView(id = R.id.mTvNext)
    public TextView nextView;

    @BindView(id = R.id.mFullContainer)
    public RelativeLayout fullContainer;
    @BindView(id = R.id.mVideoPlayFullContainer)
    public RelativeLayout videoContainer;
    @BindView(id = R.id.mLayoutFullWatchJump)
    public LinearLayout fullWatchJump;

    public FragmentListPagerAdapter pagerAdapter;
    /**
     * fragments is the list pagerAdapter reads from. Its order matches passInfos, so a single page
     * index addresses both lists.
     */
    public List<Fragment> fragments = new ArrayList<Fragment>();
    public List<StartPassInfoVo> passInfos = new ArrayList<StartPassInfoVo>();

    /**
     * Set only after initFragments has built the pages, and onClick ignores every tap until then.
     */
    public boolean initialized = false;
    public List<ExamQuestionVo> examQuestions; // 题目集合
    public List<ExamPaperQuestionsVo> examPaperQuestions;
    public PassPaperQuestionsVo paperQuestions;

    public StartPassVo startPassVo;
    public List<PassAnalysisVo> analysisList = new ArrayList<PassAnalysisVo>();
    public String gameId;
    public String questId;
    public String gameInstId;
    public String questInstId;
    public String taskItemId;
    public LoadingDialog loadingDialog;

    public DownloadService.DownloadBinder downloadBinder;
    public ServiceConnection serviceConnection;

    /**
     * Holds the indexes of pages whose result has been saved. Only presence is checked, and the
     * value is always true.
     */
    public Map<Integer, Boolean> answeredPages = new HashMap<Integer, Boolean>();

    @Override
    public void initContentView() {
        setContentView(R.layout.gaming_activity);
    }

    /**
     * Runs after the last-page confirmation. It pauses and saves the current page, then either
     * finishes directly for a content-type-1 page or submits the answers. It returns without
     * acting when the page has no questions, no question helper, or reports that no submission is
     * needed.
     */
    private void submitCurrentPage() {
        int pageNo = viewPager.getCurrentItem();
        CourseDetailFragment fragment = (CourseDetailFragment) pagerAdapter.getItem(pageNo);

        fragment.pauseMedia();
        fragment.saveStudyRecord();

        // A content-type-1 page has nothing to submit. finishIfLastPage goes to the result screen
        // because this path is only reached on the last page.
        if (passInfos.get(pageNo).getContentType() == 1) {
            finishIfLastPage();
            return;
        }

        // The page's paper data is copied into fields because submitAnswers and
        // applyAnswersAndScore read it later, inside the network callbacks.
        examPaperQuestions = fragment.paperQuestions;
        examQuestions = fragment.questions;
        paperQuestions = fragment.passPaper;
        ExamQuestionHelper questionHelper = fragment.getQuestionHelper();
        if (CommonUtils.isListEmpty(examQuestions)) {
            return;
        }
        if (questionHelper == null) {
            return;
        }
        if (!fragment.isSubmitRequired()) {
            return;
        }

        submitAnswers(questionHelper.collectSubmitBeans());
    }

    /**
     * 退出应答提示对话框
     */
    public void showExitDialog() {
        // Confirming pauses and saves the study record of every page, not only the visible one,
        // before the activity closes.
        ConfirmDialog dialog = new ConfirmDialog(activityContext, getString(R.string.gaming_activity_009), new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                for (int i = 0; i < fragments.size(); i++) {
                    CourseDetailFragment fragment = (CourseDetailFragment) fragments.get(i);
                    fragment.pauseMedia();
                    fragment.saveStudyRecord();
                }
                finish();
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.setConfirmText(getString(R.string.gaming_activity_010));
        dialog.setHighlighted();
        dialog.show();
    }

    // fit video
    public void exitFullScreen() {
        // Reverses enterFullScreen. It restores the window flags, takes the player out of
        // videoContainer, hides the overlay and returns to portrait if landscape had been
        // requested.
        Window window = getWindow();
        WindowManager.LayoutParams localLayoutParams = window.getAttributes();
        // XOR with all ones inverts every bit, so the AND clears only FLAG_FULLSCREEN and leaves
        // the other window flags as they were.
        localLayoutParams.flags &= (WindowManager.LayoutParams.FLAG_FULLSCREEN ^ 0xFFFFFFFF);
        window.setAttributes(localLayoutParams);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        // The player is taken to be the first child of videoContainer, where enterFullScreen
        // placed it.
        final TXVideoPlayer player = (TXVideoPlayer) videoContainer.getChildAt(0);
        videoContainer.removeView(player);
        fullContainer.setVisibility(View.GONE);

        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // The player's own mode is switched on a later loop pass, after the removal and the
        // orientation request have been queued.
        videoContainer.post(new Runnable() {
            @Override
            public void run() {
                player.setFullScreen(false);
                player.setGestureEnable(false);
            }
        });
    }

    /**
     * Moves the given player into the full-screen overlay above the pager. Landscape is requested
     * only for a video that is not portrait while the screen is currently portrait.
     */
    public void enterFullScreen(final TXVideoPlayer player) {
        Window window = getWindow();
        WindowManager.LayoutParams localLayoutParams = window.getAttributes();
        localLayoutParams.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        window.setAttributes(localLayoutParams);
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        // addView throws if the player still has a parent, so the caller must detach it from its
        // page first.
        videoContainer.addView(player);
        fullContainer.setVisibility(View.VISIBLE);

        if (!player.isPortrait() && getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        videoContainer.post(new Runnable() {
            @Override
            public void run() {
                player.setFullScreen(true);
                player.setGestureEnable(true);
            }
        });
    }

    /**
     * Builds one CourseDetailFragment per pass item, giving each its item and the questInstId of
     * startPassVo. An empty or missing list closes the activity with a toast instead.
     */
    private void initFragments() {
        if (!CommonUtils.isListEmpty(passInfos)) {
            for (StartPassInfoVo info : passInfos) {
                Fragment fragment = new CourseDetailFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("passInfo", info);
                bundle.putString("questInstId", startPassVo.getQuestInstId());
                fragment.setArguments(bundle);
                fragments.add(fragment);
            }

            pagerAdapter.notifyDataSetChanged();
            int pageCount = fragments.size();
            viewPager.setCurrentItem(0);
            // The offscreen limit equals the page count, so every page stays alive and keeps its
            // answers and media state while the user moves back and forth.
            viewPager.setOffscreenPageLimit(pageCount);
            updatePageIndicator();
            initialized = true;
        } else {
            showToast(getString(R.string.gaming_activity_005));
            finish();
        }
    }

    /**
     * 已经是最后一页, 结束应答
     */
    private boolean finishIfLastPage() {
        // Acts only when the current index is the last one; with four items that is index 3. It
        // then pauses and saves that page, closes the loading dialog and passes analysisList to
        // GameResultActivity. Returns whether it finished, so callers know whether to advance
        // instead.
        int currPage = viewPager.getCurrentItem();
        if (passInfos.size() - 1 == currPage) {
            // 暂停音视频
            CourseDetailFragment fragment = (CourseDetailFragment) pagerAdapter.getItem(viewPager.getCurrentItem());
            fragment.pauseMedia();
            fragment.saveStudyRecord();
            // 清除Loading Dialog
            if (loadingDialog != null) loadingDialog.cancel();

            // 结束应答，跳到游戏结果
            GameResultActivity.launch(activityContext, gameId, questId, gameInstId, questInstId, analysisList, taskItemId, true);
            finish();
            return true;
        }
        return false;
    }

    /**
     * Handles Next on every page except the last. Content-type-1 pages and pages already in
     * answeredPages advance without submitting. Other pages submit their answers, and the guards
     * return silently when there are no questions, no helper, or no submission is needed.
     */
    private void onNextClicked() {
        int pageNo = viewPager.getCurrentItem();
        CourseDetailFragment fragment = (CourseDetailFragment) pagerAdapter.getItem(pageNo);
        if (passInfos.get(pageNo).getContentType() == 1) {
            goNextPage();
            return;
        }

        examPaperQuestions = fragment.paperQuestions;
        examQuestions = fragment.questions;
        paperQuestions = fragment.passPaper;
        ExamQuestionHelper questionHelper = fragment.getQuestionHelper();
        if (CommonUtils.isListEmpty(examQuestions)) {
            return;
        }
        if (questionHelper == null) {
            return;
        }
        if (answeredPages.containsKey(pageNo)) {
            goNextPage();
            return;
        }
        if (!fragment.isSubmitRequired()) {
            return;
        }

        submitAnswers(questionHelper.collectSubmitBeans());
    }

    /**
     * 提交当前页面的答案
     *
     * @param submitList 提交的答案列表
     */
    private void submitAnswers(final List<ExamSubmitBean> submitList) {
        // The dialog cannot be cancelled by the user. It stays up until a failure callback, the
        // non-last success in saveResult, or finishIfLastPage closes it.
        loadingDialog = new LoadingDialog(activityContext, getString(R.string.gaming_activity_006));
        loadingDialog.setCancelableFlag(false);
        loadingDialog.show();

        // The current item's content id is parsed as a number. If parsing fails it stays 0 and the
        // request is still sent.
        long becid = 0L;
        try {
            becid = Long.parseLong(passInfos.get(viewPager.getCurrentItem()).getContentId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        ApiRequests.submitExamAnswers(ExamUtils.getExamResultId2(examPaperQuestions),
                becid, submitList, new JsonCallback() {

                    @Override
                    public void onFailure(int errCode, String msg) {
                        showToast(msg);
                        if (loadingDialog != null) loadingDialog.cancel();
                    }

                    @Override
                    public void onSuccess(String data, int code, String message) {
                        // Success chains to scoring and then to saveResult, so the answer
                        // submission and the pass-result save always happen in that order.
                        applyAnswersAndScore(examQuestions, submitList);
                    }
                });
    }

    /**
     * 保存通关信息
     */
    private void saveResult(SavePassResultVo mSavePassResultVo, final PassAnalysisVo mPassAnalysisVo) {
        // On failure the page is not added to answeredPages, so the next tap submits it again. On
        // success the analysis entry is kept before finishIfLastPage runs, so the last page's
        // entry reaches the result screen.
        ApiRequests.submitPassResult(mSavePassResultVo, new JsonCallback() {

            @Override
            public void onFailure(int errCode, String msg) {
                showToast(msg);
                if (loadingDialog != null) loadingDialog.cancel();
            }

            @Override
            public void onSuccess(String data, int code, String message) {
                analysisList.add(mPassAnalysisVo);

                if (!finishIfLastPage()) {
                    int pageNo = viewPager.getCurrentItem();
                    answeredPages.put(pageNo, true);
                    goNextPage();
                    updatePageIndicator();
                    if (loadingDialog != null) loadingDialog.cancel();
                }
            }
        });
    }

    /**
     * Expects a page before the current one. updatePageIndicator disables previousView on the
     * first page, so the button cannot reach index -1.
     */
    private void goPreviousPage() {
        int pageNo = viewPager.getCurrentItem();
        CourseDetailFragment fragment = (CourseDetailFragment) pagerAdapter.getItem(pageNo);
        fragment.pauseMedia();
        fragment.saveStudyRecord();
        viewPager.setCurrentItem(pageNo - 1);
        // The earlier page is fetched from the adapter by index so its media can resume after the
        // switch.
        fragment = (CourseDetailFragment) pagerAdapter.getItem(pageNo - 1);
        fragment.resumeMedia();
        updatePageIndicator();
    }

    /**
     * Expects a page after the current one. onNextClicked runs only below the last page, and
     * saveResult calls this only after finishIfLastPage returned false.
     */
    private void goNextPage() {
        int pageNo = viewPager.getCurrentItem();

        CourseDetailFragment fragment = (CourseDetailFragment) pagerAdapter.getItem(pageNo);
        fragment.saveStudyRecord();
        fragment.pauseMedia();

        fragment = (CourseDetailFragment) pagerAdapter.getItem(pageNo + 1);
        fragment.resumeMedia();
        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);

        updatePageIndicator();
    }

    /**
     * For the third of five pages the text reads "3/5", Previous is enabled and the label for a
     * further page is shown. On "5/5" the other label is used instead.
     */
    private void updatePageIndicator() {
        int maxPage = passInfos.size();
        int pageNo = viewPager.getCurrentItem() + 1;
        pageNoView.setText(pageNo + "/" + maxPage);
        previousView.setEnabled(pageNo > 1);
        nextView.setText(getString(pageNo < maxPage ? R.string.gaming_activity_003 : R.string.gaming_activity_004));
    }

    /**
     * 应用答案和成绩
     */
    private void applyAnswersAndScore(List<ExamQuestionVo> questions, List<ExamSubmitBean> answerList) {
        for (int i = 0; i < questions.size(); i++) {
            switch (answerList.get(i).getQuestionTypeId()) {
                case 1:// 单选
                case 3:// 判断
                    List<ExamQuestionOptionVo> options1 = questions.get(i).getExamQuestionOptionVos();
                    for (int j = 0, size = options1.size(); j < size; j++) {
                        // Only the first id of the answer set is compared, because single-choice
                        // and true-false answers hold one chosen id.
                        if (options1.get(j).getId() == Long.parseLong(answerList.get(i).getUserAnswer().iterator().next().toString())) {
                            options1.get(j).setResult(answerList.get(i).getUserAnswer().iterator().toString());
                        }
                    }
                    break;
                case 2:// 多选
                case 7:// 不定项
                    // 得到选项集合
                    List<ExamQuestionOptionVo> options2 = questions.get(i).getExamQuestionOptionVos();
                    // For multiple and indefinite choice, each option is checked against every id
                    // in the answer set, so all the chosen options are marked.
                    for (int j = 0, size = options2.size(); j < size; j++) {
                        for (Long key : answerList.get(i).getUserAnswer()) {// 所有选中答案
                            if (options2.get(j).getId() == key.longValue()) {
                                options2.get(j).setResult(answerList.get(i).getUserAnswer().iterator().toString());
                            }
                        }
                    }
                    break;
                case 4:// 填空
                case 5:// 问答
                case 6:// 主观
                    questions.get(i).setResult(answerList.get(i).getProbResult());
                    break;
                default:
                    break;
            }
        }

        // 获取分析列表成绩信息
        int[] examResult = new int[2];
        // examResult is filled by calcExamScore: index 0 is read as the score and index 1 as the
        // correct count.
        ExamUtils.calcExamScore(answerList, questions, paperQuestions.getQuestExamInfo().getTotalScore(), examResult);

        SavePassResultVo mSavePassResultVo = new SavePassResultVo();
        mSavePassResultVo.setQuestId(questInstId);
        mSavePassResultVo.setExamResultId(ExamUtils.getExamResultId2(examPaperQuestions));
        mSavePassResultVo.setQuestContentInstId(paperQuestions.getQuestContentInstId());
        mSavePassResultVo.setCurrScore(examResult[0]);
        mSavePassResultVo.setCurrCorrectNum(examResult[1]);

        // The analysis entry pairs the updated questions with the exam name for the result screen.
        PassAnalysisVo mPassAnalysisVo = new PassAnalysisVo();
        mPassAnalysisVo.setExamQuestionVos(questions);
        mPassAnalysisVo.setExamName(paperQuestions.getQuestExamInfo().getExamName());

        saveResult(mSavePassResultVo, mPassAnalysisVo);
    }

    /**
     * Shows the jump prompt. A tap seeks the full-screen player to the given value divided by
     * 1000, so 90000 seeks to 90. The prompt hides itself after ten seconds whether or not it was
     * tapped.
     */
    public void showFullWatchJump(final int seconds) {
        fullWatchJump.setVisibility(View.VISIBLE);

        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Seeks only when a player is currently in the full-screen container.
                if (videoContainer.getChildCount() > 0) {
                    TXVideoPlayer player = (TXVideoPlayer) videoContainer.getChildAt(0);
                    if (player != null) {
                        player.seekTo(seconds / 1000);
                    }
                }

                fullWatchJump.setVisibility(View.GONE);
            }
        };
        fullWatchJump.setOnClickListener(listener);

        new Handler().postDelayed(new Runnable() {
            public void run() {
                fullWatchJump.setVisibility(View.GONE);
            }
        }, 10 * 1000);
    }

    @Override
    public void onBackPressed() {
        // While the video is full screen, Back leaves full screen through the page fragment
        // instead of asking to exit.
        if (fullContainer.getVisibility() == View.VISIBLE) {
            CourseDetailFragment courseDetailFragment = (CourseDetailFragment) pagerAdapter.getItem(viewPager.getCurrentItem());
            if (courseDetailFragment != null) {
                courseDetailFragment.exitFullScreenVideo();
            }
        } else {
            showExitDialog();
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        // Taps are ignored before the pages exist and when they repeat quickly; the second check
        // keeps a double tap from submitting the same answers twice.
        if (!initialized) {
            return;
        }
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }

        switch (view.getId()) {
            case R.id.mIvExit:
                showExitDialog();
                break;

            case R.id.mTvPrevious:
                goPreviousPage();
                break;

            case R.id.mTvNext:
                int pageNo = viewPager.getCurrentItem();
                CourseDetailFragment fragment = (CourseDetailFragment) pagerAdapter.getItem(pageNo);
                // The fragment must report its content as read before Next does anything.
                if (!fragment.isReadComplete()) {
                    showToast(getString(R.string.gaming_activity_008));
                    break;
                }

                // On the last page the user confirms first, and submitCurrentPage then ends the
                // pass through finishIfLastPage, either directly or after saveResult succeeds.
                if (pageNo == passInfos.size() - 1) {
                    new ConfirmDialog(activityContext, getString(R.string.gaming_activity_002), new ConfirmDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            submitCurrentPage();
                        }

                        @Override
                        public void onCancel() {
                        }
                    }).show();
                } else {
                    onNextClicked();
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Releases the DownloadService binding made in initListener.
        if (serviceConnection != null) {
            unbindService(serviceConnection);
        }
        if (loadingDialog != null) loadingDialog.cancel();
    }

    public void onEventMainThread(LabelItem mLabelItem) {
        // Course events are passed on only for a valid page index whose content type is not 1.
        int index = viewPager.getCurrentItem();
        if (passInfos != null && index >= 0 && index < passInfos.size()) {
            if (passInfos.get(index).getContentType() == 1) {
                return;
            }
        } else {
            return;
        }
        EventPoster.postCourseEvent(mLabelItem.getName());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (pagerAdapter != null && viewPager != null) {
            // Permission results go only to the fragment of the visible page.
            CourseDetailFragment fragment = (CourseDetailFragment) pagerAdapter.getItem(viewPager.getCurrentItem());
            if (fragment != null) {
                fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        CourseDetailFragment fragment = (CourseDetailFragment) pagerAdapter.getItem(viewPager.getCurrentItem());
        if (fragment != null) {
            fragment.resumeMedia();
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        registerEventBus();

        // The gameInstId and questInstId read here are replaced by the StartPassVo values once
        // that object is known to exist.
        gameId = getIntent().getStringExtra("gameId");
        questId = getIntent().getStringExtra("questId");
        gameInstId = getIntent().getStringExtra("gameInstId");
        questInstId = getIntent().getStringExtra("questInstId");
        taskItemId = getIntent().getStringExtra("taskItemId");
        startPassVo = (StartPassVo) getIntent().getSerializableExtra("startPassVo");
        // The title comes from the "gameName" extra, which start fills with its questInstId
        // argument.
        String gameName = getIntent().getStringExtra("gameName");
        if (startPassVo == null) {
            this.showToast(getString(R.string.gaming_activity_001));
            finish();
            return;
        }
        gameInstId = startPassVo.getGameInstId();
        questInstId = startPassVo.getQuestInstId();

        titleView.setText(gameName);
        exitView.setOnClickListener(this);

        previousView.setOnClickListener(this);
        nextView.setOnClickListener(this);

        pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);

        // The binder is kept in downloadBinder once the service connects. BIND_AUTO_CREATE creates
        // the service if it is not already running.
        serviceConnection = new ServiceConnection() {
            public void onServiceDisconnected(ComponentName name) {
            }

            public void onServiceConnected(ComponentName name, IBinder service) {
                downloadBinder = (DownloadService.DownloadBinder) service;
            }
        };
        Intent bindIntent = new Intent(this, DownloadService.class);
        bindService(bindIntent, serviceConnection, BIND_AUTO_CREATE);

        // A game record is stored locally only when the pass was not opened from a task item.
        if (TextUtils.isEmpty(taskItemId)) {
            AppDatabase.saveGameRecord(gameId, questId);
        }
        // passInfos must hold the server's round content list before initFragments, which builds
        // one page per entry.
        passInfos = startPassVo.getRoundMinContentLs();
        /**创建Fragment*/
        initFragments();
    }
}
