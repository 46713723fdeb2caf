/*
 * Tests a received form's detail screen and the screens it leads to. Before each test the server
 * answers the detail, its comment list and mark info. openDetail launches the detail for submitId
 * 88 and returns once mark info has been requested. Child screens for refusing and scoring are
 * started for a result. Feeding their result back to the detail must make it request the detail
 * again. Each check of that kind first drains the recorded requests so a fresh request is awaited.
 * The list screens title their tabs from the counts in the detail answer or from their own list
 * answers, as each test shows.
 */
package com.sylefen.saas_reconfiguration.modules.workstation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.modules.usercenter.StandInScreenTest;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.UserInfoVo;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import app.api.request.ApiEndpoints;
import app.form.element2.TextInputHolder;
import app.form.element2.UserSelectHolder;
import app.form.element2.VideoElementHolder;
import app.workstation.evaluate.ReadUserListFragment;
import app.workstation.evaluate.ReceiveHistoryFragment;
import server.StandInServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** A received form's detail, its comments, refusing it, the lists of who read or scored it, and its search result row. */
@RunWith(RobolectricTestRunner.class)
public class WorkstationDetailTest extends StandInScreenTest {

    /**
     * Submission 88 has readNum 1 and unReadNum 2, used by the read list titles, and allows
     * commenting and refusing. Its three fields, in order TextArea, SelectMultiUser and Video,
     * become fieldHolders 0, 1 and 2.
     */
    private static final String DETAIL = "{\"submitId\":88,\"id\":3,\"mainId\":7,\"appsName\":\"Leave\",\"submitState\":3,"
            + "\"receiveType\":1,\"readNum\":1,\"unReadNum\":2,\"creator\":{\"id\":2002,\"realName\":\"Ann\"},"
            + "\"userAuth\":{\"isAllowComment\":1,\"isShowRefuse\":1},"
            + "\"readUserList\":[{\"id\":5,\"realName\":\"Boss\",\"isRead\":1}],"
            + "\"ccList\":[{\"id\":9,\"realName\":\"Carl\"}],"
            + "\"appsFieldList\":[{\"id\":11,\"title\":\"Reason\",\"fieldType\":\"TextArea\",\"value\":\"Family visit\"},"
            + "{\"id\":16,\"title\":\"Deputy\",\"fieldType\":\"SelectMultiUser\",\"valueList\":[{\"id\":42,\"realName\":\"Dana\"},{\"id\":43,\"realName\":\"Eve\"}]},"
            + "{\"id\":17,\"title\":\"Clip\",\"fieldType\":\"Video\",\"valueList\":[{\"url\":\"http://cdn.test/x.mp4\",\"time\":5}]}]}";

    /**
     * Paths are resolved in serveDetail and reused by each test and helper.
     */
    private String detailPath;
    private String commentsPath;

    @Before
    public void serveDetail() {
        detailPath = path(ApiEndpoints.getAppsInfoUrl());
        commentsPath = path(ApiEndpoints.getWorkbenchCommentListUrl());
        server.putResult(detailPath, DETAIL);
        server.putResult(commentsPath, "[]");
        // Mark info is answered with an empty object; openDetail waits on this request.
        server.putResult(path(ApiEndpoints.getMarkInfoUrl()), "{}");
    }

    private WorkstationAppDetailActivity openDetail() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorkstationAppDetailActivity.class);
        // The id goes in as a long, as the app's own list passes it.
        intent.putExtra("submitId", 88L);
        WorkstationAppDetailActivity detail = launch(WorkstationAppDetailActivity.class, intent);
        awaitRequest(path(ApiEndpoints.getMarkInfoUrl()));
        return detail;
    }

    /** Opens the comment box from the bottom bar, types the text and taps send. */
    private void comment(WorkstationAppDetailActivity detail, String text) {
        detail.commentView.performClick();
        // The comment box is whatever dialog was shown last after the tap.
        Dialog box = latestDialog();
        ((EditText) box.findViewById(R.id.mEdtContent)).setText(text);
        box.findViewById(R.id.mTvSend).performClick();
        // Runs the main-thread work queued by the send tap before the caller checks toasts or
        // requests.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aReceivedFormIsOpenedFromTheHistoryAndCommentedOn() throws Exception {
        // A single receive tab, "To do" (value 0), so the history has one fragment to look in.
        server.putResult(path(ApiEndpoints.getMyReceiveTypeListUrl()), "[{\"name\":\"To do\",\"value\":0}]");
        String received = path(ApiEndpoints.getMyReceiveListUrl());
        server.putResult(received, "[{\"submitId\":88,\"appsName\":\"Leave\",\"creator\":{\"id\":2002,\"realName\":\"Ann\"}}]");
        // the workstation list's header opens the history
        WorkstationActivity apps = launch(WorkstationActivity.class, null);
        apps.header.mHeaderIvRight.performClick();
        Intent historyIntent = nextStarted();
        assertEquals(WorkstationHistoryActivity.class.getName(), historyIntent.getComponent().getClassName());
        WorkstationHistoryActivity history = launch(WorkstationHistoryActivity.class, historyIntent);
        awaitRequest(received);
        ReceiveHistoryFragment inbox = (ReceiveHistoryFragment) history.fragments.get(0);
        // A row made with no recycled view carries its own click listener, which opens the detail.
        inbox.adapter.getView(0, null, inbox.listView).performClick();
        Intent opened = nextStarted();
        assertEquals(WorkstationAppDetailActivity.class.getName(), opened.getComponent().getClassName());

        WorkstationAppDetailActivity detail = launch(WorkstationAppDetailActivity.class, opened);
        // The id from the history row reaches the detail request as "88".
        assertEquals("88", awaitRequest(detailPath).params.get("submitId"));
        awaitRequest(commentsPath);
        // every field is shown read-only with what was submitted
        TextInputHolder reason = (TextInputHolder) detail.fieldHolders.get(0);
        assertEquals("Family visit", reason.editText.getText().toString());
        // Fields in a received form are shown but not editable.
        assertFalse(reason.editable);
        // Two selected users are joined with "、", giving "Dana、Eve".
        assertEquals("Dana、Eve", ((UserSelectHolder) detail.fieldHolders.get(1)).valueView.getText().toString());
        VideoElementHolder clip = (VideoElementHolder) detail.fieldHolders.get(2);
        assertEquals(1, clip.videos.size());
        // With one video the count label stays hidden.
        assertEquals(View.GONE, clip.countView.getVisibility());
        assertEquals(View.VISIBLE, detail.refuseView.getVisibility());

        // Drains the first comment-list request so the wait below matches the reload after
        // sending.
        server.takeRequests();
        server.putResult(path(ApiEndpoints.getWorkbenchSubmitCommentUrl()), "{}");
        // The reload now returns one comment, so the screen's list grows from 0 to 1.
        server.putResult(commentsPath, "[{\"id\":1,\"content\":\"Approved, enjoy\",\"realName\":\"Boss\"}]");
        comment(detail, "Approved, enjoy");
        StandInServer.Request sent = awaitRequest(path(ApiEndpoints.getWorkbenchSubmitCommentUrl()));
        assertEquals("88", sent.params.get("submitId"));
        // The comment text travels in the request body while submitId is a parameter.
        assertTrue(sent.body, sent.body.contains("Approved, enjoy"));
        awaitRequest(commentsPath);
        assertEquals(1, detail.commentList.size());
    }

    @Test
    public void aCountersignedSearchResultShowsItsStateOnARecycledRow() throws Exception {
        // Two results: submission 87 in optState 1 and 88 in optState 7.
        server.putResult(path(ApiEndpoints.getMySearchListUrl()),
                "[{\"submitId\":87,\"optState\":1},{\"submitId\":88,\"optState\":7}]");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorkstationSearchResultActivity.class);
        intent.putExtra("searchStr", "Leave");
        intent.putExtra("userList", new ArrayList<UserInfoVo>());
        WorkstationSearchResultActivity search = launch(WorkstationSearchResultActivity.class, intent);
        awaitRequest(path(ApiEndpoints.getMySearchListUrl()));
        View row = search.resultAdapter.getView(0, null, search.mListView);
        // Row 0's view is passed back as the recycled view for row 1, so it must now show row 1's
        // state, workstation_search_result_activity_010.
        search.resultAdapter.getView(1, row, search.mListView);
        assertEquals(search.getString(R.string.workstation_search_result_activity_010),
                ((TextView) row.findViewById(R.id.mTvState)).getText().toString());
    }

    @Test
    public void aCommentShorterThanFiveCharactersIsNotSent() throws Exception {
        WorkstationAppDetailActivity detail = openDetail();
        // "ok!" has three characters, under the five the test name sets as the minimum.
        comment(detail, "ok!");
        assertEquals(detail.getString(R.string.workstation_app_detail_activity_020), latestToast());
        // No comment request was recorded at all, so the check stops the send before any network
        // call.
        assertNull(server.lastRequest(path(ApiEndpoints.getWorkbenchSubmitCommentUrl())));
    }

    @Test
    public void refusingNeedsAReasonAndReloadsTheDetail() throws Exception {
        WorkstationAppDetailActivity detail = openDetail();
        detail.refuseView.performClick();
        ShadowActivity.IntentForResult started = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(RefuseReasonEditorActivity.class.getName(), started.intent.getComponent().getClassName());
        // The refuse editor is started for a result with request code 3333.
        assertEquals(3333, started.requestCode);

        String refuse = path(ApiEndpoints.getWorkbenchSubmitRefuseUrl());
        RefuseReasonEditorActivity editor = launch(RefuseReasonEditorActivity.class, started.intent);
        editor.submitButton.performClick();
        assertEquals(editor.getString(R.string.refuse_reason_editor_activity_004), latestToast());
        // An empty reason is rejected locally: a toast and no request.
        assertNull(server.lastRequest(refuse));

        // An error answer with code 1 whose message the editor shows.
        server.putError(refuse, 1, "already handled");
        editor.reasonInput.setText("Dates missing");
        editor.submitButton.performClick();
        awaitRequest(refuse);
        assertEquals("already handled", latestToast());
        // After a failed refusal the editor stays open so the reason can be sent again.
        assertFalse(editor.isFinishing());

        // Cleared first so the detail request awaited at the end is the reload, not the first
        // load.
        server.takeRequests();
        server.putResult(refuse, "{\"hasMore\":0}");
        editor.submitButton.performClick();
        StandInServer.Request sent = awaitRequest(refuse);
        assertEquals("88", sent.params.get("submitId"));
        assertEquals("Dates missing", sent.params.get("refuseReason"));
        // A successful refusal finishes the editor.
        assertTrue(editor.isFinishing());

        // Handing the editor's result back as RESULT_OK is what triggers the detail reload.
        shadowOf(detail).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        awaitRequest(detailPath);
    }

    @Test
    public void theCopyListTabsShowTheTotalsTheServerReports() throws Exception {
        WorkstationAppDetailActivity detail = openDetail();
        detail.allCopyUser.performClick();
        Intent opened = nextStarted();
        assertEquals(CopyUserListActivity.class.getName(), opened.getComponent().getClassName());

        String copies = path(ApiEndpoints.getCcUserListUrl());
        // The answer is set and old requests cleared before launch, so only the list screen's
        // requests are counted.
        server.putResult(copies, "[{\"id\":9,\"realName\":\"Carl\",\"isRead\":1}]");
        server.takeRequests();
        CopyUserListActivity list = launch(CopyUserListActivity.class, opened);
        // one request per tab: readers (type 1) and those who have not read (type 0)
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                // The same answer serves both tabs, so each tab gets one user.
                return server.requests().size() == 2;
            }
        });
        awaitRequest(copies);
        Set<String> types = new HashSet<>();
        for (StandInServer.Request request : server.requests()) {
            assertEquals("88", request.params.get("submitId"));
            types.add(request.params.get("type"));
        }
        // Order of the two requests is not assumed; only the set of types is compared.
        assertEquals(new HashSet<>(Arrays.asList("0", "1")), types);
        assertEquals(list.getString(R.string.copy_read_user_list_fragment_002, 1),
                list.tabSelector.tabTextViews.get(0).getText().toString());
        assertEquals(list.getString(R.string.copy_read_user_list_fragment_001, 1),
                list.tabSelector.tabTextViews.get(1).getText().toString());
    }

    @Test
    public void theReadListIsTitledWithTheDetailsCountsAndListsReaders() throws Exception {
        WorkstationAppDetailActivity detail = openDetail();
        detail.allReceiveUser.performClick();
        Intent opened = nextStarted();
        assertEquals(ReadUserListActivity.class.getName(), opened.getComponent().getClassName());

        String readers = path(ApiEndpoints.getReadUserListUrl());
        server.putResult(readers, "[{\"id\":5,\"realName\":\"Boss\",\"isRead\":1}]");
        ReadUserListActivity list = launch(ReadUserListActivity.class, opened);
        // Titles come from the detail's counts, readNum 1 and unReadNum 2, not from the list
        // answer.
        assertEquals(list.getString(R.string.read_user_list_activity_002, 1),
                list.tabSelector.tabTextViews.get(0).getText().toString());
        assertEquals(list.getString(R.string.read_user_list_activity_003, 2),
                list.tabSelector.tabTextViews.get(1).getText().toString());
        // The first tab loads readers, type 1, and holds the one returned user.
        assertEquals("1", awaitRequest(readers).params.get("type"));
        assertEquals(1, ((ReadUserListFragment) list.fragments.get(0)).userList.size());
    }

    /**
     * A form received for scoring: scoreNum 3, unScoreNum 1, scoring allowed and no fields.
     */
    private static final String TO_SCORE = "{\"submitId\":88,\"id\":3,\"mainId\":7,\"appsName\":\"Report\",\"submitState\":3,"
            + "\"receiveType\":2,\"scoreNum\":3,\"unScoreNum\":1,\"creator\":{\"id\":2002,\"realName\":\"Ann\"},"
            + "\"userAuth\":{\"isShowScore\":1},\"scoreUserList\":[{\"id\":5,\"realName\":\"Boss\",\"isScore\":1,\"score\":80}],"
            + "\"appsFieldList\":[]}";

    @Test
    public void aScoreOutsideZeroToHundredIsRefusedAndAGivenOneOffersTheNextSubmission() throws Exception {
        // Replaces the serveDetail answer before the detail is opened.
        server.putResult(detailPath, TO_SCORE);
        WorkstationAppDetailActivity detail = openDetail();
        detail.scoreView.performClick();
        ShadowActivity.IntentForResult started = shadowOf(detail).getNextStartedActivityForResult();
        // Scoring is started for a result with request code 2222.
        assertEquals(2222, started.requestCode);

        String score = path(ApiEndpoints.getWorkbenchSubmitScoreUrl());
        WorkScoreActivity scoring = launch(WorkScoreActivity.class, started.intent);
        scoring.scoreInput.setText("101");
        scoring.submitButton.performClick();
        // Sending asks for confirmation first; the out-of-range toast is checked after confirming.
        latestDialog().findViewById(R.id.mTvSureSmall).performClick();
        assertEquals(scoring.getString(R.string.work_score_activity_004), latestToast());
        // 101 is over 100, so nothing is sent.
        assertNull(server.lastRequest(score));

        // hasMore 1 with submitId 89 names the next submission awaiting a score.
        server.putResult(score, "{\"hasMore\":1,\"submitId\":89}");
        scoring.scoreInput.setText("90");
        scoring.submitButton.performClick();
        latestDialog().findViewById(R.id.mTvSureSmall).performClick();
        StandInServer.Request sent = awaitRequest(score);
        assertEquals("88", sent.params.get("submitId"));
        // The score is sent as an integer in the JSON body; the submission id is a parameter.
        assertEquals(90, new JSONObject(sent.body).getInt("score"));

        server.takeRequests();
        shadowOf(detail).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(scoring).getResultIntent());
        awaitRequest(detailPath);
        // the next submission waiting for a score is offered; taking it loads that one
        latestDialog().findViewById(R.id.mTvSureSmall).performClick();
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                // Taking the offered submission reloads the detail with the id from the score
                // answer, 89.
                return "89".equals(server.lastRequest(detailPath).params.get("submitId"));
            }
        });
    }

    @Test
    public void theScoreRecordListsWhoScoredUnderTheDetailsCounts() throws Exception {
        server.putResult(detailPath, TO_SCORE);
        WorkstationAppDetailActivity detail = openDetail();
        // This answer makes the scorer link visible.
        assertEquals(View.VISIBLE, detail.moreReceiveUser.getVisibility());
        detail.moreReceiveUser.performClick();
        Intent opened = nextStarted();
        assertEquals(ScoreRecordActivity.class.getName(), opened.getComponent().getClassName());

        String scorers = path(ApiEndpoints.getScoreUserListUrl());
        server.putResult(scorers, "[{\"id\":5,\"realName\":\"Boss\",\"isScore\":1,\"score\":80}]");
        ScoreRecordActivity record = launch(ScoreRecordActivity.class, opened);
        // Titles use the detail's scoreNum 3 and unScoreNum 1.
        assertEquals(record.getString(R.string.score_record_activity_002, 3),
                record.tabSelector.tabTextViews.get(0).getText().toString());
        assertEquals(record.getString(R.string.score_record_activity_003, 1),
                record.tabSelector.tabTextViews.get(1).getText().toString());
        StandInServer.Request asked = awaitRequest(scorers);
        assertEquals("88", asked.params.get("submitId"));
        // The list is read by its private field name "scoreList", so renaming that field breaks
        // this test.
        List<?> scored = ReflectionHelpers.getField(record.fragments.get(0), "scoreList");
        assertEquals(1, scored.size());
    }
}
