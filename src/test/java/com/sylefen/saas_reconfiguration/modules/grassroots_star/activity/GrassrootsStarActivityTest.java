/*
 * Tests the library list and the resource detail screen. One test walks from the search list to a
 * resource, then praises it twice, collects it, comments on it and opens the share dialog. The
 * others cover comment paging after a failed load-more, and a resource in ossState 3 that closes
 * its screen. openResource registers an empty comment list and waits for the detail request, and
 * comments builds full pages of 20 for the paging test.
 */
package com.sylefen.saas_reconfiguration.modules.grassroots_star.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.modules.circle.activity.PartScreenTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.api.request.ApiEndpoints;
import app.celebrity.ui.CelebrityFragment;
import app.comment.dialog.CommentDialog;
import app.common.ModulePrefs;
import app.data.list.AllDataFragment;
import app.lib.core.widget.reward.ShareDialog;
import server.StandInServer;

/** The library lists resources; one is opened, praised, collected and commented on. */
@RunWith(RobolectricTestRunner.class)
public class GrassrootsStarActivityTest extends PartScreenTest {

    /**
     * Detail answer for resource 71 in ossState 1, which the screen shows. The last test uses
     * ossState 3 instead, and that screen closes.
     */
    private static final String DETAIL = "{\"libraryId\":71,\"title\":\"Pricing guide\",\"ossState\":1,"
            + "\"resTypeId\":7,\"readFlag\":true,\"appraiseNum\":2,"
            + "\"creator\":{\"userId\":\"2002\",\"nickName\":\"Bob\"}}";

    /**
     * Only the comment answer is registered here. Callers must register the detail answer first,
     * because the wait covers only the detail request.
     */
    private DataInfoActivity openResource(Intent intent) throws Exception {
        server.putResult(path(ApiEndpoints.getCommentListUrl()), "[]");
        DataInfoActivity activity = launch(DataInfoActivity.class, intent);
        awaitRequest(path(ApiEndpoints.getDetailLibraryVoUrl()));
        return activity;
    }

    @Test
    public void aResourceIsFoundReadPraisedCollectedAndCommented() throws Exception {
        ModulePrefs.saveStringValue("V4M091", "AB");
        String search = path(ApiEndpoints.getLibraryBySearchUrl());
        String detail = path(ApiEndpoints.getDetailLibraryVoUrl());
        String praise = path(ApiEndpoints.getPraiseCelebrityUrl());
        String collect = path(ApiEndpoints.getCollectUrl());
        String comment = path(ApiEndpoints.getPublishCommentUrl());
        server.putResult(search, "[{\"libraryId\":71,\"title\":\"Pricing guide\",\"creator\":{\"nickName\":\"Bob\"}},"
                + "{\"libraryId\":72,\"title\":\"Call script\",\"creator\":{\"nickName\":\"Ann\"}}]");
        server.putResult(detail, DETAIL);
        server.putResult(praise, "\"ok\"");
        server.putResult(collect, "\"ok\"");
        server.putResult(comment, "\"c1\"");
        server.putResult(path(ApiEndpoints.getCelebrityClassifyUrl()), "[]");

        GrassrootsStarActivity library = launch(GrassrootsStarActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GrassrootsStarActivity.class));
        // The first fragment of the library is the celebrity fragment. Its two tabs start with the
        // all-data list, which asks the search endpoint for page "1".
        CelebrityFragment celebrity = (CelebrityFragment) library.getSupportFragmentManager().getFragments().get(0);
        assertEquals(2, celebrity.fragments.size());
        AllDataFragment all = (AllDataFragment) celebrity.fragments.get(0);
        assertEquals("1", awaitRequest(search).params.get("page"));
        assertEquals(2, all.dataList.size());

        // Row 0 is the first search entry, so the detail screen starts with libraryId "71".
        all.adapter.getView(0, null, all.listView).performClick();
        Intent opened = nextStarted();
        assertEquals("71", opened.getStringExtra("libraryId"));
        DataInfoActivity activity = openResource(opened);
        assertEquals("71", server.lastRequest(detail).params.get("libraryId"));
        assertEquals("Pricing guide", activity.titleText.getText().toString());

        // The first praise sends the library id, shows toast 014 and sets the appraise flag. That
        // flag is what the second click is refused on.
        activity.zanIcon.performClick();
        assertEquals("71", awaitRequest(praise).params.get("libraryId"));
        assertEquals(activity.getString(R.string.data_info_activity_014), latestToast());
        assertTrue(activity.libraryDetail.isAppraiseFlag());
        // a second praise is refused on the spot
        activity.zanIcon.performClick();
        assertEquals(activity.getString(R.string.data_info_activity_004), latestToast());

        // Collecting sends the library id as objectId with objectType "5", and marks the icon
        // selected.
        activity.collectIcon.performClick();
        StandInServer.Request collected = awaitRequest(collect);
        assertEquals("71", collected.params.get("objectId"));
        assertEquals("5", collected.params.get("objectType"));
        assertTrue(activity.collectIcon.isSelected());

        // The comment hint opens a CommentDialog. Send posts its text with the library id as
        // objectId.
        activity.findViewById(R.id.mCommentHint).performClick();
        CommentDialog dialog = (CommentDialog) latestDialog();
        dialog.contentEdit.setText("Clear and useful guide.");
        dialog.findViewById(R.id.mTvSend).performClick();
        StandInServer.Request commented = awaitRequest(comment);
        assertEquals("Clear and useful guide.", commented.params.get("content"));
        assertEquals("71", commented.params.get("objectId"));

        activity.awardIcon.performClick();
        assertTrue(((ShareDialog) latestDialog()).isShowing());
    }

    @Test
    public void aFailedLoadMoreAsksForTheSamePageAgain() throws Exception {
        String list = path(ApiEndpoints.getCommentListUrl());
        server.putResult(path(ApiEndpoints.getDetailLibraryVoUrl()), DETAIL);
        server.putResult(list, comments(1));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DataInfoActivity.class);
        intent.putExtra("libraryId", "71");
        DataInfoActivity activity = launch(DataInfoActivity.class, intent);
        assertEquals("1", awaitRequest(list).params.get("pageIndex"));
        // A full first page of 20 comments, so the list can ask for page 2.
        assertEquals(20, activity.comments.size());

        // page 2 fails once, then comes
        server.putError(list, 500, "busy");
        server.takeRequests();
        // The first load-more meets the error. The test only waits for the request to arrive.
        activity.commentListView.startLoading();
        awaitRequest(list);
        server.putResult(list, comments(21));
        server.takeRequests();
        activity.commentListView.startLoading();
        // The retry must ask for page "2" again, so the failed page did not advance the page
        // count. The list then holds 40 comments, with id "21" at index 20.
        assertEquals("2", awaitRequest(list).params.get("pageIndex"));
        assertEquals(40, activity.comments.size());
        assertEquals("21", activity.comments.get(20).getCommentId());
    }

    /** A full page of 20 comments, numbered from first. */
    private static String comments(int first) {
        // For example, first = 21 gives ids 21 to 40, with a comma before every entry but the
        // first.
        StringBuilder page = new StringBuilder("[");
        for (int i = first; i < first + 20; i++) {
            page.append(i == first ? "" : ",").append("{\"commentId\":\"").append(i)
                    .append("\",\"commentRemark\":\"Comment ").append(i).append("\",\"userId\":\"2003\",\"userName\":\"Ann\"}");
        }
        return page.append("]").toString();
    }

    @Test
    public void aResourceUnderReviewIsNotShown() throws Exception {
        server.putResult(path(ApiEndpoints.getDetailLibraryVoUrl()),
                "{\"libraryId\":73,\"title\":\"Draft\",\"ossState\":3}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DataInfoActivity.class);
        intent.putExtra("libraryId", "73");
        // ossState 3 gives toast 007, and the screen finishes instead of showing the resource.
        intent.putExtra("fromWhere", 0);
        DataInfoActivity activity = openResource(intent);
        assertEquals(activity.getString(R.string.data_info_activity_007), latestToast());
        assertTrue(activity.isFinishing());
    }
}
