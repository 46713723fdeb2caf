package com.sylefen.saas_reconfiguration.modules.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.h5.WebViewActivity;
import com.sylefen.saas_reconfiguration.function.video.activity.VideoViewerActivity;
import com.sylefen.saas_reconfiguration.modules.home.activity.HomeFixture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.api.request.ApiEndpoints;
import app.live.dialog.CommentDialog;
import server.StandInServer;

/** The live list, and watching a live lesson (player, chat room, comments) or its replay. */
@RunWith(RobolectricTestRunner.class)
public class LiveListActivityTest extends HomeFixture {

    /**
     * A live with state 2 and liveType 0, which the list opens in LiveShowActivity; beginTime is
     * an epoch-millisecond value.
     */
    private static final String LIVE = "{\"liveId\":7,\"liveName\":\"Sales talk\",\"liveType\":0,\"state\":2,"
            + "\"liveUserName\":\"Ms Li\",\"liveTag\":\"sales\",\"beginTime\":1500000000000}";

    /** The live list as the home page's LIVE shortcut opens it, after the list has loaded. */
    private LiveListActivity openList(String lives) throws Exception {
        // Queued before the launch because the list is requested as the activity starts; the empty
        // user detail answers the screen's other start-up request.
        server.putResult(path(ApiEndpoints.getLiveListV2Url()), lives);
        server.putResult(path(ApiEndpoints.getMyLiveUserDetailUrl()), "{}");
        LiveListActivity list = launch(LiveListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LiveListActivity.class));
        awaitRequest(path(ApiEndpoints.getLiveListV2Url()));
        return list;
    }

    private void tapRow(LiveListActivity list, int position) {
        // A fresh row from getView carries the adapter's click handling, so clicking it acts like
        // tapping that row in the list.
        list.liveListAdapter.getView(position, null, list.liveListView).performClick();
    }

    @Test
    public void aLiveIsPickedFromTheListAndWatchedWithChat() throws Exception {
        String entry = path(ApiEndpoints.getEntryLiveUrl());
        String detail = path(ApiEndpoints.getLiveDetailUrl());
        String watchCount = path(ApiEndpoints.getWatchCountUrl());
        String joinChat = path(ApiEndpoints.getJoinChatRoomUrl());
        server.putResult(entry, "{}");
        // The detail answer supplies the play URL, chat room ids and title the show screen uses;
        // chatRoomId 70 is what the join request later sends as liveId.
        server.putResult(detail, "{\"liveId\":7,\"name\":\"Sales talk\",\"state\":2,\"playUrl\":\"rtmp://stream/7\","
                + "\"chatRoomId\":70,\"chatRoomUuid\":\"room-7\",\"liveUserName\":\"Ms Li\",\"userUuid\":\"host-1\","
                + "\"tag\":\"sales\"}");
        server.putResult(path(ApiEndpoints.getLiveTaskListUrl()), "[]");
        // totalCount 12 is the value the count text shows, formatted with live_show_activity_014.
        server.putResult(watchCount, "{\"totalCount\":12,\"currentCount\":3}");
        server.putResult(joinChat, "{\"userUuid\":\"me-1\",\"nickName\":\"Tom\"}");

        // the LIVE shortcut of the home page's study tab
        Intent shortcut = openStudyShortcut("FUN_STUDY_COURSE_PAGE_SHOTCUT_LIVE", "Live");
        // openStudyShortcut only captures the intent, so the list is launched with it here.
        assertEquals(LiveListActivity.class.getName(), shortcut.getComponent().getClassName());

        // The list answer holds only the LIVE entry, so the adapter shows a single row.
        server.putResult(path(ApiEndpoints.getLiveListV2Url()), "[" + LIVE + "]");
        server.putResult(path(ApiEndpoints.getMyLiveUserDetailUrl()), "{}");
        LiveListActivity list = launch(LiveListActivity.class, shortcut);
        StandInServer.Request listRequest = awaitRequest(path(ApiEndpoints.getLiveListV2Url()));
        // The first load asks for page 1 with 20 entries per page.
        assertEquals("1", listRequest.params.get("page"));
        assertEquals("20", listRequest.params.get("pageSize"));
        assertEquals(1, list.liveListAdapter.getCount());
        View row = list.liveListAdapter.getView(0, null, list.liveListView);
        assertEquals("Sales talk", ((TextView) row.findViewById(R.id.mLiveIntroduction)).getText().toString());

        tapRow(list, 0);
        // A tap on a row first posts the entry call with the live's id, before any screen opens.
        assertEquals("7", awaitRequest(entry).params.get("liveId"));
        // off Wi-Fi the viewer confirms before the stream opens
        latestDialog().findViewById(R.id.mTvSureSmall).performClick();
        Intent opened = nextStarted();
        assertEquals(LiveShowActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(7L, opened.getLongExtra("liveId", 0));

        LiveShowActivity show = launch(LiveShowActivity.class, opened);
        // The show screen requests the detail with the live id sent as watchId.
        assertEquals("7", awaitRequest(detail).params.get("watchId"));
        assertEquals("Sales talk", show.titleText.getText().toString());
        assertEquals("rtmp://stream/7", show.playUrl);
        awaitRequest(watchCount);
        assertEquals(show.getString(R.string.live_show_activity_014, 12L), show.countText.getText().toString());
        // the chat room is joined and the backend told who entered
        assertEquals("70", awaitRequest(joinChat).params.get("liveId"));
        assertEquals("me-1", show.myUuid);

        // The sent comment reaches chatAdapter later than the click, so the wait polls until the
        // count is one.
        show.commentText.performClick();
        CommentDialog dialog = (CommentDialog) latestDialog();
        ((TextView) dialog.findViewById(R.id.mEdtContent)).setText("Hello everyone");
        dialog.findViewById(R.id.mBtnSend).performClick();
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return show.chatAdapter.getCount() == 1;
            }
        });
        // Each message is a map whose message key holds the sent text.
        assertEquals("Hello everyone", show.messages.get(0).get("message"));
    }

    @Test
    public void anEndedLiveOpensItsReplay() throws Exception {
        // An ended live (state 3) goes through the playback entry call and, after the same
        // confirm, opens VideoViewerActivity rather than the show screen.
        server.putResult(path(ApiEndpoints.getEntryPlaybackLiveUrl()), "{}");
        LiveListActivity list = openList("[{\"liveId\":8,\"liveName\":\"Replay\",\"liveType\":0,\"state\":3,"
                + "\"reviewUrl\":\"http://video/8.mp4\"}]");
        tapRow(list, 0);
        assertEquals("8", awaitRequest(path(ApiEndpoints.getEntryPlaybackLiveUrl())).params.get("liveId"));
        latestDialog().findViewById(R.id.mTvSureSmall).performClick();
        Intent opened = nextStarted();
        assertEquals(VideoViewerActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void aWebLiveOpensItsPageAndAnUnknownTypeOnlyTells() throws Exception {
        LiveListActivity list = openList("[{\"liveId\":9,\"liveName\":\"Web\",\"liveType\":1,\"state\":2,"
                + "\"liveUrl\":\"http://live/9\"},{\"liveId\":10,\"liveType\":5,\"state\":2}]");
        // liveType 1 opens WebViewActivity with liveUrl passed as the url extra, with no confirm
        // step in between.
        tapRow(list, 0);
        Intent opened = nextStarted();
        assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("http://live/9", opened.getStringExtra("url"));

        // liveType 5 has no handling: nothing starts and a toast says so.
        tapRow(list, 1);
        assertNull(nextStarted());
        assertEquals(list.getString(R.string.check_and_enter_live_utils_002), latestToast());
    }

    @Test
    public void aRoomThatCannotBeEnteredStaysOnTheList() throws Exception {
        // An error answer to the entry call shows the server's message as a toast and leaves the
        // list in front.
        server.putError(path(ApiEndpoints.getEntryLiveUrl()), 5, "live is full");
        LiveListActivity list = openList("[" + LIVE + "]");
        tapRow(list, 0);
        awaitRequest(path(ApiEndpoints.getEntryLiveUrl()));
        assertEquals("live is full", latestToast());
        assertNull(nextStarted());
    }

    @Test
    public void aFailedLoadKeepsThePageAndAMissingDetailClosesTheRoom() throws Exception {
        server.putError(path(ApiEndpoints.getLiveListV2Url()), 2, "list failed");
        server.putResult(path(ApiEndpoints.getMyLiveUserDetailUrl()), "{}");
        // Launched with a null intent, so the list must load without any extras.
        LiveListActivity list = launch(LiveListActivity.class, null);
        awaitRequest(path(ApiEndpoints.getLiveListV2Url()));
        assertEquals("list failed", latestToast());
        // the failed first page is asked for again on the next refresh
        assertEquals(0, list.page);
        assertEquals(0, list.liveListAdapter.getCount());

        // A detail error ends the show screen: its message is shown as a toast and the activity
        // finishes.
        server.putError(path(ApiEndpoints.getLiveDetailUrl()), 3, "no such live");
        server.putResult(path(ApiEndpoints.getLiveTaskListUrl()), "[]");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveShowActivity.class);
        intent.putExtra("liveId", 99L);
        LiveShowActivity show = launch(LiveShowActivity.class, intent);
        awaitRequest(path(ApiEndpoints.getLiveDetailUrl()));
        assertEquals("no such live", latestToast());
        assertTrue(show.isFinishing());
    }

    @Test
    public void aReservedLiveIsBookedAndTheCountdownShows() throws Exception {
        String reserve = path(ApiEndpoints.getReserveLiveUrl());
        server.putResult(reserve, "\"ok\"");
        server.putResult(path(ApiEndpoints.getLiveTaskListUrl()), "[]");
        server.putResult(path(ApiEndpoints.getCheckLiveStateUrl()), "{\"state\":1}");
        // beginTime one hour ahead with hadReservation 0 puts the screen in its reserve state,
        // with the reserve button showing live_show_activity_030.
        server.putResult(path(ApiEndpoints.getLiveDetailUrl()), "{\"liveId\":11,\"name\":\"Later\",\"state\":1,"
                + "\"beginTime\":" + (System.currentTimeMillis() + 3600000L) + ",\"hadReservation\":0,"
                + "\"chatRoomUuid\":\"room-11\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveShowActivity.class);
        intent.putExtra("liveId", 11L);
        LiveShowActivity show = launch(LiveShowActivity.class, intent);
        awaitRequest(path(ApiEndpoints.getLiveDetailUrl()));
        assertEquals(View.VISIBLE, show.reserveLayout.getVisibility());
        assertEquals(show.getString(R.string.live_show_activity_030), show.reserveButton.getText().toString());

        // The reservation dialog opened on load is dismissed first so the reserve button can be
        // clicked directly.
        show.reservationDialog.dismiss();
        show.reserveButton.performClick();
        // Booking sends the live id as watchId; after the answer the detail's reservation flag is
        // set and the button switches to live_show_activity_029.
        assertEquals("11", awaitRequest(reserve).params.get("watchId"));
        assertEquals(show.getString(R.string.live_show_activity_024), latestToast());
        assertTrue(show.liveDetail.isHadReservation());
        assertEquals(show.getString(R.string.live_show_activity_029), show.reserveButton.getText().toString());
    }
}
