/*
 * Tests the screen listing the user's exam submissions and what tapping a record opens. The value
 * saved under "V4M127" before launch sets the type of the first list request: "A" asks for type 1
 * and "C" for type 3. Tapping a row requests that record's exam result. Depending on the record,
 * it then opens ExamResultActivity or NotExamResultActivity, and a failed result request only
 * shows the server's message. The last test saves an empty value and reaches the search screen
 * from the header, checking that the keyword is sent and results are listed.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.modules.examination.activity.ExamResultActivity;
import com.sylefen.saas_reconfiguration.modules.examination.activity.NotExamResultActivity;
import com.sylefen.saas_reconfiguration.modules.usercenter.StandInScreenTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.api.request.ApiEndpoints;
import app.common.ModulePrefs;
import server.StandInServer;

/** My exam submission records (Mine grid 'O') and the result of one of them. */
@RunWith(RobolectricTestRunner.class)
public class ExamSubmitRecordActivityTest extends StandInScreenTest {

    /**
     * Two records: a scored, passed exam (examId 5, result 77, type 1) and a type 3 record with no
     * score fields (examId 6, result 88).
     */
    static final String RECORDS = "[{\"examId\":5,\"examResultId\":77,\"examName\":\"Safety\",\"type\":1,"
            + "\"score\":80,\"allowShowScore\":1,\"passFlag\":1,\"submitTime\":1700000000000},"
            + "{\"examId\":6,\"examResultId\":88,\"examName\":\"Canteen survey\",\"type\":3,\"submitTime\":1700000000000}]";

    private ListView recordList(ExamSubmitRecordActivity activity) {
        Fragment tab = activity.fragments.get(0);
        // The list sits inside the first tab's fragment view, so that fragment must have built its
        // view by the time launch returns.
        return (ListView) tab.getView().findViewById(R.id.mListView);
    }

    /** Taps row position of the list the way a user does (the row's own click listener). */
    private void tapRow(ListView list, int position) {
        ListAdapter adapter = list.getAdapter();
        // When a list has headers its adapter counts them too. With one header, record 0 is
        // adapter position 1.
        View row = adapter.getView(position + list.getHeaderViewsCount(), null, list);
        row.performClick();
    }

    @Test
    public void recordsAreListedAndAScoredOneOpensItsResult() throws Exception {
        // Saved before launch so the screen sees it while setting itself up.
        ModulePrefs.saveStringValue("V4M127", "A");
        String records = path(ApiEndpoints.getMySubmitRecordUrl());
        String result = path(ApiEndpoints.getExamResultVoByIdUrl());
        server.putResult(records, RECORDS);
        server.putResult(result, "{\"id\":77,\"examId\":5,\"score\":80,\"allowShowScore\":1,\"passed\":true}");

        ExamSubmitRecordActivity activity = launch(ExamSubmitRecordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ExamSubmitRecordActivity.class));
        StandInServer.Request request = awaitRequest(records);
        assertEquals("1", request.params.get("type"));
        // Paging starts at 1, not 0.
        assertEquals("1", request.params.get("page"));
        ListView list = recordList(activity);
        // Subtracting header and footer rows leaves just the two records from RECORDS.
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());

        tapRow(list, 0);
        StandInServer.Request asked = awaitRequest(result);
        assertEquals("5", asked.params.get("examId"));
        // Tapping record 0 sends its own examId 5 and examResultId 77.
        assertEquals("77", asked.params.get("examResultId"));
        Intent opened = nextStarted();
        assertEquals(ExamResultActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(2, opened.getIntExtra("type", 0));
        // The activity fixes both extras; the test only pins their values (type 2, fromWhere 13).
        assertEquals(13, opened.getIntExtra("fromWhere", 0));

        ExamResultActivity resultPage = launch(ExamResultActivity.class, opened);
        assertEquals("80", resultPage.scoreView.getText().toString());
        // The result answer has passed true, so the tips line shows exam_result_activity_003.
        assertEquals(resultPage.getString(R.string.exam_result_activity_003), resultPage.tipsView.getText().toString());
    }

    @Test
    public void aSurveyRecordOpensTheResultWithoutScoreAndAMissingResultOpensNothing() throws Exception {
        ModulePrefs.saveStringValue("V4M127", "C");
        String records = path(ApiEndpoints.getMySubmitRecordUrl());
        String result = path(ApiEndpoints.getExamResultVoByIdUrl());
        server.putResult(records, RECORDS);
        server.putResult(result, "{\"id\":88,\"examId\":6}");

        // A null intent is accepted here; the screen needs no extras to load.
        ExamSubmitRecordActivity activity = launch(ExamSubmitRecordActivity.class, null);
        assertEquals("3", awaitRequest(records).params.get("type"));
        ListView list = recordList(activity);

        tapRow(list, 1);
        awaitRequest(result);
        Intent opened = nextStarted();
        assertEquals(NotExamResultActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(4, opened.getIntExtra("type", 0));
        // The id must travel as a long: getLongExtra gives its default 0 if the extra was put as
        // an int.
        assertEquals(88L, opened.getLongExtra("examResultId", 0));

        // Draining earlier requests lets the next wait match the second tap, not the first.
        server.takeRequests();
        server.putError(result, 404, "no result");
        tapRow(list, 0);
        awaitRequest(result);
        // The 404 message itself is what the user sees.
        assertEquals("no result", latestToast());
        assertNull(nextStarted());
    }

    @Test
    public void withNoTabsConfiguredTheSearchStillListsItsResults() throws Exception {
        ModulePrefs.saveStringValue("V4M127", "");
        String records = path(ApiEndpoints.getMySubmitRecordUrl());
        server.putResult(records, RECORDS);

        ExamSubmitRecordActivity activity = launch(ExamSubmitRecordActivity.class, null);
        activity.header.mHeaderIvRight.performClick();
        ExamSubmitRecordSearchActivity search = launch(ExamSubmitRecordSearchActivity.class, nextStarted());
        search.keywordInput.setText("Safety");
        // Sending the search editor action runs the search as the keyboard's search key would.
        search.keywordInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        assertEquals("Safety", awaitRequest(records).params.get("keyword"));
        // The server does not filter by keyword, so both records come back.
        assertEquals(2, search.results.size());
    }
}
