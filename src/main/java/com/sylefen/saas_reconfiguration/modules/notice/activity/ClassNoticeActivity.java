/*
 * Class notice list built on NoticeRecordActivity. This subclass supplies the layout, title,
 * record array type and type codes, loads pages from the class-record endpoint through postPage,
 * and sends an opened record to NoticeDispatcher's class-notice screen. canOpen and open both work
 * from the record's second-level type, so every record canOpen accepts is handled by open.
 */
package com.sylefen.saas_reconfiguration.modules.notice.activity;

import android.content.Context;
import android.content.Intent;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.modules.notice.bean.MessageClassRecordVo;

import app.api.request.ApiEndpoints;
import app.api.request.JsonCallback;
import app.notice.data.NoticeDispatcher;

/**
 * 班级提醒页面
 */
public class ClassNoticeActivity extends NoticeRecordActivity<MessageClassRecordVo> {

    public ClassNoticeActivity() {
        // Passes the array class for the records, one type code and four further codes to
        // NoticeRecordActivity, which decides how they are used.
        super(MessageClassRecordVo[].class, new String[]{"CLASS_NOTICE"},
                new String[]{
                    "CLASS_CAN_APPLY_NOTICE",
                    "CLASS_JOIN_MEMBER_NOTICE",
                    "CLASS_AUTH_1_NOTICE",
                    "CLASS_NOTICE_NOTICE"
                });
    }

    public static void launch(Context context) {
        context.startActivity(new Intent(context, ClassNoticeActivity.class));
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.class_notice_activity);
    }

    @Override
    public String getNoticeTitle() {
        return getString(R.string.class_notice_activity_001);
    }

    @Override
    public void requestRecords(JsonCallback callback) {
        postPage(ApiEndpoints.getNewThreeClassRecordUrl(), callback);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.lv_class_notice_item1;
    }

    @Override
    public int getItemRootId() {
        return R.id.mLayoutClassNotice;
    }

    @Override
    public boolean canOpen(MessageClassRecordVo record) {
        return NoticeDispatcher.isClassNotice(record.getSecondLevelType());
    }

    @Override
    public void open(MessageClassRecordVo record) {
        // Task id, detail id, class type and second-level type are passed to the dispatcher as
        // they stand.
        NoticeDispatcher.openClassNotice(this, record.getTaskId(), record.getDetailId(),
                record.getClassType(), record.getSecondLevelType());
    }
}
