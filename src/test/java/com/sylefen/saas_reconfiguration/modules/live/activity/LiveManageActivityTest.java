package com.sylefen.saas_reconfiguration.modules.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.modules.live.bean.LiveFinishResultVo;
import com.sylefen.saas_reconfiguration.modules.home.activity.HomeFixture;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.api.request.ApiEndpoints;
import app.celebrity.ui.HomeMineFragment;
import app.util.CommonUtils;
import server.StandInServer;

/** An anchor opens their live management page, broadcasts one of their lives and ends it. */
@RunWith(RobolectricTestRunner.class)
public class LiveManageActivityTest extends HomeFixture {

    /**
     * An anchor in state 3, which the page shows with a live button and its past lives; liveUserId
     * 5 is sent on later calls.
     */
    private static final String ANCHOR = "{\"liveUserId\":5,\"state\":3,\"name\":\"Ms Li\",\"liveCount\":2,"
            + "\"followCount\":4,\"liveRoomId\":\"R-5\"}";

    /** The app ignores a tap within half a second of the last; each test's clock starts anew. */
    @Before
    public void forgetEarlierTaps() throws Exception {
        // lastClickTime is private and static, so reflection opens it and setLong with a null
        // target writes the static field; a value left from an earlier test could swallow this
        // test's first tap.
        Field last = CommonUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
    }

    /**
     * Kept across openManage calls within one test, so home is opened once and the same Mine tab
     * is reused.
     */
    private HomeMineFragment mine;

    /** The management page as the Mine tab's 'L' item opens it. */
    private LiveManageActivity openManage(String anchor) throws Exception {
        if (mine == null) {
            module("V4M001", "D");
            module("V4M051", "L");
            // openHome waits for the start-up checks, so the fragment list is ready when it
            // returns.
            mine = (HomeMineFragment) openHome().fragments.get(0);
        }
        mine.actionItemLayouts.get(0).performClick();
        Intent intent = nextStarted();
        assertEquals("0", intent.getStringExtra("fromWhere"));
        // The anchor detail is queued after the tap and before the launch, so each openManage call
        // can supply a different anchor.
        server.putResult(path(ApiEndpoints.getMyLiveUserDetailUrl()), anchor);
        LiveManageActivity manage = launch(LiveManageActivity.class, intent);
        awaitRequest(path(ApiEndpoints.getMyLiveUserDetailUrl()));
        return manage;
    }

    private String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void anAnchorBroadcastsOneOfTheirLivesAndEndsIt() throws Exception {
        String lives = path(ApiEndpoints.getLiveListOfLiveUserUrl());
        String relate = path(ApiEndpoints.getStartLiveAfterCheckUrl());
        String enter = path(ApiEndpoints.getEntryLiveUrl());
        String publish = path(ApiEndpoints.getReconnectRecordUrl());
        String finish = path(ApiEndpoints.getFinishLiveUrl());
        server.putResult(lives, "[{\"liveId\":8,\"liveName\":\"Last week\",\"state\":3}]");
        server.putResult(relate, "{\"liveId\":9,\"chatRoomId\":90,\"chatRoomUuid\":\"room-9\",\"mixedUuid\":\"mix-9\","
                + "\"publishUrl\":\"rtmp://publish/9\",\"level\":\"LEVEL_HIGH\",\"resourceList\":[]}");
        server.putResult(path(ApiEndpoints.getConnectClientUrl()), "\"ok\"");
        server.putResult(enter, "\"ok\"");
        server.putResult(publish, "\"ok\"");
        server.putResult(path(ApiEndpoints.getChangeRecordUrl()), "\"ok\"");
        server.putResult(path(ApiEndpoints.getJoinChatRoomUrl()), "{\"userUuid\":\"host-5\"}");
        server.putResult(finish, "{\"liveUserName\":\"Ms Li\",\"totalCount\":30,\"currentCount\":2}");

        LiveManageActivity manage = openManage(ANCHOR);
        // The page requests the anchor's lives with liveUserId 5 taken from the detail answer.
        StandInServer.Request page = awaitRequest(lives);
        assertEquals("5", page.params.get("liveUserId"));
        assertEquals("Ms Li", text(manage, R.id.mUserName));
        // the live count comes from the page's total
        assertEquals("1", text(manage, R.id.mLiveNum));
        assertEquals(View.VISIBLE, manage.findViewById(R.id.mLiveButton).getVisibility());

        // the rooms the anchor may open now
        server.takeRequests();
        // The live button asks for a different list, the rooms open to the anchor now, and earlier
        // requests were taken off the log so the waits below see only new ones.
        lives = path(ApiEndpoints.getMyLiveListUrl());
        server.putResult(lives, "[{\"liveId\":9,\"name\":\"Product launch\",\"state\":2,\"liveUserId\":5,"
                + "\"liveUserName\":\"Ms Li\",\"beginTime\":" + System.currentTimeMillis() + "}]");
        manage.findViewById(R.id.mLiveButton).performClick();
        awaitRequest(lives);
        ListView rooms = (ListView) latestDialog().findViewById(R.id.mListView);
        // Clicking the room's row leads to the same off-Wi-Fi confirm the live list shows.
        rooms.getAdapter().getView(0, null, rooms).performClick();
        // off Wi-Fi the anchor confirms before going live
        latestDialog().findViewById(R.id.mTvSureSmall).performClick();
        Intent opened = nextStarted();
        assertEquals(LivePlayActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(9L, opened.getLongExtra("liveId", 0));

        LivePlayActivity play = launch(LivePlayActivity.class, opened);
        // The play screen first checks the room, sending the live id as watchId along with the
        // anchor's id.
        StandInServer.Request check = awaitRequest(relate);
        assertEquals("9", check.params.get("watchId"));
        assertEquals("5", check.params.get("liveUserId"));
        // the room is joined once the camera is ready, then a 5 s countdown runs before publishing
        assertEquals("9", awaitRequest(enter).params.get("watchId"));
        assertEquals("room-9", play.chatRoomId);
        assertEquals("Ms Li", play.hostNickName);
        // The countdown runs on the main looper, so the loop advances it in 100 ms steps, at most
        // 60 times or about 6 s, with short sleeps for background work, and stops once the publish
        // call has arrived.
        for (int i = 0; i < 60 && server.lastRequest(publish) == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // The publish request carries the mixedUuid from the check answer.
        assertEquals("mix-9", awaitRequest(publish).params.get("mixedUuid"));
        assertTrue(play.started);

        // Back opens a menu whose item 1 ends the live; after the confirm, the finish answer is
        // passed on to LiveEndActivity as liveFinishResult.
        play.onBackPressed();
        ListView menu = (ListView) latestDialog().findViewById(R.id.mLvItem);
        menu.performItemClick(menu.getAdapter().getView(1, null, menu), 1, 1);
        latestDialog().findViewById(R.id.mTvSureSmall).performClick();
        assertEquals("9", awaitRequest(finish).params.get("watchId"));
        Intent end = nextStarted();
        assertEquals(LiveEndActivity.class.getName(), end.getComponent().getClassName());
        // totalCount 30 from the finish answer arrives intact in the serialized result.
        assertEquals(30, ((LiveFinishResultVo) end.getSerializableExtra("liveFinishResult")).getTotalCount());
        assertTrue(play.isFinishing());
    }

    @Test
    public void anAnchorNotYetApprovedGetsNoLiveButton() throws Exception {
        // For an anchor in state 1 the live button is hidden and no past lives are requested.
        LiveManageActivity manage = openManage("{\"liveUserId\":5,\"state\":1,\"name\":\"Ms Li\"}");
        assertEquals(View.GONE, manage.findViewById(R.id.mLiveButton).getVisibility());
        assertNull(server.lastRequest(path(ApiEndpoints.getLiveListOfLiveUserUrl())));

        // The log is cleared and a second openManage reuses the same Mine tab; an empty detail
        // shows live_manage_activity_004 and hides the live list.
        server.takeRequests();
        manage = openManage("{}");
        assertEquals(manage.getString(R.string.live_manage_activity_004), latestToast());
        assertEquals(View.GONE, manage.findViewById(R.id.mLiveList).getVisibility());
    }

    @Test
    public void anAnchorWithNoRoomToOpenIsTold() throws Exception {
        // Both lists are empty, so the room picker has nothing to offer and only a toast is shown.
        server.putResult(path(ApiEndpoints.getLiveListOfLiveUserUrl()), "[]");
        server.putResult(path(ApiEndpoints.getMyLiveListUrl()), "[]");
        LiveManageActivity manage = openManage(ANCHOR);
        awaitRequest(path(ApiEndpoints.getLiveListOfLiveUserUrl()));
        server.takeRequests();
        manage.findViewById(R.id.mLiveButton).performClick();
        awaitRequest(path(ApiEndpoints.getMyLiveListUrl()));
        assertEquals(manage.getString(R.string.live_list_activity_003), latestToast());
        assertNull(nextStarted());
    }

    @Test
    public void aRoomThatFailsItsCheckClosesTheBroadcast() throws Exception {
        // An error on the start check shows its message, finishes the play screen and sends no
        // entry call.
        server.putError(path(ApiEndpoints.getStartLiveAfterCheckUrl()), 7, "live not started by its owner");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LivePlayActivity.class);
        intent.putExtra("liveId", 9L);
        intent.putExtra("liveUserId", 5L);
        intent.putExtra("presentName", "Ms Li");
        LivePlayActivity play = launch(LivePlayActivity.class, intent);
        awaitRequest(path(ApiEndpoints.getStartLiveAfterCheckUrl()));
        assertEquals("live not started by its owner", latestToast());
        assertTrue(play.isFinishing());
        assertNull(server.lastRequest(path(ApiEndpoints.getEntryLiveUrl())));
    }

    @Test
    public void aRefusedStreamingClientIsRetriedOnceWithAFreshToken() throws Exception {
        // Declared final because the anonymous Condition below reads it.
        final String connect = path(ApiEndpoints.getConnectClientUrl());
        String token = path(ApiEndpoints.getSchoSpAccessTokenUrl());
        server.putResult(path(ApiEndpoints.getStartLiveAfterCheckUrl()), "{\"liveId\":9,\"chatRoomUuid\":\"room-9\","
                + "\"schoSPAccessToken\":\"sp-1\"}");
        // Every connect attempt is answered 401; the second try must carry the token fetched from
        // the token endpoint.
        server.putError(connect, 401, "token expired");
        server.putResult(token, "\"sp-2\"");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LivePlayActivity.class);
        intent.putExtra("liveId", 9L);
        intent.putExtra("liveUserId", 5L);
        launch(LivePlayActivity.class, intent);
        // Waits until both connect attempts are logged before their headers are compared.
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return connects(connect).size() == 2;
            }
        });
        awaitRequest(connect);
        List<StandInServer.Request> tries = connects(connect);
        assertEquals("sp-1", tries.get(0).headers.get("X-SchoSP-Access-Token"));
        assertEquals("sp-2", tries.get(1).headers.get("X-SchoSP-Access-Token"));
        // the second refusal is only told: no third try, no streaming
        assertEquals("token expired", latestToast());
        assertEquals(2, connects(connect).size());
        assertNull(server.lastRequest(path(ApiEndpoints.getEntryLiveUrl())));
    }

    /**
     * Collects the requests to one path in arrival order, so index 0 is the first try and index 1
     * the retry.
     */
    private List<StandInServer.Request> connects(String path) {
        List<StandInServer.Request> found = new ArrayList<>();
        for (StandInServer.Request request : server.requests()) {
            if (request.path.equals(path)) {
                found.add(request);
            }
        }
        return found;
    }
}
