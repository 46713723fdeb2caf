/*
 * Drives PKHomeActivity under Robolectric against a server whose season index endpoint each test
 * stubs with putResult or putError. Each test stubs the index body, launches the screen through
 * open, waits for the index request, then checks the views, the next started intent, or the latest
 * dialog and toast. The SEASON and ME JSON strings are concatenated into those bodies. A body with
 * seasonInfo alone leaves the user outside the season, and adding userInfo puts them in it. The
 * lastUserInfo entry decides whether the award dialog appears.
 */
package com.sylefen.saas_reconfiguration.modules.pk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.sylefen.saas_reconfiguration.modules.usercenter.StandInScreenTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.api.request.ApiEndpoints;
import d.j.a.e.o.dialog.AwardDialog;

/** The PK home (opened by the PK shortcut and PK notices) against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class PKHomeActivityTest extends StandInScreenTest {

    /**
     * Season id 3 is the value the rank, record and join checks expect back as seasonId. Its two
     * lvList entries are why the level pager's adapter counts two pages.
     */
    static final String SEASON = "{\"id\":3,\"title\":\"Spring\",\"subTitle\":\"Season 3\",\"description\":\"Answer fast\","
            + "\"startTime\":1700000000000,\"endTime\":1710000000000,"
            + "\"lvList\":[{\"lvNo\":1,\"name\":\"Bronze\",\"awardInfo\":{\"point\":10}},"
            + "{\"lvNo\":2,\"name\":\"Silver\",\"awardInfo\":{\"point\":20,\"coin\":2}}]}";
    /**
     * The user entry whose lv 2 and lvInfo name "Silver" are rendered together as "Lv.2 Silver" in
     * the level name view.
     */
    static final String ME = "{\"nickName\":\"alice\",\"lv\":2,\"star\":3,\"coin\":5,\"point\":7,"
            + "\"lvInfo\":{\"name\":\"Silver\"}}";

    /**
     * True only when the most recent dialog is an AwardDialog that is still showing, so a
     * dismissed award counts as not shown.
     */
    private boolean awardShown() {
        return latestDialog() instanceof AwardDialog && latestDialog().isShowing();
    }

    /**
     * Launches with a plain intent carrying no extras, so everything the screen shows comes from
     * the index response.
     */
    private PKHomeActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PKHomeActivity.class);
        return launch(PKHomeActivity.class, intent);
    }

    @Test
    public void homeShowsTheSeasonAndMyLevelAndOpensTheRanking() throws Exception {
        String index = path(ApiEndpoints.getPkSeasonUrl());
        server.putResult(index, "{\"seasonInfo\":" + SEASON + ",\"userInfo\":" + ME + "}");

        PKHomeActivity activity = open();
        awaitRequest(index);

        assertEquals("Spring", activity.titleView.getText().toString());
        assertEquals("Lv.2 Silver", activity.levelNameView.getText().toString());
        assertEquals("alice", activity.nameView.getText().toString());
        assertEquals(View.GONE, activity.joinButton.getVisibility());
        assertEquals(2, activity.levelPager.getAdapter().getCount());
        assertFalse(awardShown());

        // Both the rank and the record buttons start their screen with seasonId 3, taken from the
        // loaded seasonInfo.
        activity.rankButton.performClick();
        Intent rank = nextStarted();
        assertEquals(PKRankActivity.class.getName(), rank.getComponent().getClassName());
        assertEquals(3L, rank.getLongExtra("seasonId", 0));

        activity.recordButton.performClick();
        Intent record = nextStarted();
        assertEquals(PKUserInfoActivity.class.getName(), record.getComponent().getClassName());
        assertEquals(3L, record.getLongExtra("seasonId", 0));
    }

    @Test
    public void aUserOutsideTheSeasonJoinsIt() throws Exception {
        String index = path(ApiEndpoints.getPkSeasonUrl());
        String join = path(ApiEndpoints.getJoinPkSeasonUrl());
        server.putResult(index, "{\"seasonInfo\":" + SEASON + "}");
        server.putResult(join, "\"\"");

        PKHomeActivity activity = open();
        awaitRequest(index);
        assertEquals(View.VISIBLE, activity.joinButton.getVisibility());
        assertEquals(View.GONE, activity.levelInfoLayout.getVisibility());

        // The index is swapped before the click so that the reload after joining returns userInfo.
        // That reload is what hides the join button and shows the level layout.
        server.putResult(index, "{\"seasonInfo\":" + SEASON + ",\"userInfo\":" + ME + "}");
        // Takes the requests recorded so far, so the awaits below wait for the requests this click
        // causes.
        server.takeRequests();
        activity.joinButton.performClick();
        assertEquals("3", awaitRequest(join).params.get("seasonId"));
        awaitRequest(index);
        assertEquals(View.GONE, activity.joinButton.getVisibility());
        assertEquals(View.VISIBLE, activity.levelInfoLayout.getVisibility());
    }

    @Test
    public void lastSeasonsAwardIsShownOnlyForTheTopLevel() throws Exception {
        String index = path(ApiEndpoints.getPkSeasonUrl());
        // With lastUserInfo lv 6 the award dialog opens carrying settlementPoint 100 as its
        // points. The second launch, with lv 5, must open no award.
        server.putResult(index, "{\"seasonInfo\":" + SEASON + ",\"userInfo\":" + ME + ","
                + "\"lastUserInfo\":{\"lv\":6,\"settlementType\":1,\"settlementPoint\":100}}");
        open();
        awaitRequest(index);
        assertTrue(awardShown());
        assertEquals(100, ((AwardDialog) latestDialog()).points);

        server.putResult(index, "{\"seasonInfo\":" + SEASON + ",\"userInfo\":" + ME + ","
                + "\"lastUserInfo\":{\"lv\":5,\"settlementType\":1,\"settlementPoint\":100}}");
        // The first award is dismissed so that awardShown judges only what the second launch
        // opens.
        latestDialog().dismiss();
        server.takeRequests();
        open();
        awaitRequest(index);
        assertFalse(awardShown());
    }

    @Test
    public void aFailedOrEmptyIndexShowsAMessage() throws Exception {
        String index = path(ApiEndpoints.getPkSeasonUrl());
        // The error's message, "season closed", is shown as a toast, and index stays null because
        // nothing was parsed.
        server.putError(index, 500, "season closed");
        PKHomeActivity activity = open();
        awaitRequest(index);
        assertEquals("season closed", latestToast());
        assertNull(activity.index);

        // An empty object still yields a non-null index. Since it holds no season, the screen
        // toasts its own string instead.
        server.putResult(index, "{}");
        server.takeRequests();
        activity = open();
        awaitRequest(index);
        assertNotNull(activity.index);
        assertEquals(activity.getString(com.sylefen.manager_jinka.R.string.pk_home_activity_005), latestToast());
    }
}
