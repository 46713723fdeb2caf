/*
 * Runs an exam-taking screen. initListener reads the launch extras and any locally cached answers,
 * and loadExamPaper fetches the paper with the ticket and builds one list of ExamSubmitBean
 * answers per question. paperController renders the question at currentIndex, bound to
 * answers.get(currentIndex). The navigation buttons, the catalog dialog, the exit dialog and the
 * countdown timeout all call saveAnswers, which reads the item views back into cacheBeans and the
 * local database. A one-second timer either counts down (examType 2) and forces submission at
 * zero, or only advances usedSeconds. submitExam scores and posts every bean, and handleExamResult
 * routes by fromWhere to a result screen, holding that screen back while the activity is not
 * resumed after a forced submit.
 */
package com.sylefen.saas_reconfiguration.modules.examination.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.course.activity.CourseExercisesResultActivity;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamActivityBean;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamPaperQuestionsVo;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamQuestionParams;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamQuestionVo;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamResultVo;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamSubmitBean;
import com.sylefen.saas_reconfiguration.modules.examination.bean.UserExamCacheBean;
import com.sylefen.saas_reconfiguration.modules.study.evaluation_new.old.activity.EvaluationResultActivity;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;
import com.sylefen.saas_reconfiguration.view.V4_LineProgressView;

import app.util.AppDatabase;
import app.util.CommonUtils;
import app.util.EventPoster;
import app.util.JsonUtils;
import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.base.BaseActivity;
import app.platform.core.module.base.event.SwitchScreenEvent;
import app.audio.player.ExamItemView;
import app.audio.player.ExamQuestionHelper;
import app.audio.player.ExamUtils;
import exam.catalog.dialog.ExamCatalogDialog;
import app.update.model.LabelItem;
import app.dialog.ConfirmCheckDialog;
import app.dialog.ConfirmDialog;
import app.dialog.LoadingDialog;
import app.ui.widget.HeaderActions;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 考试做卷页面
 */
public class ExamDoingActivity extends BaseActivity {
    @BindView(click = true, id = R.id.mTvPrevious)
    public TextView previousButton;

    @BindView(click = true, id = R.id.mTvNext)
    public TextView nextButton;

    @BindView(click = true, id = R.id.mTvShowAnswer)
    public TextView showAnswerButton;

    @BindView(id = R.id.mScrollView)
    public ScrollView scrollView;

    @BindView(id = R.id.mV4_HeaderView_Dark)
    public V4_HeaderViewDark headerView;

    @BindView(id = R.id.mV4_LineProgressView)
    public V4_LineProgressView lineProgressView;

    @BindView(id = R.id.mTvProgress)
    public TextView progressText;

    @BindView(id = R.id.mTvTime)
    public TextView timeText;

    @BindView(id = R.id.mLayoutQuestionRoot)
    public LinearLayout questionRootLayout;

    /**
     * Read from the "ExamActivityBean" extra; it supplies totalScore, randomOption and
     * showAnswerOnError, and is passed on to ExamResultActivity.
     */
    public ExamActivityBean activityBean;
    public ExamCatalogDialog questionListDialog;
    /**
     * Created once in initListener around questionRootLayout; it holds the item views of the
     * question currently shown and is cleared by releaseController.
     */
    public ExamQuestionHelper paperController;

    /**
     * Sent with examId and submitMode to ApiRequests.verifyTicket to obtain the paper.
     */
    public String ticket;
    /**
     * Stays -1 until initListener sets it to 2 for examType 6 and to 1 for every other type.
     */
    public int submitMode = -1;

    /**
     * Stays 0 when no activityBean was passed; it goes to calcExamScore and is compared with
     * userScore for fromWhere 7.
     */
    public int totalScore = 0;
    public int userScore = 0;
    public String examTitle;
    public long examId;
    /**
     * Caps the countdown budget, the usedTime sent on submit and the used time shown on the result
     * page.
     */
    public int duration;
    /**
     * Countdown budget computed in loadExamPaper; the time on screen is totalSeconds minus
     * usedSeconds, so it includes time already used.
     */
    public long totalSeconds;
    public int limitType;

    /**
     * Holds the value ExamUtils.getExamResultId2 returns for the fetched paper, not a clock
     * reading; every new ExamSubmitBean, the submit request and the switch-screen report receive
     * it.
     */
    public long startTime = 0L;
    public int examType;
    /**
     * Wall-clock milliseconds taken once the paper has loaded; submitExam derives elapsedSeconds
     * from it.
     */
    public long questionStartTime = 0L;

    /**
     * Index into questions, answers and showAnswerFlags; loadExamPaper gives all three the same
     * length.
     */
    public int currentIndex = 0;
    /**
     * Comes from ExamUtils.countQuestions rather than questions.size(); the navigation bounds, the
     * progress text and the progress bar maximum use it.
     */
    public int questionCount = 0;
    public boolean randomOption;
    public boolean showAnswerOnError = false;
    /**
     * Cached answers keyed by the question id cast to int; filled from AppDatabase in initListener
     * and updated by saveAnswers.
     */
    public SparseArray<UserExamCacheBean> cacheBeans;
    /**
     * One list per entry of questions: a single bean for types 1 to 7, or one bean per child for
     * type 8.
     */
    public List<List<ExamSubmitBean>> answers;

    public long taskItemId, labId, liveTaskId, courseItemId, classId, eventResId,
            expiredTime, examEndTime;
    public int submitAfterExpireFlag;
    public String enterObjType, enterObjId, activityId, raffleEnterObjectType, raffleEnterObjectId;
    /**
     * Set by submitExam and capped at duration; openResultPage falls back to it only when
     * usedSeconds is 0.
     */
    public long elapsedSeconds = 0L;
    public List<ExamQuestionVo> questions;
    public List<ExamPaperQuestionsVo> paperQuestions;
    /**
     * Per-question show-answer toggle; loadExamPaper replaces this empty array with one of length
     * questions.size().
     */
    public boolean[] showAnswerFlags = new boolean[0];
    /**
     * Holds the single running timer, countdown or count-up; it is disposed on timeout, on a
     * result and in onDestroy.
     */
    public Disposable timer;
    /**
     * usedSeconds starts at the largest costTime among the cached answers, so a resumed exam keeps
     * its clock; each timer tick adds one.
     */
    public int fromWhere, usedSeconds;
    /**
     * forceSubmit is set only when the switch-screen limit is exceeded; together with isResumed
     * being false, it makes openResultPage park the result intent instead of starting it.
     */
    public boolean isResumed, canFinishItem, switchScreenEnable, isForceCommit, forceSubmit;
    /**
     * switchScreenTimes counts the SwitchScreenEvents received while the limit is active.
     */
    public int switchScreenMaxTimes, switchScreenTimes;

    public ConfirmDialog alertDialog, switchScreenTooltipDialog;
    /**
     * Result intent held back until onResume runs openPendingResult.
     */
    public Intent pendingIntent;

    public LoadingDialog v4LoadingDialog;
    public long courseId;

    @Override
    public void initContentView() {
        setContentView(R.layout.act_exam_doing);
    }

    /**
     * 修改"显示答案"按钮状态，并同步到题目控制器
     *
     * @param showAnswer          是否显示答案
     * @param updateSingleWidget  是否同步更新当前题目widget
     */
    public final void applyShowAnswerState(boolean showAnswer, boolean updateSingleWidget) {
        // Pushes the state into the controller only when asked; the controller's own listener
        // passes false, so the change it reported is not sent back to it.
        if (updateSingleWidget && paperController != null) {
            paperController.setAllEditable(showAnswer);
        }
        // Stored per question, so showCurrentQuestion restores the same toggle when the question
        // is shown again.
        showAnswerFlags[currentIndex] = showAnswer;
        showAnswerButton.setText(getString(showAnswer ? R.string.exam_doing_activity_014 : R.string.exam_doing_activity_015));
    }

    /**
     * 格式化用时
     *
     * @param seconds 用时
     * @return 格式化后的时间
     */
    public String formatDuration(long seconds) {
        // For example, 3725 seconds gives hour 1, minute 2, second 5 and prints "01:02:05", while
        // 125 seconds has hour 0 and prints only "02:05".
        long hour = seconds / 3600;
        long minute = (seconds % 3600) / 60;
        long second = (seconds % 3600) % 60;
        // The "00" pattern pads to two digits; an hour count above 99 prints in full.
        DecimalFormat df = new DecimalFormat("00");
        return hour == 0 ? df.format(minute) + ":" + df.format(second) : df.format(hour) + ":" + df.format(minute) + ":" + df.format(second);
    }

    /**
     * 拉取试卷题目
     */
    public final void loadExamPaper() {
        // The loading dialog stays up until onSuccess, or until the failure path dismisses it
        // through finishWithMessage.
        showLoading();
        ApiRequests.verifyTicket(examId, submitMode, ticket, new JsonCallback() {
            @Override
            public void onFailure(int errorCode, String errorMessage) {
                // A failure closes the screen with the server's message; nothing retries the
                // request.
                finishWithMessage(errorMessage);
            }

            @Override
            public void onSuccess(String result, int code, String errorMessage) {
                dismissLoading();
                // An empty or unparsable paper closes the screen with a message before any state
                // is built.
                paperQuestions = JsonUtils.parseArray(result, ExamPaperQuestionsVo[].class);
                if (CommonUtils.isEmpty(paperQuestions)) {
                    finishWithMessage(getString(R.string.exam_doing_activity_012));
                    return;
                }

                // Must be set before the beans below are built, because each new ExamSubmitBean
                // receives it.
                startTime = ExamUtils.getExamResultId2(paperQuestions);

                // 计算考试倒计时
                if (submitAfterExpireFlag == 0) {
                    long remainingTime = (expiredTime - ExamUtils.getServerTime(paperQuestions)) / 1000;
                    if (remainingTime > duration) {
                        totalSeconds = duration;
                    } else {
                        // Example: duration 600, usedSeconds 100, deadline 300 seconds away.
                        // remaining is 500, which exceeds 300, so totalSeconds is 300 + 100 = 400
                        // and the countdown starts at 400 - 100 = 300. With the deadline 2000
                        // seconds away, totalSeconds is simply 600.
                        long remaining = duration - usedSeconds;
                        totalSeconds = remaining > remainingTime ? remainingTime + usedSeconds : remaining + usedSeconds;
                    }
                } else if (isForceCommit) {
                    // Same rule as above, measured against examEndTime instead of expiredTime.
                    long remainingTime = (examEndTime - ExamUtils.getServerTime(paperQuestions)) / 1000;
                    if (remainingTime > duration) {
                        totalSeconds = duration;
                    } else {
                        long remaining = duration - usedSeconds;
                        totalSeconds = remaining > remainingTime ? remainingTime + usedSeconds : remaining + usedSeconds;
                    }
                } else {
                    // Neither deadline applies, so the whole duration is available.
                    totalSeconds = duration;
                }


                questionCount = ExamUtils.countQuestions(paperQuestions);
                lineProgressView.setLineMaxProgress(questionCount);
                // randomOption is passed on, so any reordering of options happens here, before
                // answers are built.
                questions = ExamUtils.collectQuestions(paperQuestions, randomOption);

                // A new array already holds false in every slot, so every question starts with its
                // answer hidden.
                showAnswerFlags = new boolean[questions.size()];
                Arrays.fill(showAnswerFlags, false);

                // Cleared first so that a repeated load does not add lists after the old ones.
                answers.clear();
                // Questions of types 1 to 7 get one bean and type 8 gets one bean per child; a
                // cached bean is reused so earlier answers come back, and any other type closes
                // the screen.
                for (ExamQuestionVo questionVo : questions) {
                    List<ExamSubmitBean> answerList = new ArrayList<>();
                    if (questionVo.getQuestionTypeId() >= 1 && questionVo.getQuestionTypeId() <= 7) {
                        // Looked up with the same int-cast id that saveAnswers uses as the key
                        // when it stores a bean.
                        UserExamCacheBean cacheBean = cacheBeans.get((int) questionVo.getId());
                        ExamSubmitBean bean = cacheBean != null ? cacheBean.getExamSubmitBean() : null;
                        if (bean == null) {
                            bean = new ExamSubmitBean(startTime);
                            bean.setProbId(questionVo.getId());
                            bean.setGroupId(questionVo.getSuitId());
                            bean.setQuestionTypeId(questionVo.getQuestionTypeId());
                        }
                        answerList.add(bean);
                    } else if (questionVo.getQuestionTypeId() == 8) {
                        List<ExamQuestionVo> subQuestions = questionVo.getExamQuestionVos();
                        if (subQuestions != null) {
                            for (ExamQuestionVo child : subQuestions) {
                                if (child.getQuestionTypeId() >= 1 && child.getQuestionTypeId() <= 7) {
                                    UserExamCacheBean cacheBean = cacheBeans.get((int) child.getId());
                                    ExamSubmitBean bean = cacheBean != null ? cacheBean.getExamSubmitBean() : null;
                                    if (bean == null) {
                                        bean = new ExamSubmitBean(startTime);
                                        bean.setProbId(child.getId());
                                        bean.setGroupId(child.getSuitId());
                                        bean.setQuestionTypeId(child.getQuestionTypeId());
                                    }
                                    answerList.add(bean);
                                } else {
                                    // A child of another type closes the screen; the return leaves
                                    // the callback before any question is shown or any timer is
                                    // started.
                                    finishWithMessage(getString(R.string.exam_doing_activity_013));
                                    return;
                                }
                            }
                        }
                    } else {
                        finishWithMessage(getString(R.string.exam_doing_activity_013));
                        return;
                    }
                    // Adding exactly one list per question keeps answers index-aligned with
                    // questions.
                    answers.add(answerList);
                }

                questionStartTime = System.currentTimeMillis();
                showCurrentQuestion();
                // Only examType 2 counts down and shows the clock; the other types only count
                // usedSeconds up.
                if (examType == 2) {
                    startCountdown();
                } else {
                    startElapsedTimer();
                }
            }
        });
    }

    /**
     * 初始化顶部bar（含考试类型对应标题与按钮）
     */
    public final void setupHeader() {
        // Any other examType keeps an empty title and the layout's default visibility for the time
        // text and the show-answer button.
        String titleText = "";
        switch (examType) {
            case 2:
                titleText = getString(R.string.exam_doing_activity_006);
                timeText.setVisibility(View.VISIBLE);
                showAnswerButton.setVisibility(View.GONE);
                break;

            case 3:
                titleText = getString(R.string.exam_doing_activity_007);
                timeText.setVisibility(View.GONE);
                showAnswerButton.setVisibility(View.VISIBLE);
                break;

            case 4:
                titleText = getString(R.string.exam_doing_activity_008);
                timeText.setVisibility(View.GONE);
                showAnswerButton.setVisibility(View.GONE);
                break;

            case 5:
                titleText = getString(R.string.exam_doing_activity_009);
                timeText.setVisibility(View.GONE);
                showAnswerButton.setVisibility(View.GONE);
                break;

            case 6:
                titleText = getString(R.string.exam_doing_activity_010);
                timeText.setVisibility(View.VISIBLE);
                showAnswerButton.setVisibility(View.GONE);
                break;

            case 21:
                titleText = getString(R.string.exam_doing_activity_011);
                timeText.setVisibility(View.GONE);
                showAnswerButton.setVisibility(View.GONE);
                break;
        }
        // The left action asks before leaving, just as the back key does; the right action opens
        // the question catalog, and tapping the title scrolls to the top.
        headerView.setTitleAndRightIcon(titleText, R.drawable.v4_pic_mission_icon_catalog, new HeaderActions.ConfirmListener() {
            @Override
            public void onLeftClick() {
                confirmExit();
            }

            @Override
            public void onRightClick() {
                super.onRightClick();
                showQuestionListDialog();
            }

            @Override
            public void onTitleClick() {
                super.onTitleClick();
                CommonUtils.scrollToTop(scrollView);
            }
        });
    }

    /**
     * 启动倒计时，时间到后强制交卷
     */
    public final void startCountdown() {
        // Shows the remaining time straight away, because the first tick arrives only after one
        // second and cached usedSeconds have already been spent.
        long initialTime = totalSeconds - usedSeconds;
        timeText.setText(initialTime > 0 ? formatDuration(initialTime) : "00:00");
        // Ticks every second and is observed on the main thread, so the callback can update views
        // and show dialogs.
        timer = Observable.interval(1L, 1L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long sequence) throws Exception {
                        // usedSeconds is the same counter that saveAnswers caches and that the
                        // beans are stamped with.
                        usedSeconds++;
                        long timeLeft = totalSeconds - usedSeconds;
                        ExamDoingActivity.this.timeText.setText(timeLeft > 0 ? formatDuration(timeLeft) : "00:00");
                        // At zero the timer stops, the current input is cached, other dialogs
                        // close, and a single-button dialog that cannot be dismissed leaves
                        // submitting as the only way on.
                        if (timeLeft <= 0) {
                            ExamDoingActivity.this.timer.dispose();
                            // Caches the current question's input with no toast and no scrolling.
                            ExamDoingActivity.this.saveAnswers(false, false);
                            if (alertDialog != null) {
                                alertDialog.cancel();
                            }
                            if (questionListDialog != null) {
                                questionListDialog.cancel();
                            }

                            alertDialog = new ConfirmDialog(ExamDoingActivity.this.activityContext, ExamDoingActivity.this.getString(R.string.exam_doing_activity_002),
                                    ExamDoingActivity.this.getString(R.string.exam_doing_activity_018),
                                    new ConfirmDialog.ConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            ExamDoingActivity.this.releaseController();
                                            ExamDoingActivity.this.submitExam();
                                        }

                                        @Override
                                        public void onCancel() {
                                        }
                                    });
                            alertDialog.setCancelableFlag(false);
                            alertDialog.setConfirmText(getString(R.string.exam_doing_activity_019));
                            alertDialog.setSingleButton();
                            // The dialog is not shown if the activity is already finishing.
                            if (!isFinishing()) {
                                alertDialog.show();
                            }
                        }
                    }
                });
    }

    /**
     * 打开结果页：根据类型拼装参数并跳转
     *
     * @param examResultVo 考试结果
     */
    public final void openResultPage(ExamResultVo examResultVo) {
        if (labId != 0L) {
            EventPoster.postGameStartEvent(labId);
        }

        // The submitted exam's cache is dropped, so reopening it starts without the old answers.
        AppDatabase.deleteExamCache(examId);
        releaseController();

        // examType 6 goes to EvaluationResultActivity with its own small set of extras and returns
        // early, skipping the shared extras below.
        if (examType == 6) {
            Intent evaluationIntent = new Intent(this, EvaluationResultActivity.class);
            evaluationIntent.putExtra("type", 0);
            evaluationIntent.putExtra("examid", examId);
            evaluationIntent.putExtra("raffleEnterObjectType", raffleEnterObjectType);
            evaluationIntent.putExtra("raffleEnterObjectId", raffleEnterObjectId);
            // After a forced submit while in the background, the intent waits for onResume instead
            // of opening now.
            if (forceSubmit && !isResumed) {
                pendingIntent = evaluationIntent;
            } else {
                startActivity(evaluationIntent);
                finish();
            }
            return;
        }

        Intent targetIntent;
        // Types 4 and 5 get NotExamResultActivity with limitType; every other type gets
        // ExamResultActivity with the score, the result and the switch-screen counts.
        if (examType == 4 || examType == 5) {
            targetIntent = new Intent(this, NotExamResultActivity.class);
            targetIntent.putExtra("limitType", limitType);
        } else {
            examResultVo.setIsEnableSwitchScreen(switchScreenEnable ? 1 : 0);
            examResultVo.setSwitchScreenTimes(switchScreenTimes);

            targetIntent = new Intent(this, ExamResultActivity.class);
            targetIntent.putExtra("userScore", userScore);
            targetIntent.putExtra("mExamResultVo", examResultVo);
            targetIntent.putExtra("ExamActivityBean", activityBean);

            // usedSeconds capped at duration, or elapsedSeconds when usedSeconds is 0. Example:
            // duration 600 and usedSeconds 650 give 600; usedSeconds 0 and elapsedSeconds 42 give
            // 42.
            int actualUsedSeconds = usedSeconds != 0 ? (usedSeconds > duration ? duration : usedSeconds) : (int) elapsedSeconds;
            targetIntent.putExtra("usedTime", actualUsedSeconds);
            // Marks the result as forced only when the switch-screen count went past a positive
            // limit.
            if (switchScreenEnable && switchScreenMaxTimes > 0 && switchScreenTimes > switchScreenMaxTimes) {
                targetIntent.putExtra("isForceSubmit", true);
            }
        }

        // These three values travel in a Bundle that is merged into the intent by putExtras below.
        Bundle bundle = new Bundle();
        bundle.putInt("type", examType);
        bundle.putLong("id", examId);
        bundle.putString("examTitle", examTitle);

        targetIntent.putExtra("fromWhere", fromWhere);
        targetIntent.putExtra("enterObjType", enterObjType);
        targetIntent.putExtra("enterObjId", enterObjId);
        targetIntent.putExtra("activityId_gqbt", activityId);
        targetIntent.putExtra("submitAfterExpire", submitAfterExpireFlag);
        targetIntent.putExtra("expiredTime", expiredTime);
        targetIntent.putExtra("raffleEnterObjectType", raffleEnterObjectType);
        targetIntent.putExtra("raffleEnterObjectId", raffleEnterObjectId);
        targetIntent.putExtra("liveTaskId", liveTaskId);

        // taskItemId is added only for fromWhere 0 and 1, and the class fields only for fromWhere
        // 6.
        if (fromWhere == 0 || fromWhere == 1) {
            targetIntent.putExtra("taskItemId", taskItemId);
        }
        if (fromWhere == 6) {
            targetIntent.putExtra("classId", classId);
            targetIntent.putExtra("eventResId", eventResId);
            targetIntent.putExtra("canFinishItem", canFinishItem);
        }
        targetIntent.putExtras(bundle);

        if (forceSubmit && !isResumed) {
            pendingIntent = targetIntent;
        } else {
            startActivity(targetIntent);
            finish();
        }
    }

    public final void openPendingResult() {
        // Acts only when openResultPage parked an intent; called from onResume.
        if (pendingIntent != null) {
            startActivity(pendingIntent);
            finish();
        }
    }

    /**
     * 上一题
     */
    public final void goPreviousQuestion() {
        // Saves before the bounds check, so input on the first question is cached even when there
        // is nowhere to go back to.
        saveAnswers(false, false);
        if (currentIndex <= 0) {
            showToast(activityContext.getResources().getString(R.string.exam_doing_activity_001));
        } else {
            currentIndex--;
            showCurrentQuestion();
        }
    }

    /**
     * 下一题或交卷流程
     */
    public final void goNextQuestion() {
        // Ignores the tap until the paper has loaded.
        if (questions == null) {
            return;
        }
        // For examType 2 the input is cached without validation, and the screen stays on the
        // question with a toast when ExamUtils.hasSingleSelectAnswer returns true.
        if (examType == 2) {
            saveAnswers(false, false);
            if (ExamUtils.hasSingleSelectAnswer(questions.get(currentIndex), answers.get(currentIndex))) {
                showToast(getString(R.string.exam_page_item_helper_012));
                return;
            }
            if (currentIndex < questionCount - 1) {
                currentIndex++;
                showCurrentQuestion();
            } else {
                // On the last question, the first question that isAllAnswered rejects raises a
                // dialog whose confirm opens the catalog; only when every question passes does the
                // submit confirmation appear.
                for (int i = 0; i < questions.size(); i++) {
                    if (!ExamUtils.isAllAnswered(questions.get(i), answers.get(i))) {
                        ConfirmDialog confirmDialog = new ConfirmDialog(activityContext, getString(R.string.exam_doing_activity_002),
                                getString(R.string.exam_doing_activity_003), new ConfirmDialog.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                showQuestionListDialog();
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                        confirmDialog.setConfirmText(getString(R.string.exam_doing_activity_004));
                        confirmDialog.show();
                        return;
                    }
                }
                ConfirmDialog confirmDialog = new ConfirmDialog(activityContext, getString(R.string.exam_doing_activity_005), new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        submitExam();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                confirmDialog.show();
            }
        } else if (saveAnswers(true, true)) {
            if (currentIndex < questionCount - 1) {
                currentIndex++;
                showCurrentQuestion();
            } else {
                ConfirmDialog confirmDialog = new ConfirmDialog(activityContext, getString(R.string.exam_doing_activity_005), new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        submitExam();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                confirmDialog.show();
            }
        }
    }

    public final void finishWithMessage(String errorMessage) {
        // Shared exit for load errors: toast, dismiss the loading dialog, clear the controller and
        // close.
        showToast(errorMessage);
        dismissLoading();
        releaseController();
        finish();
    }

    /**
     * 处理交卷结果并跳转
     */
    public final void handleExamResult(ExamResultVo examResultVo) {

        // The loading dialog, the timer and any timeout dialog are torn down before routing, so no
        // further tick can submit again.
        if (v4LoadingDialog != null) {
            v4LoadingDialog.cancel();
        }
        if (timer != null) {
            timer.dispose();
        }
        if (alertDialog != null) {
            alertDialog.cancel();
        }


        // For fromWhere 0 and 2 only examTypes 2 to 5 leave the screen; for any other type the
        // screen stays open with the loading dialog gone.
        switch (fromWhere) {
            case 2:
                if (examType == 2 || examType == 3 ||
                        examType == 4 || examType == 5) {
                    openResultPage(examResultVo);
                }
                break;

            case 0:
                if (examType == 2 || examType == 3 ||
                        examType == 4 || examType == 5) {
                    // taskItemId is posted before the result page opens.
                    EventPoster.postLikeEvent(taskItemId);
                    openResultPage(examResultVo);
                }
                break;

            case 1:
                openResultPage(examResultVo);
                break;

            case 4:
                openResultPage(examResultVo);
                break;

            case 3:
                openResultPage(examResultVo);
                break;

            case 5:
                openResultPage(examResultVo);
                break;

            case 6:
                EventPoster.postLoginEvent();
                openResultPage(examResultVo);
                break;

            case 7:
                // fromWhere 7 skips openResultPage: it reports whether the score was full, drops
                // the cache itself and opens the course exercise result with the raffle fields.
                EventPoster.postCheckEvent(examId, userScore == totalScore);
                AppDatabase.deleteExamCache(examId);
                CourseExercisesResultActivity.startExercisesResultWithRaffle(activityContext, examId, courseId, raffleEnterObjectType, raffleEnterObjectId);
                releaseController();
                finish();
                break;

            default:
                openResultPage(examResultVo);
                break;
        }
    }

    /**
     * 呈现当前题目并刷新控制器状态
     */
    public void showCurrentQuestion() {
        // The keyboard is hidden so it does not stay over the next question.
        CommonUtils.hideKeyboard(headerView);
        previousButton.setEnabled(currentIndex != 0);
        // The last index gets a different label on the next button, matching goNextQuestion's
        // submit branch.
        nextButton.setText(getString(currentIndex == questionCount - 1 ? R.string.exam_doing_activity_016 : R.string.exam_doing_activity_017));
        progressText.setText((currentIndex + 1) + " / " + questionCount);
        lineProgressView.setLineProgress(currentIndex + 1);

        ExamQuestionVo currentQuestion = questions.get(currentIndex);
        // A null entry only toasts, leaving the previous question's views bound.
        if (currentQuestion == null) {
            showToast(getString(R.string.exam_doing_activity_012));
            return;
        }

        // Binds the answer list at the same index, so the beans built in loadExamPaper back the
        // views.
        paperController.bindQuestion(currentQuestion, answers.get(currentIndex));
        CommonUtils.scrollToTop(scrollView);
        // Restores this question's show-answer flag and pushes it into the controller.
        applyShowAnswerState(showAnswerFlags[currentIndex], true);
        // Stamps the beans the controller now holds with the current usedSeconds.
        List<ExamSubmitBean> bindBeans = paperController.collectSubmitBeans();
        for (ExamSubmitBean bean : bindBeans) {
            bean.setUsedTime(usedSeconds);
        }
    }

    /**
     * 校验/收集填写答案并写入缓存
     *
     * @param showMessage true：显示错误提示；false：不显示
     * @param scrollTo    true：滚动到第一个错误题；false：不滚动
     * @return 是否通过校验
     */
    public boolean saveAnswers(boolean showMessage, boolean scrollTo) {
        // The first item view with a non-empty validation message wins; its index and view are
        // kept for scrolling.
        String validationMessage = null;
        View targetView = null;
        int targetIndex = -1;

        List<ExamItemView> itemViews = paperController.getQuestionViewList();
        for (int i = 0, size = itemViews.size(); i < size; i++) {
            String message = itemViews.get(i).getValidationMessage();
            if (!TextUtils.isEmpty(message)) {
                validationMessage = message;
                targetIndex = i;
                View child = itemViews.get(i).getView();
                targetView = child;
                break;
            }
        }

        // 收集并更新缓存
        List<ExamSubmitBean> examSubmitBeen = paperController.collectSubmitBeans();
        for (ExamSubmitBean bean : examSubmitBeen) {
            bean.setUsedTime(usedSeconds);
            // Keyed by the int-cast probId, the same key loadExamPaper reads; orderNo gets the
            // same value so initListener can put it back under that key.
            UserExamCacheBean cacheBean = cacheBeans.get((int) bean.getProbId());
            if (cacheBean == null) {
                cacheBean = new UserExamCacheBean(examId);
            }
            cacheBean.setExamSubmitBean(bean);
            cacheBean.setOrderNo((int) bean.getProbId());
            // costTime records usedSeconds; initListener resumes the clock from the largest stored
            // value.
            cacheBean.setCostTime(usedSeconds);
            cacheBeans.put((int) bean.getProbId(), cacheBean);
            // Written to the database on every save, so the answers can be restored the next time
            // this examId is opened.
            AppDatabase.getDatabase().cascade().save(cacheBean);
        }

        if (showMessage && !TextUtils.isEmpty(validationMessage)) {
            showToast(validationMessage);
        }
        if (scrollTo && targetIndex != -1) {
            // The scroll target is the item view's top plus questionRootLayout's top, posted so it
            // runs after the current layout work.
            int y = targetView.getTop();
            final int scrollY = y + questionRootLayout.getTop();
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    scrollView.smoothScrollTo(0, scrollY);
                }
            });
        }
        // True only when no item view reported a message.
        return TextUtils.isEmpty(validationMessage);
    }

    /**
     * 展示题号目录弹窗
     */
    public final void showQuestionListDialog() {
        // The catalog cannot open before the paper has loaded.
        if (questions == null) {
            return;
        }
        ArrayList<Integer> indexList = null;

        // Only examType 2 marks each question 1 for answered or 0 for not; other types pass null.
        if (examType == 2) {
            indexList = new ArrayList<>();
            for (int i = 0; i < questions.size(); i++) {
                indexList.add(ExamUtils.isAllAnswered(questions.get(i), answers.get(i)) ? 1 : 0);
            }
        }

        // Kept in a field so the countdown timeout can close it.
        questionListDialog = new ExamCatalogDialog(this, currentIndex, ExamUtils.getQuestionContents(activityContext, questions), indexList);
        questionListDialog.setListener(new ExamCatalogDialog.CatalogSelectListener() {
            @Override
            public void onSelect(int index) {
                // Both branches cache input and scroll to the first invalid item; only choosing a
                // different index rebinds the views.
                if (currentIndex != index) {
                    saveAnswers(false, true);
                    currentIndex = index;
                    showCurrentQuestion();
                } else {
                    saveAnswers(false, true);
                }
            }
        });
        questionListDialog.show();
    }

    /**
     * 返回前置确认（是否保留缓存）。
     */
    public final void confirmExit() {
        String content;

        // The exit message is chosen by examType, with a fallback for unknown types.
        if(examType==2){
            content=getString(R.string.exam_doing_activity_020);
        }else if(examType==3){
            content=getString(R.string.exam_doing_activity_021);
        }else if(examType==4){
            content=getString(R.string.exam_doing_activity_022);
        }else if(examType==5){
            content=getString(R.string.exam_doing_activity_023);
        }else if(examType==6){
            content=getString(R.string.exam_doing_activity_024);
        }else if(examType==21){
            content=getString(R.string.exam_doing_activity_025);
        }else{
            content=getString(R.string.exam_doing_activity_026);
        }

        ConfirmCheckDialog confirmCheckDialog = new ConfirmCheckDialog(this, getString(R.string.exam_doing_activity_002),
                content, new ConfirmCheckDialog.CheckDialogListener() {
            // Confirm does nothing here; leaving happens only in onCancel.
            @Override
            public void onConfirm(boolean checkFlag) {
            }

            @Override
            public void onCancel(boolean checkFlag) {
                // Caches the current input first; the cache is deleted only when the box is
                // unchecked, and the box starts checked, so by default the answers are kept.
                saveAnswers(false, false);
                if (!checkFlag) {
                    AppDatabase.deleteExamCache(examId);
                }
                releaseController();
                finish();
            }
        });
        // Touching outside does not close the dialog, so the user has to pick a button.
        confirmCheckDialog.setTouchOutsideCancelable(false);
        confirmCheckDialog.setCheckText(getString(R.string.exam_doing_activity_027));
        confirmCheckDialog.setChecked(true);
        confirmCheckDialog.show();
    }

    /**
     * 释放 Controller 内部资源
     */
    public final void releaseController() {
        // Called before every finish, on destroy and before next or previous navigation.
        if (paperController != null) {
            paperController.resetAll();
        }
    }

    /**
     * 交卷提交
     */
    public void submitExam() {
        // The loading dialog cannot be cancelled and the next button is disabled while the request
        // runs; only the failure path enables it again.
        v4LoadingDialog = new LoadingDialog(activityContext, getString(R.string.exam_doing_activity_028));
        v4LoadingDialog.setCancelableFlag(false);
        v4LoadingDialog.show();
        nextButton.setEnabled(false);

        // Flattens answers in question order and stamps every bean with the final usedSeconds.
        List<ExamSubmitBean> allSubmitBeans = new ArrayList<>();
        for (List<ExamSubmitBean> answerList : answers) {
            for (ExamSubmitBean bean : answerList) {
                bean.setUsedTime(usedSeconds);
                allSubmitBeans.add(bean);
            }
        }

        int[] resultArr = new int[2];
        // The score is worked out on the device and sent as the "score" parameter.
        userScore = ExamUtils.calcExamScore(allSubmitBeans, questions, totalScore, resultArr);

        ExamQuestionParams params = new ExamQuestionParams();
        params.put("score", "" + userScore);
        // Wall-clock seconds since the paper loaded, capped at duration. Example: loaded 90.5
        // seconds ago with duration 60 gives 60. This differs from usedSeconds, which includes
        // cached time.
        elapsedSeconds = (System.currentTimeMillis() - questionStartTime) / 1000;
        if (elapsedSeconds > duration) {
            elapsedSeconds = duration;
        }
        params.put("usedTime", "" + elapsedSeconds);

        // moduleCode and its id follow fromWhere; 9, 10 and 11 all send examLibrary with labId,
        // and any other value sends only score and usedTime.
        if (fromWhere == 7) {
            params.put("moduleCode", "courseExam");
            params.put("courseId", "" + courseId);
        } else if (fromWhere == 2) {
            params.put("moduleCode", "trainingClass");
            params.put("courseItemId", "" + courseItemId);
        } else if (fromWhere == 0 || fromWhere == 1) {
            params.put("moduleCode", "task");
            params.put("taskItemId", "" + taskItemId);
        } else if (fromWhere == 4) {
            params.put("moduleCode", "activity");
            params.put("activityId", "" + activityId);
            params.put("enterObjType", "" + enterObjType);
            params.put("enterObjId", "" + enterObjId);
        } else if (fromWhere == 6) {
            params.put("moduleCode", "class");
            params.put("eventResId", "" + eventResId);
        } else if (fromWhere == 10) {
            params.put("moduleCode", "examLibrary");
            params.put("libraryId", "" + labId);
        } else if (fromWhere == 9) {
            params.put("moduleCode", "examLibrary");
            params.put("libraryId", "" + labId);
        } else if (fromWhere == 11) {
            params.put("moduleCode", "examLibrary");
            params.put("libraryId", "" + labId);
        } else if (fromWhere == 14) {
            params.put("moduleCode", "liveTask");
            params.put("liveTaskId", "" + liveTaskId);
        }

        ApiRequests.submitExamAnswers(startTime, examId, params, allSubmitBeans, new JsonCallback() {
            @Override
            public void onFailure(int errorCode, String errorMessage) {
                // On failure the user stays on the screen and can press next again to retry.
                if (v4LoadingDialog != null) {
                    v4LoadingDialog.cancel();
                }
                showToast(errorMessage);
                nextButton.setEnabled(true);
            }

            @Override
            public void onSuccess(String result, int code, String errorMessage) {
                // The parsed result goes straight to handleExamResult for routing.
                handleExamResult(JsonUtils.parseObject(result, ExamResultVo.class));
            }
        });
    }

    /**
     * 启动计时器（只计时）
     */
    public final void startElapsedTimer() {
        timer = Observable.interval(1L, 1L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long sequence) throws Exception {
                        // Count-up only: nothing is displayed and no limit is enforced.
                        usedSeconds++;
                    }
                });
    }

    /**
     * 切换显示答案状态
     */
    public final void toggleShowAnswer() {
        // Flips the current question's flag and applies it to the button and the controller.
        showAnswerFlags[currentIndex] = !showAnswerFlags[currentIndex];
        applyShowAnswerState(showAnswerFlags[currentIndex], true);
    }

    @Override
    public void onBackPressed() {
        // Back behaves like the header's left action.
        confirmExit();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.mTvNext:
                releaseController();
                goNextQuestion();
                break;
            case R.id.mTvPrevious:
                releaseController();
                goPreviousQuestion();
                break;
            case R.id.mTvShowAnswer:
                // Toggling show-answer neither saves nor validates input.
                toggleShowAnswer();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing stops ticks from reaching a destroyed activity.
        if (timer != null) {
            timer.dispose();
        }
        releaseController();
    }

    public void onEventMainThread(LabelItem labelItem) {
        // Forwards the received label's name to EventPoster.postCourseEvent.
        EventPoster.postCourseEvent(labelItem.getName());
    }

    @Override
    public void onResume() {
        super.onResume();
        // A result parked during a forced submit opens as soon as the user returns.
        isResumed = true;
        openPendingResult();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cleared on stop, so a forced result reached while in the background gets parked.
        isResumed = false;
    }

    @Override
    public void initListener() {
        super.initListener();
        // Registered before any state is loaded, so SwitchScreenEvent and LabelItem events are
        // delivered from the start.
        registerEventBus();

        // Both containers must exist before the cache is read below and before loadExamPaper fills
        // answers.
        cacheBeans = new SparseArray<>();
        answers = new ArrayList<>();

        courseId = getIntent().getLongExtra("courseId", 0);
        duration = getIntent().getIntExtra("duration", 0);
        examType = getIntent().getIntExtra("examType", 0);
        examTitle = getIntent().getStringExtra("examTitle");
        fromWhere = getIntent().getIntExtra("fromWhere", -1);
        activityBean = (ExamActivityBean) getIntent().getSerializableExtra("ExamActivityBean");
        if (activityBean != null) {
            totalScore = activityBean.getTotalScore();
            activityBean.getPassScore();
            randomOption = activityBean.getNeedRandomOption() == 2;
            showAnswerOnError = activityBean.getAllowShowAnswerOnError() == 1;
        }

        // examId defaults to -1 when the extra is missing.
        examId = getIntent().getLongExtra("_id", -1);
        // This same mode is what verifyTicket receives.
        submitMode = examType != 6 ? 1 : 2;
        taskItemId = getIntent().getLongExtra("taskItemId", 0L);
        courseItemId = getIntent().getLongExtra("courseItemId", 1);
        enterObjType = getIntent().getStringExtra("enterObjType");
        enterObjId = getIntent().getStringExtra("enterObjId");
        activityId = getIntent().getStringExtra("activityId_gqbt");
        classId = getIntent().getLongExtra("classId", 0);
        eventResId = getIntent().getLongExtra("eventResId", 0);
        canFinishItem = getIntent().getBooleanExtra("canFinishItem", false);
        labId = getIntent().getLongExtra("labId", 0L);
        limitType = getIntent().getIntExtra("limitType", -1);
        // Defaults to 1, so without the extra the countdown ignores expiredTime.
        submitAfterExpireFlag = getIntent().getIntExtra("submitAfterExpire", 1);
        expiredTime = getIntent().getLongExtra("expiredTime", 0);
        ticket = getIntent().getStringExtra("ticket");
        raffleEnterObjectType = getIntent().getStringExtra("raffleEnterObjectType");
        raffleEnterObjectId = getIntent().getStringExtra("raffleEnterObjectId");
        liveTaskId = getIntent().getLongExtra("liveTaskId", 0);
        switchScreenEnable = getIntent().getBooleanExtra("switchScreenEnable", false);
        switchScreenMaxTimes = getIntent().getIntExtra("switchScreenMaxTimes", 0);
        isForceCommit = getIntent().getIntExtra("isForceCommit", 0) == 1;
        examEndTime = getIntent().getLongExtra("examEndTime", 0);

        // Restores cached answers under their orderNo; usedSeconds becomes the largest costTime,
        // for example 75 from costs 30, 75 and 40.
        int temp = 0;
        List<UserExamCacheBean> examCacheBeanList = AppDatabase.getExamCache(examId);
        for (UserExamCacheBean bean : examCacheBeanList) {
            cacheBeans.put(bean.getOrderNo(), bean);
            temp = bean.getCostTime() > temp ? bean.getCostTime() : temp;
        }
        usedSeconds = temp;

        // Input is enabled in the controller only for examType 3 with showAnswerOnError.
        boolean enableInput = showAnswerOnError && examType == 3;
        paperController = new ExamQuestionHelper(activityContext, questionRootLayout);
        paperController.setEnableInput(enableInput);
        paperController.setShowAnalysis(true);
        // Only a switch to showing the answer is reflected on the button; a false report is
        // ignored.
        paperController.setListener(new ExamQuestionHelper.OnStateChangeListener() {
            @Override
            public void onStateChanged(boolean showAnswer) {
                if (showAnswer) {
                    applyShowAnswerState(true, false);
                }
            }
        });

        // The header is set up before the asynchronous paper request starts.
        setupHeader();
        loadExamPaper();
    }

    //切屏事件 更新切屏次数，达到最大切屏次数则提交试卷
    public void onEventMainThread(SwitchScreenEvent switchScreenEvent) {
        // Any earlier tooltip is closed first, so only one is ever on screen.
        if (switchScreenTooltipDialog != null) {
            switchScreenTooltipDialog.cancel();
        }

        // Ignored when the feature is off or the limit is below 1.
        if (!switchScreenEnable || switchScreenMaxTimes < 1) return;

        switchScreenTimes++;
        // With a limit of 3, events one to three show the tooltip and report the switch; the
        // fourth forces submission.
        if (switchScreenTimes > switchScreenMaxTimes) {
            forceSubmit = true;
            // The submit runs even while in the background; the result screen then waits for
            // onResume.
            EventPoster.postGameRefreshEvent();
            submitExam();
        } else {
            switchScreenTooltipDialog = new ConfirmDialog(
                    activityContext,
                    getString(R.string.scho_tips),
                    getString(R.string.exam_doing_activity_030, switchScreenMaxTimes),
                    null);
            switchScreenTooltipDialog.setTouchOutsideCancelable(false);
            switchScreenTooltipDialog.setSingleButton();
            switchScreenTooltipDialog.show();
            //掉接口更新切屏次数
            ApiRequests.submitSwitchScreenInfo(examId, startTime, new JsonCallback() {
                @Override
                public void onFailure(int errorCode, String errorMessage) {
                    showToast(errorMessage);
                }

                @Override
                public void onSuccess(String result, int code, String errorMessage) {
                }
            });
        }
    }
}
