/*
 * Shows one student's progress on a supervised study task, plus an optional linked sub-task. The
 * ids come in through the intent extras written by start and read in initData. initListener sets
 * up the header and colours, then starts the first request. Its success binds the header, builds
 * the two tabs and then chains the sub-task request, whose result fills the sub-task area. The
 * loading indicator opened in initListener is dismissed only when the second request finishes or
 * when either request fails. Menu and click handlers can reopen this same activity for another
 * user and task.
 */
package com.sylefen.saas_reconfiguration.modules.supervise.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity.PersonInfoActivity;
import com.sylefen.saas_reconfiguration.modules.supervise.bean.InspectorsTaskUserVo;
import com.sylefen.saas_reconfiguration.modules.supervise.bean.TaskRelateVo;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;
import com.sylefen.saas_reconfiguration.view.V4_RoundProgressView;
import com.sylefen.saas_reconfiguration.view.V4_TabSelectorView_Second;

import app.style.ViewStyler;
import app.base.BaseActivity;
import app.base.CancellableFragment;
import app.base.FragmentListPagerAdapter;
import app.supervise.fragment.TodoTaskFragment;
import app.supervise.fragment.TodoTaskItemFragment;
import app.util.ImageLoader;
import app.util.JsonUtils;
import app.util.TimeUtils;
import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.ui.widget.HeaderActions;
import app.dialog.BottomMenuDialog;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

/**
 * Reads header, sub-task and colour state from inspectorUser and taskRelate, which stay null until
 * their requests succeed.
 */
public class SuperviseStudyTaskInfoActivity extends BaseActivity {
    @BindView(id = R.id.mHeader)
    public V4_HeaderViewDark header;
    @BindView(id = R.id.mIvHeader)
    public RoundedImageView avatar;
    @BindView(id = R.id.mTvUserName)
    public TextView nameText;
    @BindView(id = R.id.mTvTaskName)
    public TextView taskNameText;
    @BindView(id = R.id.mTvTaskTag)
    public ColorTextView taskTagText;
    @BindView(id = R.id.mTvDoingTag)
    public ColorTextView doingTagText;
    @BindView(id = R.id.mTvTimeoutTag)
    public ColorTextView timeoutTagText;
    @BindView(id = R.id.mTvTime)
    public TextView timeText;
    @BindView(id = R.id.mV4_RoundProgressView)
    public V4_RoundProgressView roundProgressView;
    @BindView(id = R.id.mTvPercent)
    public TextView percentText;
    @BindView(id = R.id.mTvPercentMark)
    public TextView percentMarkText;
    @BindView(id = R.id.mV4_TabSelectorView_Second)
    public V4_TabSelectorView_Second tabSelector;
    @BindView(id = R.id.mViewPager)
    public ViewPager viewPager;
    @BindView(id = R.id.mLayoutSubTask)
    public View layoutSubTask;
    @BindView(id = R.id.mLayoutSubTaskContent)
    public LinearLayout layoutSubTaskContent;
    @BindView(id = R.id.mTvSelectSubTaskPerson)
    public View selectSubTaskPersonView;
    @BindView(id = R.id.mTvSubTaskName)
    public TextView subTaskNameText;
    @BindView(id = R.id.mLayoutSubTaskPerson)
    public View layoutSubTaskPerson;
    @BindView(id = R.id.mIvSubTaskAvatar)
    public ImageView subTaskAvatar;
    @BindView(id = R.id.mTvSubTaskPersonName)
    public TextView subTaskPersonNameText;
    @BindView(id = R.id.mTvSubTaskPercent)
    public TextView subTaskPercentText;

    /**
     * Both ids default to 0 when the matching extra is absent from the launching intent.
     */
    public long studentId;
    public long taskId;
    /**
     * Resolved in initListener, so they must be set before bindHeader runs in the first request's
     * callback.
     */
    public int activeColor, inactiveColor, timeoutColor;
    public InspectorsTaskUserVo inspectorUser;
    /**
     * Holds the pages in tab order, index 0 and 1. It stays null until setupTabs runs, which the
     * refresh and rename methods check for.
     */
    public List<CancellableFragment> fragments;
    public TaskRelateVo taskRelate;

    /**
     * The extra keys "studentId" and "taskId" must match the keys initData reads back.
     */
    public static void start(final Context context, final long studentId, final long taskId) {
        final Intent intent = new Intent(context, SuperviseStudyTaskInfoActivity.class);
        intent.putExtra("studentId", studentId);
        intent.putExtra("taskId", taskId);
        context.startActivity(intent);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.supervise_study_task_info_activity);
    }

    @Override
    public void initData() {
        super.initData();
        studentId = getIntent().getLongExtra("studentId", 0L);
        taskId = getIntent().getLongExtra("taskId", 0L);
    }

    @Override
    public void initListener() {
        super.initListener();
        // The right header action opens the detail screen for the same student and task ids this
        // screen was started with.
        header.setup(getString(R.string.supervise_study_task_info_activity_001),
                R.drawable.v4_pic_mission_icon_details, new HeaderActions.ConfirmListener() {
                    @Override
                    public void onBack() {
                        finish();
                    }

                    @Override
                    public void onRightClick() {
                        super.onRightClick();
                        SuperviseStudyTaskDetailActivity.start(activityContext, studentId, taskId);
                    }
                });
        activeColor = ContextCompat.getColor(activityContext, R.color.v4_sup_25c97c);
        timeoutColor = ContextCompat.getColor(activityContext, R.color.v4_sup_fb4e4e);
        inactiveColor = ContextCompat.getColor(activityContext, R.color.v4_sup_9b9ea4);
        // Opens the loading state that the chained callbacks close.
        showLoading();
        loadInspectorUser();
    }

    public final void loadInspectorUser() {
        // On failure only a toast is shown. The tabs are not built and loadTaskRelate is never
        // called, so the sub-task area keeps its layout default.
        ApiRequests.queryStudentTask(taskId, studentId, new JsonCallback() {
            @Override
            public void onFailure(final int errorCode, final String msg) {
                dismissLoading();
                showToast(msg);
            }

            @Override
            public void onSuccess(final String t, final int errorCode, final String msg) {
                // This parses with fromJsonOrEmpty, while loadTaskRelate uses fromJson. So
                // inspectorUser is expected to be non-null here, and bindHeader dereferences it
                // without a check.
                inspectorUser = JsonUtils.fromJsonOrEmpty(t, InspectorsTaskUserVo.class);
                bindHeader();
                setupTabs();
                loadTaskRelate();
            }
        });
    }

    // 获取任务相关的子任务数据
    public final void loadTaskRelate() {
        ApiRequests.queryInspectorTask(taskId, studentId, new JsonCallback() {
            @Override
            public void onFailure(final int errorCode, final String msg) {
                dismissLoading();
                showToast(msg);
            }

            @Override
            public void onSuccess(final String t, final int errorCode, final String msg) {
                dismissLoading();
                // fromJson may leave taskRelate null. bindSubTaskView checks for that and hides
                // the whole sub-task area.
                taskRelate = JsonUtils.fromJson(t, TaskRelateVo.class);
                bindSubTaskView();
            }
        });
    }

    // 根据任务状态和子任务是否已选择成员，显示子任务区域
    public final void bindSubTaskView() {
        // Either response missing means there is nothing to show, so the section is hidden and no
        // click handler is installed.
        if (taskRelate == null || inspectorUser == null ) {
            layoutSubTask.setVisibility(View.GONE);
            return;
        }
        // Only user states 2 and 3 let the supervisor interact with the sub-task. Any other state
        // falls to the else branch, whose click just shows a toast naming the student.
        if ((inspectorUser.getTaskUserState() == 2 || inspectorUser.getTaskUserState() == 3)) {
            // With isChoose equal to 1, a person is already assigned. Their avatar, name and
            // completion rate are shown instead of the select prompt.
            if (taskRelate.getIsChoose() == 1) {// 开启
                selectSubTaskPersonView.setVisibility(View.GONE);
                subTaskNameText.setText(taskRelate.getTaskName());
                ImageLoader.displayAvatar(subTaskAvatar, taskRelate.getTaskUserAvatar(), taskRelate.getTaskUserSex());
                subTaskPersonNameText.setText(taskRelate.getTaskUserName());
                subTaskPercentText.setText(getString(R.string.supervise_study_task_info_activity_015, taskRelate.getTaskCompletionRate()));
                layoutSubTaskPerson.setVisibility(View.VISIBLE);
                layoutSubTaskContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //子任务完成
                        if (taskRelate.getIsFinish() == 1) {
                            // Opens a new instance of this activity for the sub-task's user and
                            // derived task, not for the current student.
                            SuperviseStudyTaskInfoActivity.start(activityContext, taskRelate.getTaskUserId(), taskRelate.getDerivedTaskId());
                        } else {
                            showActionMenu();
                        }
                    }
                });
            } else {
                // 未开启
                selectSubTaskPersonView.setVisibility(View.VISIBLE);
                subTaskNameText.setText(taskRelate.getTaskName());
                layoutSubTaskPerson.setVisibility(View.GONE);
                layoutSubTaskContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The last argument 0L passes no current sub-task user, unlike the
                        // re-select path in showActionMenu, which passes taskRelate's user id.
                        SuperviseStudyMemberActivity.start(activity, taskRelate.getSubTaskId(), studentId, 0L);
                    }
                });
            }
        }else{
        selectSubTaskPersonView.setVisibility(View.VISIBLE);
        subTaskNameText.setText(taskRelate.getTaskName());
        layoutSubTaskPerson.setVisibility(View.GONE);
        layoutSubTaskContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the inspector's real name in the message, so it relies on inspectorUser,
                // which the null check above guarantees.
                showToast(activityContext.getString(R.string.supervise_study_task_info_activity_016, inspectorUser.getRealName()));
            }
        });
        }
        // Reached by every non-null path, so the section becomes visible whichever branch
        // configured it.
        layoutSubTask.setVisibility(View.VISIBLE);
    }

    public final void setupTabs() {
        fragments = new ArrayList<>();
        // The same Bundle instance is passed to both fragments, so both read identical studentId
        // and taskId arguments.
        Bundle bundle = new Bundle();
        bundle.putLong("studentId", studentId);
        bundle.putLong("taskId", taskId);
        final CancellableFragment frag1 = new TodoTaskItemFragment();
        frag1.setArguments(bundle);
        final CancellableFragment frag2 = new TodoTaskFragment();
        frag2.setArguments(bundle);
        fragments.add(frag1);
        fragments.add(frag2);
        final FragmentListPagerAdapter pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // The limit equals the page count (2), so neither fragment is destroyed when the user
        // swipes between them.
        viewPager.setOffscreenPageLimit(fragments.size());
        tabSelector.setTabArray(new String[]{getString(R.string.supervise_study_task_info_activity_002),
                getString(R.string.supervise_study_task_info_activity_003)}, viewPager,
                new V4_TabSelectorView_Second.OnTabSelectListener() {
                    @Override
                    public void onTabSelected(final int index) {
                        // Every tab change reloads the newly selected page through
                        // refreshCurrentFragment, instead of relying on the data it loaded when
                        // first created.
                        refreshCurrentFragment();
                    }

                    @Override
                    public void onTabReselected(final int index) {

                    }
                });
        viewPager.setCurrentItem(0);
    }

    /**
     * Dereferences inspectorUser throughout. It is only called from the first request's success
     * callback, after the assignment.
     */
    public final void bindHeader() {
        ImageLoader.displayAvatar(avatar, inspectorUser.getAvatar(), inspectorUser.getSex());
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent = new Intent(activityContext, PersonInfoActivity.class);
                intent.putExtra("userId", String.valueOf(inspectorUser.getUserId()));
                startActivity(intent);
            }
        });

        nameText.setText(inspectorUser.getRealName());
        taskNameText.setText(inspectorUser.getTaskName());
        // Form Classify
        if (inspectorUser.getType() == 1) {
            if (TextUtils.isEmpty(inspectorUser.getClassifyName())) {
                taskTagText.setText(getString(R.string.supervise_study_task_info_activity_004));
            } else {
                taskTagText.setText(inspectorUser.getClassifyName());
            }
            taskTagText.setVisibility(View.VISIBLE);
        } else {
            taskTagText.setVisibility(View.GONE);
        }

        // 完成百分比
        int percent = 0;
        // Guards against division by zero. For example, 3 of 7 items finished gives 3 * 100 / 7 =
        // 42.857, floored to 42. A count of 0 leaves the percent at 0.
        if (inspectorUser.getTaskItemCount() > 0) {
            float fpercent = inspectorUser.getTaskItemFinishedCount() * 100.0f / inspectorUser.getTaskItemCount();
            percent = (int) Math.floor(fpercent);
        }
        percentText.setText("" + percent);
        roundProgressView.setRoundProgress(percent);
        // State 1 chooses between the three styles below by execute state and the late-work flag.
        // Every other state uses the finished style with a finish timestamp.
        if (inspectorUser.getTaskUserState() == 1) {
            // Execute state 2 shows the active tag and the time remaining. Any other value means
            // past the deadline, which branches again on getDoAfterExpire.
            if (inspectorUser.getTaskExecuteState() == 2) {
                // 进行中
                doingTagText.setText(getString(R.string.supervise_study_task_info_activity_005));
                ViewStyler.applyFill(doingTagText, activeColor, true);
                ViewStyler.applyStroke(doingTagText, activeColor, true);
                doingTagText.setVisibility(View.VISIBLE);
                timeoutTagText.setVisibility(View.GONE);
                timeText.setText(getString(R.string.supervise_study_task_info_activity_006,
                        TimeUtils.formatDurationFull(activityContext, inspectorUser.getTimeRemainingDiff())));
                timeText.setVisibility(View.VISIBLE);
                percentText.setTextColor(activeColor);
                percentMarkText.setTextColor(activeColor);
                roundProgressView.setRoundForegroundColor(activeColor);
            } else {
                // 已超期
                if (inspectorUser.getDoAfterExpire() == 1) {
                    // 可补做
                    doingTagText.setText(getString(R.string.supervise_study_task_info_activity_005));
                    ViewStyler.applyFill(doingTagText, activeColor, true);
                    ViewStyler.applyStroke(doingTagText, activeColor, true);
                    doingTagText.setVisibility(View.VISIBLE);
                    timeoutTagText.setText(getString(R.string.supervise_study_task_info_activity_007));
                    ViewStyler.applyFill(timeoutTagText, timeoutColor, true);
                    ViewStyler.applyStroke(timeoutTagText, timeoutColor, true);
                    timeoutTagText.setVisibility(View.VISIBLE);
                    timeText.setText(getString(R.string.supervise_study_task_info_activity_008,
                            TimeUtils.formatDurationFull(activityContext, inspectorUser.getTimeOutDiff())));
                    timeText.setVisibility(View.VISIBLE);
                    percentText.setTextColor(activeColor);
                    percentMarkText.setTextColor(activeColor);
                    roundProgressView.setRoundForegroundColor(activeColor);
                } else {
                    // 不可补做
                    doingTagText.setText(getString(R.string.supervise_study_task_info_activity_009));
                    ViewStyler.applyFill(doingTagText, inactiveColor, true);
                    ViewStyler.applyStroke(doingTagText, inactiveColor, true);
                    doingTagText.setVisibility(View.VISIBLE);
                    timeoutTagText.setVisibility(View.GONE);
                    timeText.setVisibility(View.GONE);
                    percentText.setTextColor(inactiveColor);
                    percentMarkText.setTextColor(inactiveColor);
                    roundProgressView.setRoundForegroundColor(inactiveColor);

                }
            }
        } else {
            // 已完成
            doingTagText.setText(getString(R.string.supervise_study_task_info_activity_010));
            ViewStyler.applyFill(doingTagText, inactiveColor, true);
            ViewStyler.applyStroke(doingTagText, inactiveColor, true);
            doingTagText.setVisibility(View.VISIBLE);
            // The timeout tag appears for any non-1 state except 2, greyed rather than red, next
            // to the finish time.
            if (inspectorUser.getTaskUserState() == 2) {
                timeoutTagText.setVisibility(View.GONE);
            } else {
                timeoutTagText.setText(getString(R.string.supervise_study_task_info_activity_007));
                ViewStyler.applyFill(timeoutTagText, inactiveColor, true);
                ViewStyler.applyStroke(timeoutTagText, inactiveColor, true);
                timeoutTagText.setVisibility(View.VISIBLE);
            }
            // getFinishTime is turned into a Joda DateTime and printed as year.month.day
            // hour:minute in the default time zone.
            DateTime dt = new DateTime(inspectorUser.getFinishTime());
            timeText.setText(dt.toString("yyyy.MM.dd HH:mm"));
            timeText.setVisibility(View.VISIBLE);
            percentText.setTextColor(activeColor);
            percentMarkText.setTextColor(activeColor);
            roundProgressView.setRoundForegroundColor(activeColor);
        }
    }

    /**
     * Asks the fragment at the selector's current index to reload. It does nothing before
     * setupTabs has run or when the index is outside the fragment list.
     */
    public void refreshCurrentFragment() {
        if ((fragments == null) || (tabSelector == null)) {
            return;
        }
        final int index = tabSelector.getCurrentCheckIndex();
        if ((index < 0) || (index >= fragments.size())) {
            return;
        }
        final CancellableFragment fragment = fragments.get(index);
        // Called directly on the fragment object, so it runs even if that page's view has not been
        // created yet.
        fragment.initData();
    }

    /**
     * Update tab text string at specified index.
     * @param index The tab index
     * @param text The tab text string
     */
    public void updateTabText(final int index, final String text) {
        if ((fragments == null) || (tabSelector == null)) {
            return;
        }

        if ((index <= -1) || (index >= fragments.size())) {
            return;
        }

        tabSelector.setTabText(index, text);
    }

    public final void showActionMenu() {
        final BottomMenuDialog dialog = new BottomMenuDialog(activityContext, new String[]{getString(R.string.supervise_study_task_info_activity_013),
                getString(R.string.supervise_study_task_info_activity_014)}, new Integer[]{R.color.v4_text_111111, R.color.v4_text_111111}, new BottomMenuDialog.ItemClickListener() {
            @Override
            public void onItemSelected(int nPos) {
                // Item 0 opens this activity for the sub-task's user and derived task. Item 1
                // opens the member picker with the current sub-task user, to choose a replacement.
                if (nPos == 0) {
                    SuperviseStudyTaskInfoActivity.start(activityContext, taskRelate.getTaskUserId(), taskRelate.getDerivedTaskId());
                } else if (nPos == 1) {
                    SuperviseStudyMemberActivity.start(activity, taskRelate.getSubTaskId(), studentId, taskRelate.getTaskUserId());
                }
            }
        });
        dialog.show();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, @Nullable final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with request code 2019 triggers a reload. Just the sub-task data is
        // fetched again; the header and tabs keep their earlier values.
        if ((resultCode == Activity.RESULT_OK) && (requestCode == 2019)) {
            showLoading();
            loadTaskRelate();
        }
    }
}
