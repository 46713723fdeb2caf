/*
 * Configures the shared notice record screen for task reminders. The constructor passes the
 * superclass the array type to parse records into and two sets of type codes. The overrides supply
 * the layouts, the title, the endpoint to post to, and the rule for which rows can be opened.
 */
package com.sylefen.saas_reconfiguration.modules.notice.activity;

import android.content.Context;
import android.content.Intent;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.modules.notice.bean.MessageTaskRecordVo;

import app.api.request.ApiEndpoints;
import app.api.request.JsonCallback;
import app.notice.data.NoticeDispatcher;

/**
 * 任务提醒页面
 */
public class TaskNoticeActivity extends NoticeRecordActivity<MessageTaskRecordVo> {

    public TaskNoticeActivity() {
        // MessageTaskRecordVo[].class lets the superclass parse the response as an array of this
        // record type; both string arrays are handed over exactly as written.
        super(MessageTaskRecordVo[].class, new String[]{"TASK_NOTICE"},
                new String[]{
                    "TASK_NEWS_NOTICE",//新任务
                    "TASK_PASS_STU_NOTICE"
                });
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, TaskNoticeActivity.class));
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.task_notice_activity);
    }

    @Override
    public String getNoticeTitle() {
        return getString(R.string.task_notice_activity_001);
    }

    @Override
    public void requestRecords(JsonCallback callback) {
        // The request goes through the inherited postPage with the task record endpoint, and the
        // callback it receives is passed on unchanged.
        postPage(ApiEndpoints.getNewThreeTaskRecordUrl(), callback);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.lv_task_notice_item1;
    }

    @Override
    public int getItemRootId() {
        return R.id.mLayoutTaskNotice;
    }

    @Override
    public boolean canOpen(MessageTaskRecordVo record) {
        // Whether a row opens depends only on its second-level type as judged by NoticeDispatcher;
        // open then passes the task id, detail id and that same type.
        return NoticeDispatcher.isTaskNotice(record.getSecondLevelType());
    }

    @Override
    public void open(MessageTaskRecordVo record) {
        NoticeDispatcher.openTaskNotice(this, record.getTaskId(), record.getDetailId(),
                record.getSecondLevelType());
    }
}
