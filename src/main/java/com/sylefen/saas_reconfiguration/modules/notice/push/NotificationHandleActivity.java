/*
 * A pass-through activity opened from a notification tap. It releases the notification id and
 * starts the main activity. When the intent carries a NotificationVo with a topLevelType, it also
 * opens the notice screen for that category, then finishes. The first switch maps each category
 * name to a page number. The second switch picks the screen: live, task, class, work and report
 * have their own activities, the other known categories share MoreNoticeActivity, and unknown ones
 * open nothing more.
 */
package com.sylefen.saas_reconfiguration.modules.notice.push;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.sylefen.saas_reconfiguration.modules.notice.activity.ClassNoticeActivity;
import com.sylefen.saas_reconfiguration.modules.notice.activity.IncomeReportNoticeActivity;
import com.sylefen.saas_reconfiguration.modules.notice.activity.LiveNoticeActivity;
import com.sylefen.saas_reconfiguration.modules.notice.activity.MoreNoticeActivity;
import com.sylefen.saas_reconfiguration.modules.notice.activity.TaskNoticeActivity;
import com.sylefen.saas_reconfiguration.modules.notice.activity.WorkNoticeActivity;
import com.sylefen.saas_reconfiguration.modules.notice.push.bean.NotificationVo;

import app.util.CommonUtils;
import app.notice.push.util.NotificationHelper;

import java.io.Serializable;

/**
 * 功能：打开通知栏
 */
public class NotificationHandleActivity extends Activity {

    /**
     * Assigned only in onCreate from the data extra; it stays null when that extra is missing.
     */
    public NotificationVo notification;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // The id is released even when no id extra was sent; in that case 0 is released.
        int id = intent.getIntExtra("id", 0);
        NotificationHelper.releaseId(id);

        Serializable serializableExtra = getIntent().getSerializableExtra("data");
        // With no payload the tap still brings up the main activity, then this activity closes
        // without trying any routing.
        if (serializableExtra == null) {
            startMainActivity();
            finish();
            return;
        }
        notification = (NotificationVo) serializableExtra;
        // topLevelType, read on the next line, comes from this parse when extras is non-empty.
        // With empty extras it keeps whatever value was serialized.
        notification.initExtrasData();
        // 一级分类名称
        String topLevelType = notification.getTopLevelType();

        // The main activity is started before any notice screen, so the notice screen, started
        // later, appears on top of it.
        startMainActivity();

        // 跳转指定页面
        if (TextUtils.isEmpty(topLevelType)) {
            finish();
            return;
        }

        // -1 means no screen. Unknown categories keep -1 and fall to the default branch. Example:
        // TASK_NOTICE gives 10, which opens TaskNoticeActivity; ORDER_NOTICE gives 7, which opens
        // MoreNoticeActivity.
        int pageType = -1;
        switch (topLevelType) {
            case "PLATFORM_NOTICE":
                pageType = 1;
                break;
            case "CIRCLE_NOTICE":
                pageType = 2;
                break;
            case "ACTIVITY_NOTICE":
                pageType = 3;
                break;
            case "GAME_NOTICE":
                pageType = 4;
                break;
            case "INSPECTORS_NOTICE":
                pageType = 5;
                break;
            case "PK_NOTICE":
                pageType = 6;
                break;
            case "ORDER_NOTICE":
                pageType = 7;
                break;
            case "INVOICE_NOTICE":
                pageType = 8;
                break;
            case "LIVE_NOTICE":
                pageType = 9;
                break;
            case "TASK_NOTICE":
                pageType = 10;
                break;
            case "CLASS_NOTICE":
                pageType = 11;
                break;
            case "WORK_NOTICE":
                pageType = 12;
                break;
            case "REPORT_NOTICE":
                pageType = 13;
                break;
            case "ORG_NOTICE":
                pageType = 0;
                break;
            default:
                break;
        }

        // Pages 0 to 8 all open MoreNoticeActivity, and the page number itself is not passed to
        // it.
        switch (pageType) {
            case 9:
                LiveNoticeActivity.start(this);
                break;
            case 10:
                TaskNoticeActivity.start(this);
                break;
            case 11:
                ClassNoticeActivity.launch(this);
                break;
            case 12:
                WorkNoticeActivity.launch(this);
                break;
            case 13:
                IncomeReportNoticeActivity.launch(this);
                break;
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 0:
                MoreNoticeActivity.launch(this);
                break;
            default:
                break;
        }

        // Every path through onCreate ends in finish, so this activity does not stay on the back
        // stack.
        finish();
    }

    /**
     * Starts the intent from CommonUtils.getMainIntent with this activity as the context.
     */
    public final void startMainActivity() {
        startActivity(CommonUtils.getMainIntent(this));
    }
}
