/*
 * Shows the details of one task. launch puts a task id and a button flag into the intent, and
 * initListener reads them back, sets up the header and start button, and then calls
 * loadTaskDetail. loadTaskDetail sends the task id through ApiRequests.finishTask and parses the
 * returned object into taskVo. updateViews then fills the title, date range, state text, item
 * count and content from taskVo. The start button hands taskVo to TaskDetailActivity and closes
 * this screen; taskVo stays null until the response has been parsed.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.enterprise.bean.ToDoTaskVo;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import app.style.ViewStyler;
import app.base.BaseActivity;
import app.util.JsonUtils;
import app.util.ThemeUtils;
import app.util.TimeUtils;
import app.api.request.ApiRequests;
import app.api.request.LegacyJsonCallback;
import app.ui.widget.HeaderActions;

import org.json.JSONObject;

/**
 * 任务详情里的任务详情界面info
 *
 */
public class TaskDetailInfoActivity extends BaseActivity {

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
    @BindView(id = R.id.mTvStart)
    private ColorTextView startButton;

    // 任务ID
    private String taskId;
    // 是否显示按钮
    private boolean showButton;
    private ToDoTaskVo taskVo;

    /**
     * The extra keys "taskId" and "showButton" must match what initListener reads; if the flag is
     * absent, initListener falls back to false and the start button stays hidden.
     */
    public static void launch(Context context, String taskId, boolean showButton) {
        Intent intent = new Intent(context, TaskDetailInfoActivity.class);
        intent.putExtra("showButton", showButton);
        intent.putExtra("taskId", taskId);
        context.startActivity(intent);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.act_task_detail_info);
    }

    /**
     * 获取任务详情信息
     */
    private void loadTaskDetail() {
        showLoading();
        // dismissLoading sits in onFinish rather than in the error or result handler, so the
        // dialog is closed in one place whichever way the request ends.
        ApiRequests.finishTask(taskId, new LegacyJsonCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoading();
            }

            @Override
            public void onError(int errorCode, String message) {
                super.onError(errorCode, message);
                showToast(message);
            }

            @Override
            public void onObjectResult(JSONObject result) {
                super.onObjectResult(result);
                // Each response replaces any earlier taskVo before the views are redrawn from it.
                taskVo = JsonUtils.fromJson(result.toString(), ToDoTaskVo.class);
                updateViews();
            }
        });
    }

    private void updateViews() {
        // Nothing is drawn until a task has been parsed, so the layout's own texts stay in place
        // until then.
        if (taskVo == null) {
            return;
        }
        titleView.setText(taskVo.getTitle());
        // The begin and end times are each formatted by TimeUtils.formatDotDate and joined as
        // "begin - end".
        timeView.setText(TimeUtils.formatDotDate(taskVo.getBeginTime()) + " - " + TimeUtils.formatDotDate(taskVo.getEndTime()));

        // State 1 picks its text from taskExecuteState 1, 2 or 3, while states 2 and 3 each have
        // their own text. Any other pair sets nothing, so state 1 with execute state 4 leaves
        // stateView as it was.
        if (taskVo.getState() == 1) {
            if (taskVo.getTaskExecuteState() == 1) {
                stateView.setText(getString(R.string.task_detail_info_activity_002));
            } else if (taskVo.getTaskExecuteState() == 2) {
                stateView.setText(getString(R.string.task_detail_info_activity_003));
            } else if (taskVo.getTaskExecuteState() == 3) {
                stateView.setText(getString(R.string.task_detail_info_activity_004));
            }
        } else if (taskVo.getState() == 2) {
            stateView.setText(getString(R.string.task_detail_info_activity_005));
        } else if (taskVo.getState() == 3) {
            stateView.setText(getString(R.string.task_detail_info_activity_006));
        }

        // The item count fills the format argument of string resource 007.
        taskNumberView.setText(getString(R.string.task_detail_info_activity_007, taskVo.getTaskItemCount()));
        infoView.setText(taskVo.getContent());
        if (showButton) {
            startButton.setVisibility(View.VISIBLE);
            // The button is shown whenever showButton is set but is disabled while
            // taskExecuteState is 1; execute states 2 or 3 enable it.
            startButton.setEnabled(taskVo.getTaskExecuteState() != 1);
        } else {
            startButton.setVisibility(View.GONE);
        }
    }

    private void openTaskDetail() {
        Intent intent = new Intent(this, TaskDetailActivity.class);
        intent.putExtra("taskVo", taskVo);
        startActivity(intent);
        finish();
    }

    @Override
    public void initListener() {
        super.initListener();

        // The extras are read here, before loadTaskDetail, because the request needs taskId and
        // updateViews needs showButton.
        taskId = getIntent().getStringExtra("taskId");
        showButton = getIntent().getBooleanExtra("showButton", false);

        headerView.init(getString(R.string.task_detail_info_activity_001), new HeaderActions.ConfirmListener() {
            @Override
            public void onConfirm() {
                finish();
            }
        });

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openTaskDetail();
            }
        });
        ViewStyler.applyColor(startButton, ThemeUtils.getAccentColor(), false);

        // The request is started last, once every field it reads has been set.
        loadTaskDetail();
    }

}
