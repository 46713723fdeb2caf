package com.sylefen.saas_reconfiguration.modules.supervise.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.enterprise.bean.ToDoTaskVo;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.base.BaseActivity;
import app.util.JsonUtils;
import app.util.TimeUtils;
import lib.shared.core.view.HeaderBar;

/**
 * 说明：督学任务详情
 */
public class SuperviseStudyTaskDetailActivity extends BaseActivity {

    @BindView(id = R.id.mV4_HeaderView_Dark)
    private V4_HeaderViewDark headerView;

    @BindView(id = R.id.mTvTitle)
    private TextView titleView;

    @BindView(id = R.id.mTvTime)
    private TextView timeView;

    @BindView(id = R.id.mTvState)
    private TextView stateView;

    @BindView(id = R.id.mTvTaskNumber)
    private TextView taskNumberView;

    @BindView(id = R.id.mTvInfo)
    private TextView infoView;

    private long studentId;
    private long taskId;
    /**
     * Stays null until a response arrives; `renderTask` does nothing while it is null.
     */
    private ToDoTaskVo task;


    public static void start(Context context, long studentId, long taskId) {
        Intent intent = new Intent(context, SuperviseStudyTaskDetailActivity.class);
        intent.putExtra("studentId", studentId);
        intent.putExtra("taskId", taskId);
        context.startActivity(intent);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.supervise_study_task_detail_activity);
    }

    @Override
    public void initListener() {
        super.initListener();
        // Both ids default to 0 if missing. They must be read before `loadTask` at the end of this
        // method.
        studentId = getIntent().getLongExtra("studentId", 0);
        taskId = getIntent().getLongExtra("taskId", 0);

        headerView.initTitle(getString(R.string.supervise_study_task_detail_activity_001), new HeaderBar.HeaderListener() {
            @Override
            public void onBack() {
                finish();
            }
        });

        loadTask();
    }

    private void loadTask() {
        showLoading();
        ApiRequests.queryTaskStudent(taskId, studentId, new JsonCallback() {

            @Override
            public void onFailure(int code, String msg) {
                showToast(msg);
                dismissLoading();
            }

            @Override
            public void onSuccess(String t, int totalCount, String msg) {
                dismissLoading();
                // `renderTask` still checks the result for null before touching any view.
                task = JsonUtils.fromJsonOrEmpty(t, ToDoTaskVo.class);
                renderTask();
            }
        });
    }

    private void renderTask() {
        if (task == null) {
            return;
        }

        titleView.setText(task.getTitle());
        // The text shows the begin and end times, each formatted by `formatDotDateTime` and joined
        // by " - ".
        timeView.setText(TimeUtils.formatDotDateTime(task.getBeginTime()) + " - " + TimeUtils.formatDotDateTime(task.getEndTime()));

        // State 1 is split further by `taskExecuteState` 1–3, while states 2 and 3 each have one
        // label. Any other combination leaves `stateView` unchanged. For example, state 1 with
        // `taskExecuteState` 2 shows resource `_003`.
        if (task.getState() == 1) {
            if (task.getTaskExecuteState() == 1) {
                stateView.setText(getString(R.string.supervise_study_task_detail_activity_002));
            } else if (task.getTaskExecuteState() == 2) {
                stateView.setText(getString(R.string.supervise_study_task_detail_activity_003));
            } else if (task.getTaskExecuteState() == 3) {
                stateView.setText(getString(R.string.supervise_study_task_detail_activity_004));
            }
        } else if (task.getState() == 2) {
            stateView.setText(getString(R.string.supervise_study_task_detail_activity_005));
        } else if (task.getState() == 3) {
            stateView.setText(getString(R.string.supervise_study_task_detail_activity_006));
        }

        // The item count is passed as a format argument to the string resource.
        taskNumberView.setText(getString(R.string.supervise_study_task_detail_activity_007, task.getTaskItemCount()));
        infoView.setText(task.getContent());
    }
}
