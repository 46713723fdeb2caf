/*
 * Tests the supervision dashboard against three backend calls: year options, a per-category
 * summary and per-task statistics. The year list is answered first, and the dashboard is expected
 * to take the first (newest) option's value and send it as "year" to both other calls. Without
 * year options neither of the other calls is made. Each test waits on the task list request, which
 * is made only once a year is known, before reading the screen.
 */
package com.sylefen.saas_reconfiguration.modules.supervise.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.NumberPicker;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.modules.home.activity.HomeActivity;
import com.sylefen.saas_reconfiguration.modules.home.activity.HomeFixture;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.api.request.ApiEndpoints;
import app.celebrity.ui.HomeMineFragment;
import app.dialog.StringPickerDialog;

/** The supervisor's dashboard of study tasks, by year, opened from the mine tab. */
@RunWith(RobolectricTestRunner.class)
public class SuperviseStudyTest extends HomeFixture {

    /**
     * Backend paths of the three calls, resolved per test in dashboardPaths.
     */
    private String years;
    private String summary;
    private String tasks;

    @Before
    public void dashboardPaths() {
        years = path(ApiEndpoints.getInspectorYearOptionsUrl());
        summary = path(ApiEndpoints.getTaskSummaryStatsListUrl());
        tasks = path(ApiEndpoints.getTaskStatsListUrl());
    }

    /**
     * Opens the dashboard with a default intent and answers for all three calls, returning once
     * the task statistics request has been handled.
     */
    private SuperviseStudyActivity openDashboard() throws Exception {
        server.putResult(years, "[{\"key\":\"2026\",\"value\":\"y2026\"},{\"key\":\"2025\",\"value\":\"y2025\"}]");
        server.putResult(summary, "[{\"classifyName\":\"Required\",\"classifyValue\":1,\"completeUserCount\":2,\"totalUserCount\":3}]");
        server.putResult(tasks, "[{\"taskId\":31,\"taskName\":\"Safety\",\"completeUserCount\":1,\"totalUserCount\":4}]");
        SuperviseStudyActivity dashboard = launch(SuperviseStudyActivity.class, null);
        awaitRequest(tasks);
        return dashboard;
    }

    @Test
    public void theDashboardShowsTheLatestYearsProgressAndOpensATask() throws Exception {
        // the mine tab's grid holds the supervision entry
        module("V4M001", "D");
        module("V4M051", "N");
        HomeActivity home = openHome();
        // The cast assumes the home set up above puts the mine tab first, and the first action
        // item is the one that opens supervision.
        HomeMineFragment mine = (HomeMineFragment) home.fragments.get(0);
        mine.actionItemLayouts.get(0).performClick();
        Intent opened = nextStarted();
        assertEquals(SuperviseStudyActivity.class.getName(), opened.getComponent().getClassName());

        // The answers are registered again before launching with the intent the mine tab produced,
        // so this path checks the dashboard started the way the app starts it.
        server.putResult(years, "[{\"key\":\"2026\",\"value\":\"y2026\"},{\"key\":\"2025\",\"value\":\"y2025\"}]");
        server.putResult(summary, "[{\"classifyName\":\"Required\",\"classifyValue\":1,\"completeUserCount\":2,\"totalUserCount\":3}]");
        server.putResult(tasks, "[{\"taskId\":31,\"taskName\":\"Safety\",\"completeUserCount\":1,\"totalUserCount\":4}]");
        SuperviseStudyActivity dashboard = launch(SuperviseStudyActivity.class, opened);
        awaitRequest(tasks);
        // Both follow-up calls carry the option's value "y2026", while the year view shows its key
        // "2026".
        assertEquals("y2026", server.lastRequest(summary).params.get("year"));
        assertEquals("y2026", server.lastRequest(tasks).params.get("year"));
        assertEquals("2026", dashboard.yearSelectView.getText().toString());
        // The summary has 2 of 3 users complete: 2/3 is 66.67 %, shown as "66", so the percentage
        // is truncated. The unfinished count is 3 − 2 = 1.
        assertEquals("66", dashboard.firstPercentView.getText().toString());
        assertEquals("1", dashboard.firstUnfinishView.getText().toString());
        // Only one summary category was answered, so the second group stays hidden.
        assertEquals(View.GONE, dashboard.secondGroupLayout.getVisibility());
        assertEquals(1, dashboard.taskStats.size());

        // Tapping the task row opens its state page with the task id 31 and the selected year's
        // value.
        dashboard.adapter.getView(0, null, dashboard.listView).performClick();
        opened = nextStarted();
        assertEquals(SuperviseStudyTaskStateActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(31L, opened.getLongExtra("taskId", 0));
        assertEquals("y2026", opened.getStringExtra("yearValue"));

        dashboard.firstGroupLayout.performClick();
        opened = nextStarted();
        assertEquals(SuperviseStudyTaskTypeActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void pickingAnotherYearReloadsButPickingTheSameOneDoesNot() throws Exception {
        // The dialog opened by the year view is cast to StringPickerDialog, so that click must
        // show that dialog type.
        SuperviseStudyActivity dashboard = openDashboard();
        dashboard.yearSelectView.performClick();
        StringPickerDialog picker = (StringPickerDialog) latestDialog();
        // the server lists the newest year first; the wheel runs oldest to newest and starts there
        assertEquals(1, picker.picker.getValue());
        assertEquals(dashboard.getString(R.string.supervise_study_activity_003), picker.titleView.getText().toString());

        // Clearing the recorded requests makes the empty check below prove that confirming the
        // year already chosen sends nothing.
        server.takeRequests();
        picker.findViewById(R.id.mTvConfirm).performClick();
        // Runs the work posted by the confirm click before the request list is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(server.requests().isEmpty());

        dashboard.yearSelectView.performClick();
        NumberPicker wheel = ((StringPickerDialog) latestDialog()).picker;
        // Index 0 is the oldest year, 2025, because the wheel runs oldest to newest.
        wheel.setValue(0);
        latestDialog().findViewById(R.id.mTvConfirm).performClick();
        assertEquals("y2025", awaitRequest(tasks).params.get("year"));
        assertEquals("y2025", server.lastRequest(summary).params.get("year"));
        assertEquals("2025", dashboard.yearSelectView.getText().toString());
    }

    @Test
    public void withoutYearOptionsNothingElseIsLoaded() throws Exception {
        // An empty options list: the test waits on the years request itself, since the task
        // request never comes.
        server.putResult(years, "[]");
        SuperviseStudyActivity dashboard = launch(SuperviseStudyActivity.class, null);
        awaitRequest(years);
        // The toast is the only feedback, and the summary and task calls must never be made.
        assertEquals(dashboard.getString(R.string.supervise_study_activity_002), latestToast());
        assertNull(server.lastRequest(summary));
        assertNull(server.lastRequest(tasks));
    }
}
