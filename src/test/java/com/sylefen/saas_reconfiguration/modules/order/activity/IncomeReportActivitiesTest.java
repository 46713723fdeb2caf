/*
 * Runs the income report list against the test server: the first load, the state filter, opening a
 * row, and the detail screen that follows, plus a failed load. The intent started by the row click
 * is reused to launch IncomeReportDetailActivity. The id the list passes is therefore the one the
 * detail request sends.
 */
package com.sylefen.saas_reconfiguration.modules.order.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.sylefen.saas_reconfiguration.modules.usercenter.StandInScreenTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.api.request.ApiEndpoints;

/** The income reports, filtered by state, and one report's detail. */
@RunWith(RobolectricTestRunner.class)
public class IncomeReportActivitiesTest extends StandInScreenTest {

    @Test
    public void reportsAreListedFilteredAndOpened() throws Exception {
        String list = path(ApiEndpoints.getReportFormListUrl());
        server.putResult(list, "[{\"id\":8,\"reportFormOrder\":\"R-8\",\"state\":1,\"orderNum\":2}]");

        IncomeReportListActivity reports = launch(IncomeReportListActivity.class, null);
        // The list's first load sends state 0.
        assertEquals("0", awaitRequest(list).params.get("state"));
        assertEquals(1, reports.reports.size());

        // The requests recorded so far are taken off, so the next awaitRequest sees the filtered
        // reload and not the first load.
        server.takeRequests();
        // the state label opens and closes the filter panel
        int shown = reports.filterLayout.getVisibility();
        reports.reportStateLayout.performClick();
        assertEquals(shown == View.VISIBLE ? View.GONE : View.VISIBLE, reports.filterLayout.getVisibility());
        // Choosing the returned filter reloads with state 4, closes the panel and marks that
        // option selected.
        reports.filterReturnedText.performClick();
        assertEquals("4", awaitRequest(list).params.get("state"));
        assertEquals(View.GONE, reports.filterLayout.getVisibility());
        assertTrue(reports.filterReturnedText.isSelected());

        View row = reports.adapter.getView(0, null, reports.listView);
        row.performClick();
        Intent opened = nextStarted();
        assertEquals(IncomeReportDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(8L, opened.getLongExtra("incomeReportId", 0));

        String detail = path(ApiEndpoints.getReportFormUrl());
        // The detail is served with state 4, the same state the returned filter sent, and with
        // that state the do button is expected to be visible.
        server.putResult(detail, "{\"id\":8,\"reportFormOrder\":\"R-8\",\"state\":4,\"handleList\":[]}");
        IncomeReportDetailActivity report = launch(IncomeReportDetailActivity.class, opened);
        // The report id 8 travels as reportFormId on the detail request.
        assertEquals("8", awaitRequest(detail).params.get("reportFormId"));
        assertEquals("R-8", report.reportNumberText.getText().toString());
        // a returned report can be reported again
        assertEquals(View.VISIBLE, report.doButton.getVisibility());
    }

    @Test
    public void aFailedListShowsTheMessage() throws Exception {
        String list = path(ApiEndpoints.getReportFormListUrl());
        // A 403 response shows its message and leaves the report list empty.
        server.putError(list, 403, "no permission");
        IncomeReportListActivity reports = launch(IncomeReportListActivity.class, null);
        awaitRequest(list);
        assertEquals("no permission", latestToast());
        assertTrue(reports.reports.isEmpty());
    }
}
