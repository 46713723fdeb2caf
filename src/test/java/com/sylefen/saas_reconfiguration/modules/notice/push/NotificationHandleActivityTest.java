package com.sylefen.saas_reconfiguration.modules.notice.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.sylefen.saas_reconfiguration.modules.notice.activity.ClassNoticeActivity;
import com.sylefen.saas_reconfiguration.modules.notice.activity.MoreNoticeActivity;
import com.sylefen.saas_reconfiguration.modules.notice.activity.TaskNoticeActivity;
import com.sylefen.saas_reconfiguration.modules.notice.push.bean.NotificationVo;
import com.sylefen.saas_reconfiguration.modules.usercenter.StandInScreenTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.api.request.ApiEndpoints;
import app.notice.push.poll.NotificationPollThread;
import app.notice.push.poll.RedPointPollThread;
import app.push.PushRegistrar;
import app.util.CommonUtils;

import java.util.Collections;

/** A tapped notification opens the app and then the notice list of its type. */
@RunWith(RobolectricTestRunner.class)
public class NotificationHandleActivityTest extends StandInScreenTest {

    private Intent tapped(String topLevelType) {
        NotificationVo vo = new NotificationVo();
        vo.setTitle("title");
        // Only topLevelType varies between calls, and secondLevelType stays "X", so the tests show
        // that the top-level type alone picks the list.
        vo.setExtras("{\"topLevelType\":\"" + topLevelType + "\",\"secondLevelType\":\"X\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NotificationHandleActivity.class);
        intent.putExtra("id", 3);
        intent.putExtra("data", vo);
        return intent;
    }

    private String openedAfterTheApp(String topLevelType) {
        launch(NotificationHandleActivity.class, tapped(topLevelType));
        // the last started comes out first: the notice list, then the app's main screen below it
        Intent notice = nextStarted();
        // If the first intent popped is already the main intent, no notice list was started and
        // the method returns null; the "SOMETHING_ELSE" case relies on this.
        if (notice.filterEquals(CommonUtils.getMainIntent(RuntimeEnvironment.getApplication()))) {
            return null;
        }
        // Otherwise the main screen must come out next, which shows it was started before the
        // list.
        assertTrue(nextStarted().filterEquals(CommonUtils.getMainIntent(RuntimeEnvironment.getApplication())));
        // getClassName() gives the fully qualified name, which is why the callers compare it with
        // Class.getName().
        return notice.getComponent().getClassName();
    }

    @Test
    public void eachNoticeTypeOpensItsList() {
        assertEquals(TaskNoticeActivity.class.getName(), openedAfterTheApp("TASK_NOTICE"));
        assertEquals(ClassNoticeActivity.class.getName(), openedAfterTheApp("CLASS_NOTICE"));
        // The mapping is not by name: "INVOICE_NOTICE" leads to MoreNoticeActivity.
        assertEquals(MoreNoticeActivity.class.getName(), openedAfterTheApp("INVOICE_NOTICE"));
        assertNull(openedAfterTheApp("SOMETHING_ELSE"));
    }

    @Test
    public void withoutAPayloadOnlyTheAppOpens() {
        launch(NotificationHandleActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NotificationHandleActivity.class));
        assertTrue(nextStarted().filterEquals(CommonUtils.getMainIntent(RuntimeEnvironment.getApplication())));
        // nextStarted() returns null once the queue is empty, so exactly one screen was started.
        assertNull(nextStarted());
    }

    @Test
    public void aFailedPollAsksForTheSameVersionAgain() throws Exception {
        // the backend holds no data for either poll, so both answer flag:false
        String notices = path(ApiEndpoints.getPickUpNotificationUrl());
        String points = path(ApiEndpoints.getPickUpRedPointUrl());
        Robolectric.buildService(SchoPushService.class).create();
        // The loop below starts only after both poll threads have set their static pendingQueue.
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return NotificationPollThread.pendingQueue != null && RedPointPollThread.pendingQueue != null;
            }
        });
        for (int poll = 0; poll < 2; poll++) {
            // This clears the recorded requests, so each awaitRequest matches only a request from
            // the current round.
            server.takeRequests();
            // The same notification type is sent twice, and both rounds must still carry -1, so
            // the failed answers did not move the version forward.
            PushRegistrar.handleNotificationType(Collections.singletonMap("X-Scho-Notification-Type", "NWR"));
            assertEquals("-1", awaitRequest(notices).params.get("syncVersion"));
            assertEquals("-1", awaitRequest(points).params.get("syncVersion"));
        }
    }
}
