/*
 * Income report notice list on NoticeRecordActivity, following the same pattern as
 * ClassNoticeActivity. It has its own layout, title, report-record endpoint via postPage and item
 * layout, and open hands the whole record to NoticeDispatcher.openReportDetail. Only records whose
 * second-level type passes isReportNotice can be opened.
 */
package com.sylefen.saas_reconfiguration.modules.notice.activity;

import android.content.Context;
import android.content.Intent;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.modules.notice.bean.MessageReportRecordVo;

import app.api.request.ApiEndpoints;
import app.api.request.JsonCallback;
import app.notice.data.NoticeDispatcher;

/**
 * 收入报表提醒页面
 */
public class IncomeReportNoticeActivity extends NoticeRecordActivity<MessageReportRecordVo> {

    public IncomeReportNoticeActivity() {
        // One type code, and null where ClassNoticeActivity and MoreNoticeActivity pass a list of
        // further codes.
        super(MessageReportRecordVo[].class, new String[]{"REPORT_NOTICE"},
                null);
    }

    public static void launch(Context context) {
        context.startActivity(new Intent(context, IncomeReportNoticeActivity.class));
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.income_report_notice_activity);
    }

    @Override
    public String getNoticeTitle() {
        return getString(R.string.income_report_notice_activity_001);
    }

    @Override
    public void requestRecords(JsonCallback callback) {
        postPage(ApiEndpoints.getNewThreeReportRecordUrl(), callback);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.lv_income_report_notice_item;
    }

    @Override
    public int getItemRootId() {
        return R.id.mLayoutReportNotice;
    }

    @Override
    public boolean canOpen(MessageReportRecordVo record) {
        return NoticeDispatcher.isReportNotice(record.getSecondLevelType());
    }

    @Override
    public void open(MessageReportRecordVo record) {
        NoticeDispatcher.openReportDetail(this, record);
    }
}
