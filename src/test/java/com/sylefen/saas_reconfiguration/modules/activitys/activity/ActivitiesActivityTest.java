package com.sylefen.saas_reconfiguration.modules.activitys.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.modules.enterprise.activity.TaskAndClassDetailActivity;
import com.sylefen.saas_reconfiguration.modules.usercenter.StandInScreenTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.api.request.ApiEndpoints;
import app.dialog.ConfirmDialog;
import server.StandInServer;

/** Online activities (shortcut ZXHD): the list, an activity's page and the exam it leads to. */
@RunWith(RobolectricTestRunner.class)
public class ActivitiesActivityTest extends StandInScreenTest {

    /**
     * QUIZ serves as both the list row and the detail answer: type KS, stage 2, activityObjId "5",
     * which the exam intent later carries as the long 5.
     */
    static final String QUIZ = "{\"activityId\":\"31\",\"activityName\":\"Quiz week\",\"activityType\":\"KS\","
            + "\"activityObjId\":\"5\",\"activityStage\":2,\"isPassed\":0}";

    /** Taps the first activity of the "all" list. */
    private void tapFirstActivity(ActivitiesActivity activity) {
        // The position is offset by getHeaderViewsCount, so it points at the first data row even
        // when the list has headers. The row view is built fresh from the adapter, and its
        // ll_activitys child is clicked.
        ListView list = (ListView) activity.findViewById(R.id.all_activity_ls);
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        row.findViewById(R.id.ll_activitys).performClick();
    }

    /**
     * Stubs the all-activities list with QUIZ, my attended activities with an empty list, and the
     * detail with the given JSON. It then waits until the first page ("1") of the all list has
     * been requested.
     */
    private ActivitiesActivity openList(String detail) throws Exception {
        String all = path(ApiEndpoints.getAllActivityUrl());
        server.putResult(all, "[" + QUIZ + "]");
        server.putResult(path(ApiEndpoints.getMyAttendActivityUrl()), "[]");
        server.putResult(path(ApiEndpoints.getActivityDetailUrl()), detail);
        ActivitiesActivity activity = launch(ActivitiesActivity.class, null);
        assertEquals("1", awaitRequest(all).params.get("page"));
        return activity;
    }

    @Test
    public void anActivityIsOpenedFromTheListAndLeadsToItsExam() throws Exception {
        ActivitiesActivity activity = openList(QUIZ);
        tapFirstActivity(activity);
        StandInServer.Request enter = awaitRequest(path(ApiEndpoints.getActivityDetailUrl()));
        assertEquals("31", enter.params.get("activityId"));
        // Opening from the list sends objectType ACTLIST together with the id of the tapped
        // activity.
        assertEquals("ACTLIST", enter.params.get("objectType"));

        Intent page = nextStarted();
        assertEquals(ActivityInfoActivity.class.getName(), page.getComponent().getClassName());
        ActivityInfoActivity info = launch(ActivityInfoActivity.class, page);
        // Runs the work posted to the main looper, so the info page has built its participate view
        // before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        View participate = info.findViewById(R.id.ll_participate);
        assertNotNull(participate);
        participate.performClick();

        Intent exam = nextStarted();
        assertEquals(TaskAndClassDetailActivity.class.getName(), exam.getComponent().getClassName());
        assertEquals(2, exam.getIntExtra("examType", 0));
        assertEquals(5L, exam.getLongExtra("objId", 0));
        // The exam intent carries examType 2, objId 5, fromWhere 4 and the activity id under the
        // key activityId_gqbt.
        assertEquals(4, exam.getIntExtra("fromWhere", 0));
        assertEquals("31", exam.getStringExtra("activityId_gqbt"));
    }

    @Test
    public void anActivityNotStartedYetOrGoneShowsANoticeInstead() throws Exception {
        // Only the stage changes, from 2 to 1, and that is enough to show the activity_utils_002
        // notice instead of a page.
        ActivitiesActivity activity = openList(QUIZ.replace("\"activityStage\":2", "\"activityStage\":1"));
        tapFirstActivity(activity);
        awaitRequest(path(ApiEndpoints.getActivityDetailUrl()));
        assertEquals(activity.getString(R.string.activity_utils_002), ((ConfirmDialog) latestDialog()).content);
        assertNull(nextStarted());

        // Clears the recorded requests, so the next awaitRequest waits for the second tap's detail
        // request and not the first.
        server.takeRequests();
        // An empty detail object gives the other notice, activity_utils_001.
        server.putResult(path(ApiEndpoints.getActivityDetailUrl()), "{}");
        tapFirstActivity(activity);
        awaitRequest(path(ApiEndpoints.getActivityDetailUrl()));
        assertEquals(activity.getString(R.string.activity_utils_001), ((ConfirmDialog) latestDialog()).content);
        assertTrue(latestDialog().isShowing());
        assertNull(nextStarted());
    }
}
