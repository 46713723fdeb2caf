/*
 * Shows the outcome of one exam attempt: an icon, tip text, score, time used, optional real-name
 * details, retry and analysis buttons, and for some entry points a lottery entry. initListener
 * reads every setting from the launching intent and then picks one source for the display. That
 * source is the result object passed in (fromWhere 13), the ExamActivityBean passed in, or, when
 * that bean is absent, the last result fetched from the server. showScoreResult and showResultInfo
 * fill the views; showScoreResult also sets the showRetry and showAnalysis flags and ends in
 * updateButtons, which turns them into visibility. Clicks either open the analysis page or reload
 * the exam detail and hand the forwarded extras to the detail page before closing.
 */
package com.sylefen.saas_reconfiguration.modules.examination.activity;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.enterprise.activity.TaskAndClassDetailActivity;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamActivityBean;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamResultVo;

import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.base.BaseActivity;
import app.base.log.MessageUtils;
import app.dialog.BaseDialog;
import app.dialog.ConfirmDialog;
import app.util.CommonUtils;
import app.util.JsonUtils;
import app.util.ThemeUtils;
import app.style.ViewStyler;
import app.ui.widget.HeaderActions;

import java.util.List;

import org.joda.time.DateTime;

/**
 * 考试结果页面
 *
 */
public class ExamResultActivity extends BaseActivity implements View.OnClickListener {
    @BindView(id = R.id.mV4_HeaderView_Light)
    public HeaderActions headerView;
    @BindView(id = R.id.mIvIcon)
    public ImageView iconView;
    @BindView(id = R.id.mTvTips)
    public TextView tipsView;
    @BindView(id = R.id.mTvScore)
    public TextView scoreView;
    @BindView(id = R.id.mTvScoreLabel)
    public TextView scoreLabelView;
    /**
     * 实名考试信息
     */
    @BindView(id = R.id.mLayoutExamResultInfo)
    public View resultInfoLayout;
    @BindView(id = R.id.mTvUserName)
    public TextView userNameView;
    @BindView(id = R.id.mTvExamName)
    public TextView examNameView;
    @BindView(id = R.id.mTvDuration)
    public TextView durationView;
    @BindView(id = R.id.mTvSubmitTime)
    public TextView submitTimeView;
    @BindView(id = R.id.mLayoutSwitchScreenTimes)
    public View switchScreenLayout;//切屏次数
    @BindView(id = R.id.mTvSwitchScreenTimes)
    public TextView switchScreenTimesView;//切屏次数content
    /**
     * One-line time text, shown instead of the real-name block whenever that block is hidden.
     */
    @BindView(id = R.id.mTvTimeForNotExam)
    public TextView timeForNotExamView;
    @BindView(id = R.id.mLayoutButtonArea)
    public View buttonLayout;
    @BindView(id = R.id.mTvResultSmall)
    public ColorTextView resultSmallView;
    /**
     * Gap between the two buttons, visible only when both buttons are.
     */
    @BindView(id = R.id.mViewSpace)
    public View spaceView;
    @BindView(id = R.id.mTvRetrySmall)
    public TextView retryView;
    /**
     * 抽奖区域
     */
    @BindView(id = R.id.mLayoutRaffle)
    public ViewGroup raffleLayout;

    /**
     * Read from the "examTitle" extra and forwarded to the analysis and detail pages.
     */
    public String examTitle;
    /**
     * Read from the "type" extra, -1 when absent; 2 enables the real-name info block, and 2 or 3
     * let the analysis button open the analysis page.
     */
    public int examType;
    public long examId;
    /**
     * Seconds used, from the "usedTime" extra; only the ExamActivityBean path displays it.
     */
    public int usedTime;
    /**
     * 是否还有考试次数，默认有
     */
    public boolean canFinishTaskItem = true;
    /**
     * Retry flag; it starts true, initListener and showScoreResult may clear it per entry point,
     * and it takes effect only when updateButtons runs.
     */
    public boolean showRetry = true;
    /**
     * Analysis flag, set in showScoreResult from the exam's analysis rule.
     */
    public boolean showAnalysis = false;

    //从哪里进来的
    public int fromWhere;
    /**
     * Result from the "mExamResultVo" extra; it drives the page when fromWhere is 13, and its id
     * is then forwarded to the analysis page.
     */
    public ExamResultVo examResultVo;
    public long courseItemId;
    public long taskItemId;
    public String enterObjType;
    public String enterObjId;
    /**
     * From the "activityId_gqbt" extra; used as the lottery object id for fromWhere 4 and
     * forwarded on retry under the same key.
     */
    public String activityId;
    public long classId;
    public long eventResId;

    /**
     * From the "canFinishItem" extra, default false; decides retry for fromWhere 6 and is
     * forwarded on retry.
     */
    public boolean canFinishItem;
    public int submitAfterExpire;
    public long expiredTime;
    public String raffleEnterObjectType;
    public String raffleEnterObjectId;
    public long liveTaskId;
    /**
     * When present and fromWhere is not 13, the score comes from this bean together with userScore
     * and usedTime; when null, the result is fetched from the server.
     */
    public ExamActivityBean examActivity;
    public int userScore;// 用户分数
    /**
     * Empty means the current user's own result; otherwise the page shows that student's result,
     * uses the student endpoint, hides retry and shows the history button.
     */
    public String studentUserId = "";


    @Override
    public void initContentView() {
        setContentView(R.layout.exam_result_activity);
    }

    /**
     * 查询抽奖信息，成功后设置抽奖入口
     */
    public final void loadLotteryInfo(String enterObjType, String enterObjId) {
        // On success the callback sets up the raffle entry on raffleLayout; on failure it only
        // shows a toast.
        ApiRequests.reportEnterObject(enterObjType, enterObjId, new LotteryInfoCallback(this, enterObjType, enterObjId));
    }

    /**
     * 从服务端读取最近一次的考试结果
     * 获取失败、无结果或结果未提交时，提示并退出页面
     */
    public final void loadExamResult() {
        JsonCallback callback = new JsonCallback() {
            @Override
            public void onFailure(int errCode, String errTip) {
                // A request failure shows the server tip and then the exit dialog, so the page
                // cannot stay empty.
                showToast(errTip);
                showExitDialog();
            }

            @Override
            public void onSuccess(String responseBody, int errCode, String errTip) {
                // Parses the body as an array of results; a null or empty list means there is
                // nothing to show.
                List<ExamResultVo> examList = JsonUtils.parseArray(responseBody, ExamResultVo[].class);
                if (examList == null || examList.isEmpty()) {
                    showExitDialog();
                    return;
                }
                // Only the last element is used, so the server's ordering decides which attempt is
                // shown.
                ExamResultVo exam = examList.get(examList.size() - 1);
                // Only a result in state 2 is displayed; any other state ends with the exit
                // dialog.
                if (exam.getState() == 2) {
                    // Closes the loading dialog here; the other paths close it through
                    // showExitDialog.
                    MessageUtils.dismissDialog();
                    showScoreResult(exam);
                    showResultInfo(exam);
                } else {
                    showExitDialog();
                }
            }
        };

        // 根据用户id判断 获取用户自己或者他人的结果
        if (TextUtils.isEmpty(studentUserId)) {
            ApiRequests.updateTaskState(examId, callback);
        } else {
            // Both endpoints share one callback, so both must return the same array shape.
            ApiRequests.updateStudentState(examId, studentUserId, callback);
        }
    }

    public final void showResultInfo(ExamResultVo exam) {

        // The detailed block needs examType 2 and a non-null result; otherwise it is hidden and
        // the one-line time text that showUsedTime filled is shown instead.
        if (examType != 2 || exam == null) {
            resultInfoLayout.setVisibility(View.GONE);
            timeForNotExamView.setVisibility(View.VISIBLE);
            return;
        }
        //显示考试信息 （实名考试）
        resultInfoLayout.setVisibility(View.VISIBLE);
        // The short time line is hidden because the block has its own duration row.
        timeForNotExamView.setVisibility(View.GONE);
        userNameView.setText(exam.getRealName());
        examNameView.setText(exam.getExamName());
        // Formats the submit time as year.month.day hour:minute in the device's default zone.
        submitTimeView.setText(new DateTime(exam.getSubmitTime()).toString("yyyy.MM.dd HH:mm"));
        //是否开启了切屏
        if (exam.getIsEnableSwitchScreen() == 1) {
            // The switch-screen row appears only when the flag equals 1, with the count formatted
            // into the string resource.
            switchScreenLayout.setVisibility(View.VISIBLE);
            switchScreenTimesView.setText(getString(R.string.exam_result_activity_020, exam.getSwitchScreenTimes()));
        } else {
            switchScreenLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 显示考试的分数结果
     *
     * @param exam 为null时使用页面传入的数据显示，否则使用该结果对象显示
     */
    public final void showScoreResult(ExamResultVo exam) {
        if (exam == null) {
            //使用页面传入的考试数据
            showUsedTime(usedTime);
            // The score is shown only when the bean allows it (value 1); mark state 1 shows the
            // waiting icon and hides score and label with INVISIBLE, which keeps their layout
            // space.
            if (examActivity.getAllowShowScore() == 1) {
                if ((examActivity.getMarkState() == 1)) {
                    iconView.setImageResource(R.drawable.v4_pic_mission_img_wait);
                    tipsView.setText(getString(R.string.exam_result_activity_002));
                    scoreView.setVisibility(View.INVISIBLE);
                    scoreLabelView.setVisibility(View.INVISIBLE);
                } else {
                    scoreView.setText(userScore + "");
                    scoreView.setVisibility(View.VISIBLE);
                    scoreLabelView.setVisibility(View.VISIBLE);
                    // Pass when userScore reaches passScore: 60 against 60 passes, 59 fails; icon,
                    // tip and colour follow the result.
                    if (userScore >= examActivity.getPassScore()) {
                        iconView.setImageResource(R.drawable.v4_pic_mission_img_pass);
                        tipsView.setText(getString(R.string.exam_result_activity_003));
                        scoreView.setTextColor(ContextCompat.getColor(activityContext, R.color.v4_theme));
                        scoreLabelView.setTextColor(ContextCompat.getColor(activityContext, R.color.v4_theme));
                    } else {
                        iconView.setImageResource(R.drawable.v4_pic_mission_img_unpass);
                        tipsView.setText(getString(R.string.exam_result_activity_004));
                        scoreView.setTextColor(ContextCompat.getColor(activityContext, R.color.v4_sup_fb4e4e));
                        scoreLabelView.setTextColor(ContextCompat.getColor(activityContext, R.color.v4_sup_fb4e4e));
                    }
                }
            } else {
                iconView.setImageResource(R.drawable.v4_pic_mission_img_wait);
                tipsView.setText(getString(R.string.exam_result_activity_005));
                scoreView.setVisibility(View.INVISIBLE);
                scoreLabelView.setVisibility(View.INVISIBLE);
            }
            // 处理是否显示解析按钮
            if (examActivity.getAnalFlag() == 2) {
                // The analysis rule applies only when analFlag is 2: symbol 1 needs score >=
                // analScore, symbol 2 needs score <= analScore, and any other symbol leaves
                // showAnalysis unchanged.
                switch (examActivity.getAnalSymbol()) {
                    // 显示条件：分数大于等于设置分数
                    case 1:
                        showAnalysis = (userScore >= examActivity.getAnalScore());
                        break;
                    // 显示条件：分数小于等于设置分数
                    case 2:
                        showAnalysis = (userScore <= examActivity.getAnalScore());
                        break;
                }
                // 是否是最后一次显示（到达最大次数）
                if (examActivity.getShowResultLast() == 1
                        && examActivity.getMaxCount() >= 0
                        && examActivity.getUserJoinedCount() + 1 >= examActivity.getMaxCount()) {
                    // Reached when showResultLast is 1, maxCount is not negative and joined + 1 >=
                    // maxCount: with maxCount 3 and 2 joined, 2 + 1 >= 3 forces analysis on
                    // whatever the score.
                    showAnalysis = true;
                }
            } else {
                showAnalysis = false;
            }
            //是否提示用户被强制交卷
            showForceSubmitDialog(examActivity.getEnableSwitchScreenTimes());
        } else {
            //使用服务端返回的结果
            showUsedTime(exam.getUsedTime());
            // Own result: the server object decides score visibility, mark state and pass, and
            // analysis follows that object's own rule.
            if (TextUtils.isEmpty(studentUserId)) {
                // 显示成绩还是提示 自己的结果
                if (exam._isAllowShowScore()) {
                    if ((exam.getMarkState() == 1)) {
                        iconView.setImageResource(R.drawable.v4_pic_mission_img_wait);
                        tipsView.setText(getString(R.string.exam_result_activity_002));
                        scoreView.setVisibility(View.INVISIBLE);
                        scoreLabelView.setVisibility(View.INVISIBLE);
                    } else {
                        scoreView.setText(exam.getScore() + "");
                        scoreView.setVisibility(View.VISIBLE);
                        scoreLabelView.setVisibility(View.VISIBLE);
                        // Pass comes from the result's isPassed, not from comparing against a
                        // threshold here.
                        if (exam.isPassed()) {
                            iconView.setImageResource(R.drawable.v4_pic_mission_img_pass);
                            tipsView.setText(getString(R.string.exam_result_activity_003));
                            scoreView.setTextColor(ContextCompat.getColor(activityContext, R.color.v4_theme));
                            scoreLabelView.setTextColor(ContextCompat.getColor(activityContext, R.color.v4_theme));
                        } else {
                            iconView.setImageResource(R.drawable.v4_pic_mission_img_unpass);
                            tipsView.setText(getString(R.string.exam_result_activity_004));
                            scoreView.setTextColor(ContextCompat.getColor(activityContext, R.color.v4_sup_fb4e4e));
                            scoreLabelView.setTextColor(ContextCompat.getColor(activityContext, R.color.v4_sup_fb4e4e));
                        }
                    }
                } else {
                    iconView.setImageResource(R.drawable.v4_pic_mission_img_wait);
                    tipsView.setText(getString(R.string.exam_result_activity_005));
                    scoreView.setVisibility(View.INVISIBLE);
                    scoreLabelView.setVisibility(View.INVISIBLE);
                }

                // 处理是否显示解析按钮
                if (exam.getAnalFlag() == 2) {
                    // Same symbol rule as the bean branch, but both score and threshold come from
                    // the result.
                    switch (exam.getAnalSymbol()) {
                        // 显示条件：分数大于等于设置分数
                        case 1:
                            showAnalysis = (exam.getScore() >= exam.getAnalScore());
                            break;
                        // 显示条件：分数小于等于设置分数
                        case 2:
                            showAnalysis = (exam.getScore() <= exam.getAnalScore());
                            break;
                    }
                    // 是否是最后一次显示（到达最大次数）
                    if (exam.getShowResultLast() == 1
                            && exam.getMaxCount() >= 0
                            && exam.getUserJoinedCount() >= exam.getMaxCount()) {
                        // Unlike the bean branch, nothing is added to the joined count: with
                        // maxCount 3 the joined count must already be 3.
                        showAnalysis = true;
                    }
                } else {
                    showAnalysis = false;
                }

                //是否提示用户被强制交卷
                showForceSubmitDialog(exam.getSwitchScreenTimes());
            } else {//查看他人的结果
                // Another student's result: there is no allow-show check, the score shows unless
                // mark state is 1, and the tips use their own strings.
                if (exam.getMarkState() == 1) {
                    iconView.setImageResource(R.drawable.v4_pic_mission_img_wait);
                    tipsView.setText(getString(R.string.exam_result_activity_002));
                    scoreView.setVisibility(View.INVISIBLE);
                    scoreLabelView.setVisibility(View.INVISIBLE);
                } else {
                    scoreView.setText(exam.getScore() + "");
                    scoreView.setVisibility(View.VISIBLE);
                    scoreLabelView.setVisibility(View.VISIBLE);
                    if (exam.isPassed()) {
                        iconView.setImageResource(R.drawable.v4_pic_mission_img_pass);
                        tipsView.setText(getString(R.string.exam_result_activity_017));
                        scoreView.setTextColor(ContextCompat.getColor(activityContext, R.color.v4_theme));
                        scoreLabelView.setTextColor(ContextCompat.getColor(activityContext, R.color.v4_theme));
                    } else {
                        iconView.setImageResource(R.drawable.v4_pic_mission_img_unpass);
                        tipsView.setText(getString(R.string.exam_result_activity_018));
                        scoreView.setTextColor(ContextCompat.getColor(activityContext, R.color.v4_sup_fb4e4e));
                        scoreLabelView.setTextColor(ContextCompat.getColor(activityContext, R.color.v4_sup_fb4e4e));
                    }
                }
                // For another student, retry is hidden and analysis offered, before the fromWhere
                // overrides below.
                showRetry = false;
                showAnalysis = true;
            }
        }
        //不显示重考和解析
        if (fromWhere == 8) {
            // fromWhere 8 hides both buttons, overriding every branch above.
            showRetry = false;
            showAnalysis = false;
        }
        // For fromWhere 1, a false canFinishTaskItem hides retry and leaves analysis as set.
        if (fromWhere == 1) {
            //不能完成任务项时不显示重考
            if (!canFinishTaskItem) {
                showRetry = false;
            }
        }
        // Applies the flags at the end of every path; any later flag change needs another call.
        updateButtons();
    }


    public void showUsedTime(int usedTime) {
        // Splits seconds, e.g. 125 gives 2 and 5, shown as minutes then seconds with their unit
        // strings; under 60, e.g. 45, the minutes part is omitted, and 0 shows as 0 seconds.
        int minutes = usedTime / 60;
        int seconds = usedTime % 60;

        String timeString = "";
        if (minutes > 0) {
            timeString += minutes + getString(R.string.exam_result_activity_007);
        }
        timeString += seconds + getString(R.string.exam_result_activity_008);
        durationView.setText(timeString);
        // Both time views are filled; showResultInfo decides which one is visible.
        timeForNotExamView.setText(getString(R.string.exam_result_activity_006) + timeString);
    }

    public final void showForceSubmitDialog(int switchScreenTimes) {
        // Shown only when the launching intent set "isForceSubmit"; the count passed in fills the
        // message, and the single-button dialog has no listener and ignores touches outside it.
        boolean isForceSubmit = getIntent().getBooleanExtra("isForceSubmit", false);
        if (isForceSubmit) {
            BaseDialog dialog = new ConfirmDialog(activityContext, getString(R.string.scho_tips), getString(R.string.exam_result_activity_021, switchScreenTimes), null);
            dialog.setTouchOutsideCancelable(false);
            ((ConfirmDialog) dialog).setSingleButton();
            dialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.mTvResultSmall) {
            // Only exam types 2 and 3 open analysis; for other types the click does nothing.
            if (examType == 2
                    || examType == 3) {
                Intent intent = new Intent(this, ExamAnalysisActivity.class);
                intent.putExtra("name", examTitle);
                intent.putExtra("id", examId);
                if (!TextUtils.isEmpty(studentUserId)) {
                    intent.putExtra("studentUserId", studentUserId);
                }
                // fromWhere 13 also passes the result id, read from examResultVo, which that entry
                // point supplies.
                if (fromWhere == 13) {
                    intent.putExtra("examResultId", examResultVo.getId());
                }
                startActivity(intent);
            }

        } else if (id == R.id.mTvRetrySmall) {
            showLoading();
            // Fetches the detail with type 1 as a gate: the body is ignored, success opens the
            // detail page and failure only shows a toast.
            ApiRequests.getDetailByIdAndType(examId, 1, new JsonCallback() {
                @Override
                public void onFailure(int errCode, String errTip) {
                    dismissLoading();
                    showToast(errTip);
                }

                @Override
                public void onSuccess(String responseBody, int errCode, String errTip) {
                    dismissLoading();
                    Intent intent = new Intent(activityContext, TaskAndClassDetailActivity.class);
                    // With CLEAR_TOP, if the detail page is already in the task, the activities
                    // above it are closed and this intent is delivered to it.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // Forwards the ids and entry settings read in initListener, with the task,
                    // class and activity states reset to 0.
                    intent.putExtra("objId", examId);
                    intent.putExtra("examType", examType);
                    intent.putExtra("examTitle", examTitle);
                    intent.putExtra("fromWhere", fromWhere);
                    intent.putExtra("taskState", 0);
                    intent.putExtra("taskItemId", taskItemId);
                    intent.putExtra("courseItemId", courseItemId);
                    intent.putExtra("classState", 0);
                    intent.putExtra("activitiesStatus", 0);
                    intent.putExtra("enterObjType", enterObjType);
                    intent.putExtra("enterObjId", enterObjId);
                    intent.putExtra("activityId_gqbt", activityId);
                    intent.putExtra("classTaskState", 0);
                    intent.putExtra("classId", classId);
                    intent.putExtra("eventResId", eventResId);
                    intent.putExtra("canFinishItem", canFinishItem);
                    intent.putExtra("submitAfterExpire", submitAfterExpire);
                    intent.putExtra("expiredTime", expiredTime);
                    intent.putExtra("raffleEnterObjectType", raffleEnterObjectType);
                    intent.putExtra("raffleEnterObjectId", raffleEnterObjectId);
                    intent.putExtra("liveTaskId", liveTaskId);
                    startActivity(intent);
                    finish();
                }
            });
        }
    }

    public void showExitDialog() {
        dismissLoading();
        // Used when no displayable result exists; its one button finishes the page, and onCancel
        // does nothing.
        BaseDialog dialog = new ConfirmDialog(activityContext, getString(R.string.exam_result_activity_009),
                new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        finish();
                    }

                    @Override
                    public void onCancel() {
                    }
                });
        dialog.setKeepOpen(true);
        ((ConfirmDialog) dialog).setSingleButton();
        dialog.show();
    }

    public final void updateButtons() {
        // The spacer shows only when both buttons do, and the whole area hides when neither does:
        // retry true and analysis false shows retry alone, without the spacer.
        CommonUtils.setVisible(retryView, showRetry);
        CommonUtils.setVisible(resultSmallView, showAnalysis);
        CommonUtils.setVisible(spaceView, showRetry && showAnalysis);
        CommonUtils.setVisible(buttonLayout, showRetry || showAnalysis);
    }

    @Override
    public void initListener() {
        super.initListener();
        // All extras are read before any view is filled, since showScoreResult and onClick depend
        // on these fields; type, id, fromWhere and the item ids default to -1.
        examType = getIntent().getIntExtra("type", -1);
        examId = getIntent().getLongExtra("id", -1L);
        examTitle = getIntent().getStringExtra("examTitle");
        fromWhere = getIntent().getIntExtra("fromWhere", -1);
        examResultVo = (ExamResultVo) getIntent().getSerializableExtra("mExamResultVo");
        examActivity = (ExamActivityBean) getIntent().getSerializableExtra("ExamActivityBean");
        userScore = getIntent().getIntExtra("userScore", 0);
        usedTime = getIntent().getIntExtra("usedTime", 0);
        taskItemId = getIntent().getLongExtra("taskItemId", -1L);
        canFinishTaskItem = getIntent().getBooleanExtra("canFinishTaskItem", true);//做下一个练习时的条件判断
        courseItemId = getIntent().getLongExtra("courseItemId", -1L);

        enterObjType = getIntent().getStringExtra("enterObjType");
        enterObjId = getIntent().getStringExtra("enterObjId");

        activityId = getIntent().getStringExtra("activityId_gqbt");
        classId = getIntent().getLongExtra("classId", 0L);
        eventResId = getIntent().getLongExtra("eventResId", 0L);

        canFinishItem = getIntent().getBooleanExtra("canFinishItem", false);

        submitAfterExpire = getIntent().getIntExtra("submitAfterExpire", 1);
        expiredTime = getIntent().getLongExtra("expiredTime", 0L);

        raffleEnterObjectType = getIntent().getStringExtra("raffleEnterObjectType");
        raffleEnterObjectId = getIntent().getStringExtra("raffleEnterObjectId");
        liveTaskId = getIntent().getLongExtra("liveTaskId", 0L);
        // Replaces the empty default; a missing extra leaves null, which the isEmpty checks treat
        // as the user's own result.
        studentUserId = getIntent().getStringExtra("studentUserId");

        headerView.setBackAction(getString(R.string.exam_result_activity_001), new HeaderActions.ConfirmListener() {
            @Override
            public void onConfirm() {
                finish();
            }
        });
        boolean showHistory = getIntent().getBooleanExtra("showHistory", false);
        // The history icon shows for fromWhere 9, 10 or 11, the showHistory extra, or another
        // student's result, and opens history for examId with that student id.
        if (fromWhere == 11
                || fromWhere == 9
                || fromWhere == 10
                ||  showHistory || !TextUtils.isEmpty(studentUserId)) {//右侧显示历史按钮
            headerView.setRightImage(R.drawable.v4_pic_icon_history_black);
            headerView.setRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ExamHistoryActivity.launchWithStudent(activityContext, examId, studentUserId);
                }
            });
        }

        retryView.setOnClickListener(this);
        resultSmallView.setOnClickListener(this);
        ViewStyler.apply(resultSmallView, ThemeUtils.getAccentColor(), true);

        // Must run before showScoreResult, which reads showRetry and may still clear it.
        if (fromWhere == 6) {//重考按钮由canFinishItem决定
            showRetry = canFinishItem;
        }

        // fromWhere 13 uses the passed result with retry hidden; a missing ExamActivityBean
        // triggers a server load; otherwise the bean drives the score while examResultVo, possibly
        // null, drives the info block.
        if (fromWhere == 13) {
            showRetry = false;
            showScoreResult(examResultVo);
            showResultInfo(examResultVo);
        } else if (examActivity == null) {
            // On this path showScoreResult and updateButtons run only inside the callback, so the
            // button flags take effect after the response.
            showLoading();
            loadExamResult();
        } else {
            showScoreResult(null);
            showResultInfo(examResultVo);
        }
        // fromWhere 4 looks up the lottery with type "HD" and activityId, while fromWhere 6 uses
        // the raffle extras; both are independent of the result source chosen above.
        if (fromWhere == 4) {
            loadLotteryInfo("HD", activityId);
        }
        // 查询抽奖信息
        if (fromWhere == 6) {
            loadLotteryInfo(raffleEnterObjectType, raffleEnterObjectId);
        }
    }
}
