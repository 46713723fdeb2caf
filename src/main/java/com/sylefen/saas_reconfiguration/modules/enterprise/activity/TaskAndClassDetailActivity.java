/*
 * Shows the start screen for a practice, exam, questionnaire, notice paper or evaluation, then
 * hands the user on to the answering screen or a result screen. initData copies the launching
 * Intent's extras into public fields. initListener wires the header and start button and then
 * calls loadTaskDetail. If any incoming state already marks the item as finished, loadTaskDetail
 * forwards those extras to a result activity and finishes. Otherwise it fetches the activity
 * detail into activityBean and fills the labels. A start tap asks the server for an exam ticket,
 * and startExam opens ExamDoingActivity with extras chosen by fromWhere.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.activity;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.examination.activity.ExamDoingActivity;
import com.sylefen.saas_reconfiguration.modules.examination.activity.ExamHistoryActivity;
import com.sylefen.saas_reconfiguration.modules.examination.activity.ExamResultActivity;
import com.sylefen.saas_reconfiguration.modules.examination.activity.NotExamResultActivity;
import com.sylefen.saas_reconfiguration.modules.examination.activity.ResearchHistoryActivity;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamActivityBean;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamAuthVo;
import com.sylefen.saas_reconfiguration.modules.login.activity.LoginActivity;
import com.sylefen.saas_reconfiguration.modules.study.evaluation_new.old.activity.EvaluationResultActivity;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import app.common.UserPrefs;
import app.ui.widget.HeaderActions;
import app.base.BaseActivity;
import app.util.ImageLoader;
import app.util.JsonUtils;
import app.util.ThemeUtils;
import app.util.TimeUtils;
import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.style.ViewStyler;

/**
 * 考试开始界面
 */
public class TaskAndClassDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Header bar: its back action finishes this screen, and initListener adds a history button for
     * entries 9, 10 and 11.
     */
    @BindView(id = R.id.mV4_HeaderView_Dark)
    public V4_HeaderViewDark headerView;

    @BindView(id = R.id.mTvTitle)
    public TextView titleView;

    @BindView(id = R.id.mIvIcon)
    public ImageView iconView;

    /**
     * Each layout/text pair below works the same way: loadTaskDetail sets the layout's visibility
     * by examType and fills the text from activityBean.
     */
    @BindView(id = R.id.mLayoutTime)
    public View timeLayout;
    @BindView(id = R.id.mTvTime)
    public TextView timeView;

    @BindView(id = R.id.mLayoutScore)
    public View scoreLayout;
    @BindView(id = R.id.mTvScore)
    public TextView scoreView;

    @BindView(id = R.id.mLayoutPeopleNumber)
    public View peopleNumberLayout;
    @BindView(id = R.id.mTvPeopleNumber)
    public TextView peopleNumberView;

    @BindView(id = R.id.mLayoutTimes)
    public View timesLayout;
    @BindView(id = R.id.mTvTimes)
    public TextView timesView;

    /**
     * Only examType 2 changes this row's visibility, and only when the bean enables switch-screen;
     * other types leave it as the layout file sets it.
     */
    @BindView(id = R.id.mLayoutSwitchScreeTimes)
    public View switchScreenTimesLayout;
    @BindView(id = R.id.mTvSwitchScreeTimes)
    public TextView switchScreenTimesView;

    @BindView(id = R.id.mLayoutDesc)
    public View descLayout;
    @BindView(id = R.id.mTvDesc)
    public TextView descView;

    /**
     * The start button: its listener is this activity, and its colour is set once in initListener
     * and set again after the detail loads.
     */
    @BindView(id = R.id.mTvStart)
    public ColorTextView startView;

    /**
     * Branch values: 9, 10 and 11 turn on the history button and attempt limits, and startExam
     * adds extras for 0, 1, 2, 4, 6, 9, 10, 11 and 14; -1 means the extra was absent.
     */
    public int fromWhere = -1;// 从任务界面、课程进来的考试/研讨/评估
    /**
     * A value of 2 or 3 makes loadTaskDetail jump straight to a result screen.
     */
    public int taskState;
    public int classState;
    public long taskItemId;// 任务管理，试题、试卷、研讨、评估明细id
    public long courseItemId;// 课程管理，考试、评估明细id

    public String examTitle;
    /**
     * Chooses the result screen, the header title and button text, the history screen, and the
     * type code sent when starting (6 sends 2, others send 1).
     */
    public int examType;
    public long objId; // 作业ID，试卷ID
    /**
     * Null until getActivityDetail2 succeeds; onClick, startExam and showLimitTip all read it.
     */
    public ExamActivityBean activityBean;

    /**
     * A value of 1 or 2 redirects to a result screen, as classState 2 does.
     */
    public int activitiesStatus;
    public String enterObjType;
    public String enterObjId;
    /**
     * Read from and written back under the "activityId_gqbt" key, not under the field's own name.
     */
    public String activityId;

    // 公共课的考试课程完成后回跳到公共课的详情页
    public long classId;  //课程id
    public long eventResId;//公共课id(赛事id)
    /**
     * Declared long but filled with getIntExtra; a value of 2 redirects to results.
     */
    public long classTaskState = 0; //任务状态

    // 公共课
    public boolean canFinishItem;
    public boolean canFinishTaskItem = true;
    /**
     * Defaults to 1 when the extra is missing, and is forwarded to both the result and the
     * answering screens.
     */
    public int submitAfterExpire;//过期后可否提交 1-可以提交，2-不可提交
    public long expiredTime;//过期时间

    // 实名
    public String raffleEnterObjectType;
    public String raffleEnterObjectId;

    // 会销实名领奖
    public long liveTaskId;

    @Override
    public void initContentView() {
        // The layout must contain every id named in the BindView annotations above.
        setContentView(R.layout.act_exam_start);
    }

    @Override
    public void initData() {
        super.initData();
        headerView.setTitleAndListener("", new HeaderActions.ConfirmListener() {
            @Override
            public void onConfirm() {
                finish();
            }
        });

        // Missing ids and states default to -1, which no branch below treats as a real value; an
        // examType of -1 lands on the evaluation result screen.
        examType = getIntent().getIntExtra("examType", -1);
        objId = getIntent().getLongExtra("objId", -1);
        fromWhere = getIntent().getIntExtra("fromWhere", -1);
        examTitle = getIntent().getStringExtra("examTitle");

        taskItemId = getIntent().getLongExtra("taskItemId", -1);
        taskState = getIntent().getIntExtra("taskState", -1);
        canFinishTaskItem = getIntent().getBooleanExtra("canFinishTaskItem", true);

        courseItemId = getIntent().getLongExtra("courseItemId", -1);
        classState = getIntent().getIntExtra("classState", -1);

        activitiesStatus = getIntent().getIntExtra("activitiesStatus", -1);
        enterObjType = getIntent().getStringExtra("enterObjType");
        enterObjId = getIntent().getStringExtra("enterObjId");
        // The key carries an extra suffix, so senders must use "activityId_gqbt".
        activityId = getIntent().getStringExtra("activityId_gqbt");

        // 进入公共课考试课程时,需要课程id跳转至公共课详情页
        classId = getIntent().getLongExtra("classId", 0);
        // 公共课id
        eventResId = getIntent().getLongExtra("eventResId", 0);
        // 任务状态
        classTaskState = getIntent().getIntExtra("classTaskState", 0);
        // 是否可提交
        canFinishItem = getIntent().getBooleanExtra("canFinishItem", false);
        // Defaults to 1 when absent, unlike the other flags here, which default to 0 or false.
        submitAfterExpire = getIntent().getIntExtra("submitAfterExpire", 1);
        expiredTime = getIntent().getLongExtra("expiredTime", 0);

        // 考试实名
        raffleEnterObjectType = getIntent().getStringExtra("raffleEnterObjectType");
        raffleEnterObjectId = getIntent().getStringExtra("raffleEnterObjectId");

        // 会销
        liveTaskId = getIntent().getLongExtra("liveTaskId", 0);
    }

    @Override
    public void initListener() {
        super.initListener();
        // Only these three entries have history and limited attempts, and the same three are
        // checked again in loadTaskDetail and onClick.
        if (fromWhere == 11 || fromWhere == 9
                || fromWhere == 10) {
            headerView.setRightImage(R.drawable.v4_pic_icon_history);
            headerView.setRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When UserPrefs.isUvkEnabled() is true, the login screen opens instead of
                    // history, and this listener does nothing more.
                    if (UserPrefs.isUvkEnabled()) {
                        LoginActivity.start(activityContext, true);
                        return;
                    }

                    // Questionnaires (type 4) open research history; every other type opens exam
                    // history. Both are keyed by objId.
                    if (examType == 4) {
                        ResearchHistoryActivity.launch(activityContext, objId);
                    } else {
                        ExamHistoryActivity.launchWithExamId(activityContext, objId);
                    }
                }
            });
        }

        startView.setOnClickListener(this);

        // Gives the button the accent colour before any data exists; loadTaskDetail restyles it,
        // passing true, for limited entries.
        ViewStyler.applyColor(startView, ThemeUtils.getAccentColor(), false);
        // Called last because it may finish this activity at once and start another.
        loadTaskDetail();
    }

    /**
     * Either redirects finished items to a result screen without any network call, or loads the
     * detail and styles the page. Both paths rely on the fields that initData fills.
     */
    public final void loadTaskDetail() {
        // 任务已完成、逾期未交、待评分(待批阅)
        if (taskState == 2 || taskState == 3 ||
                classState == 2 || activitiesStatus == 2  ||activitiesStatus == 1
                || classTaskState == 2) {
            Intent intent;
            // Example: examType 3 goes to ExamResultActivity, 5 to NotExamResultActivity, and 6 or
            // -1 to EvaluationResultActivity.
            if (examType == 2 || examType == 3) {
                intent = new Intent(TaskAndClassDetailActivity.this, ExamResultActivity.class);
            } else if (examType == 4 || examType == 5) {
                intent = new Intent(TaskAndClassDetailActivity.this, NotExamResultActivity.class);
            } else {
                intent = new Intent(TaskAndClassDetailActivity.this, EvaluationResultActivity.class);
            }
            // The result screen gets the same keys that initData reads, except that type and id
            // travel as "type" and "id".
            intent.putExtra("type", examType);
            intent.putExtra("id", objId);
            intent.putExtra("examTitle", examTitle);
            intent.putExtra("fromWhere", fromWhere);
            intent.putExtra("taskState", taskState);
            intent.putExtra("taskItemId", taskItemId);
            intent.putExtra("canFinishTaskItem", canFinishTaskItem);
            intent.putExtra("classState", classState);
            intent.putExtra("courseItemId", courseItemId);
            intent.putExtra("activitiesStatus", activitiesStatus);
            intent.putExtra("enterObjType", enterObjType);
            intent.putExtra("enterObjId", enterObjId);
            intent.putExtra("activityId_gqbt", activityId);
            intent.putExtra("classId", classId);
            intent.putExtra("eventResId", eventResId);
            intent.putExtra("canFinishItem", canFinishItem);
            intent.putExtra("submitAfterExpire", submitAfterExpire);
            intent.putExtra("expiredTime", expiredTime);

            // 考试实名
            intent.putExtra("raffleEnterObjectType", raffleEnterObjectType);
            intent.putExtra("raffleEnterObjectId", raffleEnterObjectId);

            // Finishing removes this start screen from the back stack, and the return skips the
            // detail request.
            startActivity(intent);
            finish();
            return;
        }

        // Each callback below calls dismissLoading, so the spinner closes on failure as well as on
        // success.
        showLoading();
        // 任务
        ApiRequests.getActivityDetail2(objId, new JsonCallback() {
            @Override
            public void onFailure(int errorType, String message) {
                dismissLoading();
                showToast(message);
            }

            @Override
            public void onSuccess(String serviceData, int state, String message) {
                // A null parse result (bad or empty JSON) skips all view updates and shows the
                // error toast instead.
                activityBean = JsonUtils.fromJson(serviceData, ExamActivityBean.class);
                if (activityBean != null) {
                    startView.setEnabled(true);
                    // An examType with no case here, such as -1, leaves the header title, button
                    // text and row visibility unchanged, though the text fields below are still
                    // filled.
                    switch (examType) {
                        case 2:// 练习
                            headerView.setTitle(getString(R.string.task_and_class_detail_activity_001));
                            startView.setText(getString(R.string.task_and_class_detail_activity_006));

                            timeLayout.setVisibility(View.VISIBLE);
                            scoreLayout.setVisibility(View.VISIBLE);
                            peopleNumberLayout.setVisibility(View.VISIBLE);
                            timesLayout.setVisibility(View.VISIBLE);
                            descLayout.setVisibility(View.VISIBLE);
                            // Example: when the flag is 1 and the allowed times are 3, the row
                            // shows and string 040 is formatted with 3.
                            if (activityBean.getIsEnableSwitchScreen() == 1) {
                                switchScreenTimesLayout.setVisibility(View.VISIBLE);
                                int times = activityBean.getEnableSwitchScreenTimes();
                                switchScreenTimesView.setText(getString(R.string.task_and_class_detail_activity_040,times));
                            } else {
                                switchScreenTimesLayout.setVisibility(View.GONE);
                            }
                            break;
                        case 6:
                            headerView.setTitle(getString(R.string.task_and_class_detail_activity_005));
                            startView.setText(getString(R.string.task_and_class_detail_activity_010));

                            timeLayout.setVisibility(View.VISIBLE);
                            scoreLayout.setVisibility(View.VISIBLE);
                            peopleNumberLayout.setVisibility(View.VISIBLE);
                            timesLayout.setVisibility(View.VISIBLE);
                            descLayout.setVisibility(View.VISIBLE);
                            break;
                        case 3:
                            headerView.setTitle(getString(R.string.task_and_class_detail_activity_002));
                            startView.setText(getString(R.string.task_and_class_detail_activity_007));

                            timeLayout.setVisibility(View.VISIBLE);
                            scoreLayout.setVisibility(View.VISIBLE);
                            peopleNumberLayout.setVisibility(View.VISIBLE);
                            timesLayout.setVisibility(View.VISIBLE);
                            descLayout.setVisibility(View.VISIBLE);
                            break;
                        case 4:// 问卷
                            headerView.setTitle(getString(R.string.task_and_class_detail_activity_003));
                            startView.setText(getString(R.string.task_and_class_detail_activity_008));

                            timeLayout.setVisibility(View.GONE);
                            scoreLayout.setVisibility(View.GONE);
                            peopleNumberLayout.setVisibility(View.GONE);
                            timesLayout.setVisibility(View.GONE);
                            descLayout.setVisibility(View.VISIBLE);

                            // 限制答题次数
                            if (fromWhere == 11) {
                                timesLayout.setVisibility(View.VISIBLE);

                            }
                            break;
                        case 5:// 公告试卷
                            headerView.setTitle(getString(R.string.task_and_class_detail_activity_004));
                            startView.setText(getString(R.string.task_and_class_detail_activity_009));

                            timeLayout.setVisibility(View.GONE);
                            scoreLayout.setVisibility(View.GONE);
                            peopleNumberLayout.setVisibility(View.GONE);
                            timesLayout.setVisibility(View.GONE);
                            descLayout.setVisibility(View.VISIBLE);
                            break;
                    }

                    // The server's name replaces the title that came in the Intent.
                    examTitle = activityBean.getName();
                    titleView.setText(examTitle);
                    // The total time is turned into readable text by
                    // TimeUtils.formatMinuteDuration before it goes into string 011.
                    timeView.setText(getString(R.string.task_and_class_detail_activity_011,
                            TimeUtils.formatMinuteDuration(activityContext, activityBean.getTotalTime())));
                    // Example: a pass score of 60 and a total of 100 produce "60/100" in string
                    // 012.
                    scoreView.setText(getString(R.string.task_and_class_detail_activity_012,
                            activityBean.getPassScore() + "/" + activityBean.getTotalScore()));
                    descView.setText(activityBean.getDescription());

                    int contestColor = ThemeUtils.getAccentColor();
                    //比赛已结束主题色
                    int contestEndColor = ContextCompat.getColor(activityContext, R.color.v4_sup_bdc3d3);

                    // Limit types: 1 once, 2 daily, 3 weekly, 4 monthly, with any other value
                    // treated as unlimited. The button turns grey when getLimitLastCount() is 0 or
                    // less. Example: type 2 with 3 finished and 0 left gives a grey button and
                    // string 015 with 3 and 0.
                    if (fromWhere == 11 || fromWhere == 9 || fromWhere == 10) {
                        if (activityBean.getLimitType() == 1) {// 一次
                            ViewStyler.applyColor(startView, activityBean.getLimitLastCount() <= 0 ? contestEndColor : contestColor, true);
                            timesView.setText(getString(R.string.task_and_class_detail_activity_014, activityBean.getLimitFinishCount()));
                        } else if (activityBean.getLimitType() == 2) {// 每天
                            ViewStyler.applyColor(startView, activityBean.getLimitLastCount() <= 0 ? contestEndColor : contestColor, true);
                            timesView.setText(getString(R.string.task_and_class_detail_activity_015, activityBean.getLimitFinishCount(), activityBean.getLimitLastCount()));
                        } else if (activityBean.getLimitType() == 3) {// 每周
                            ViewStyler.applyColor(startView, activityBean.getLimitLastCount() <= 0 ? contestEndColor : contestColor, true);
                            timesView.setText(getString(R.string.task_and_class_detail_activity_016, activityBean.getLimitFinishCount(), activityBean.getLimitLastCount()));
                        } else if (activityBean.getLimitType() == 4) {// 每月
                            ViewStyler.applyColor(startView, activityBean.getLimitLastCount() <= 0 ? contestEndColor : contestColor, true);
                            timesView.setText(getString(R.string.task_and_class_detail_activity_017, activityBean.getLimitFinishCount(), activityBean.getLimitLastCount()));
                        } else {//无限制
                            ViewStyler.applyColor(startView, contestColor, true);
                            timesView.setText(getString(R.string.task_and_class_detail_activity_018, activityBean.getLimitFinishCount()));
                        }
                    } else {
                        // Entries without limits show how many times the user has joined, not
                        // limit counts.
                        timesView.setText(getString(R.string.task_and_class_detail_activity_013, activityBean.getUserJoinedCount()));
                    }

                    // Shown for every type, even when its row is hidden.
                    peopleNumberView.setText(getString(R.string.task_and_class_detail_activity_019, activityBean.getFinishedUserCount()));

                    String imgUrl = activityBean.getDescImg();
                    // An empty or null URL hides the image entirely instead of leaving a blank
                    // space.
                    if (!TextUtils.isEmpty(imgUrl)) {
                        iconView.setVisibility(View.VISIBLE);
                        ImageLoader.displayWithLoading(iconView, imgUrl);
                    } else {
                        iconView.setVisibility(View.GONE);
                    }
                } else {
                    showToast(getString(R.string.task_and_class_detail_activity_020));
                }
                // Runs after both the filled and the error branch.
                dismissLoading();
            }
        });
    }

    /**
     * Limited entries check the remaining attempts before asking the server; other entries go
     * straight to the login check and the request.
     */
    @Override
    public void onClick(View v) {
        // 有答题次数限制的入口
        if (fromWhere == 11 || fromWhere == 9 || fromWhere == 10) {
            // With a loaded bean, starting is allowed when the limit type is 0 or attempts remain.
            // Example: type 3 with 0 left goes to showLimitTip. Since showLimitTip covers only
            // types 1 to 4, any other type with no attempts left shows nothing.
            if ((fromWhere == 10 && activityBean == null) || activityBean.getLimitType() == 0 || activityBean.getLimitLastCount() > 0) {
                // 登录
                if (UserPrefs.isUvkEnabled()) {
                    LoginActivity.start(activityContext, true);
                    return;
                }

                showLoading();
                // The second argument is 2 for examType 6 and 1 for all others. On success, the
                // returned JSON goes unchanged to startExam.
                ApiRequests.getDetailByIdAndType(objId, examType == 6 ? 2 : 1, new JsonCallback() {
                    @Override
                    public void onFailure(int errorType, String message) {
                        dismissLoading();
                        showToast(message);
                    }

                    @Override
                    public void onSuccess(String serviceData, int state, String message) {
                        dismissLoading();
                        startExam(serviceData);
                    }
                });
            } else {
                showLimitTip();
            }
        } else {
            // 登录
            if (UserPrefs.isUvkEnabled()) {
                LoginActivity.start(activityContext, true);
                return;
            }

            // Unlike the branch above, this path sends the request without checking any attempt
            // limit.
            showLoading();
            ApiRequests.getDetailByIdAndType(objId, examType == 6 ? 2 : 1, new JsonCallback() {
                @Override
                public void onFailure(int errorType, String message) {
                    dismissLoading();
                    showToast(message);
                }

                @Override
                public void onSuccess(String serviceData, int state, String message) {
                    dismissLoading();
                    startExam(serviceData);
                }
            });
        }
    }


    /**
     * 开始考试
     */
    public final void startExam(String serviceData) {
        // Parses the auth response. On a null result it shows a toast and stays here, so the user
        // can tap again.
        ExamAuthVo vo = JsonUtils.fromJson(serviceData, ExamAuthVo.class);
        if (vo == null) {
            showToast(getString(R.string.task_and_class_detail_activity_021));
            return;
        }

        // Reads activityBean for duration, name and switch-screen values, so the detail load must
        // have succeeded first.
        Intent intent = new Intent(activityContext, ExamDoingActivity.class);
        intent.putExtra("_id", objId);
        // Always 1 here, whatever examType is.
        intent.putExtra("_type", 1); // 1=试卷；2=试题
        intent.putExtra("examType", examType);
        intent.putExtra("duration", activityBean.getTotalTime());
        intent.putExtra("examTitle", activityBean.getName());
        intent.putExtra("fromWhere", fromWhere);
        // The whole bean goes along, as well as the single values taken from it.
        intent.putExtra("ExamActivityBean", activityBean);

        // 过期可提交
        intent.putExtra("submitAfterExpire", submitAfterExpire);
        intent.putExtra("expiredTime", expiredTime);

        // The ticket comes from the auth response, not from the detail bean.
        intent.putExtra("ticket", vo.getTicket());

        // 考试实名
        intent.putExtra("raffleEnterObjectType", raffleEnterObjectType);
        intent.putExtra("raffleEnterObjectId", raffleEnterObjectId);

        // 切屏
        intent.putExtra("switchScreenEnable", activityBean.getIsEnableSwitchScreen() == 1);
        intent.putExtra("switchScreenMaxTimes", activityBean.getEnableSwitchScreenTimes());

        // 结束时间和是否强制提交
        intent.putExtra("isForceCommit", activityBean.getIsForceCommit());
        intent.putExtra("examEndTime", activityBean.getEndTime());

        // Adds the extras each entry needs to return to its source; cases not listed add nothing.
        switch (fromWhere) {
            case 0:
            case 1:
                // 任务试题ID
                intent.putExtra("taskItemId", taskItemId);
                // 任务完成状态,用于判断是否可以查看下次考试
                intent.putExtra("states", taskState);
                break;

            case 2:
                // 课程id
                intent.putExtra("courseItemId", courseItemId);
                // 课程状态
                intent.putExtra("states", classState);
                break;
            case 4:
                intent.putExtra("activitiesStatus", activitiesStatus);
                intent.putExtra("enterObjType", enterObjType);
                intent.putExtra("enterObjId", enterObjId);
                intent.putExtra("activityId_gqbt", activityId);
                break;

            case 6: // 公共课考试
                intent.putExtra("classId", classId);
                intent.putExtra("eventResId", eventResId);
                intent.putExtra("canFinishItem", canFinishItem);

                break;
            case 9:
            case 10:

                // Entries 9 and 10 add only the library id, and entry 11 also adds the limit type.
                intent.putExtra("labId", activityBean.getLibraryId());
                break;

            case 11:
                intent.putExtra("limitType", activityBean.getLimitType()); // 限制
                intent.putExtra("labId", activityBean.getLibraryId());
                break;

            case 14: //会销实名领奖
                // Only entry 14 reads liveTaskId.
                intent.putExtra("liveTaskId", liveTaskId);
                break;

            default:
                break;
        }

        startActivity(intent);
        // Finishing means backing out of the exam does not return to this start screen.
        finish();
    }

    /**
     * 限制提示
     */
    public final void showLimitTip() {
        // Picks a toast by limit type, then by examType (3, 4, other). Every branch except "once"
        // inserts getLimitCount(), the total allowed, not the count remaining.
        if (activityBean.getLimitType() == 1) {// 一次
            if (examType == 3) {
                showToast(getString(R.string.task_and_class_detail_activity_022));
            } else if (examType == 4) {
                showToast(getString(R.string.task_and_class_detail_activity_023));
            } else {
                showToast(getString(R.string.task_and_class_detail_activity_024));
            }
        } else if (activityBean.getLimitType() == 2) {// 每天
            if (examType == 3) {
                showToast(getString(R.string.task_and_class_detail_activity_025, activityBean.getLimitCount()));
            } else if (examType == 4) {
                showToast(getString(R.string.task_and_class_detail_activity_026, activityBean.getLimitCount()));
            } else {
                showToast(getString(R.string.task_and_class_detail_activity_027, activityBean.getLimitCount()));
            }
        } else if (activityBean.getLimitType() == 3) {// 每周
            if (examType == 3) {
                showToast(getString(R.string.task_and_class_detail_activity_028, activityBean.getLimitCount()));
            } else if (examType == 4) {
                showToast(getString(R.string.task_and_class_detail_activity_029, activityBean.getLimitCount()));
            } else {
                showToast(getString(R.string.task_and_class_detail_activity_030, activityBean.getLimitCount()));
            }
        } else if (activityBean.getLimitType() == 4) {// 每月
            if (examType == 3) {
                showToast(getString(R.string.task_and_class_detail_activity_031, activityBean.getLimitCount()));
            } else if (examType == 4) {
                showToast(getString(R.string.task_and_class_detail_activity_032, activityBean.getLimitCount()));
            } else {
                showToast(getString(R.string.task_and_class_detail_activity_033, activityBean.getLimitCount()));
            }
        }
    }
}
