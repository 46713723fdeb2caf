/*
 * Tests the points screen and switching the person group. The points brief answer fills the score,
 * level and progress views, or its error becomes a toast. The group screen loads the user's
 * groups, preselects the code saved in UserPrefs, and on confirm either just closes when nothing
 * changed, or saves the new code and restarts HomeActivity in a cleared task.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.modules.home.activity.HomeActivity;
import com.sylefen.saas_reconfiguration.modules.usercenter.StandInScreenTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.api.request.ApiEndpoints;
import app.common.UserPrefs;

/** Points and switching the person group. */
@RunWith(RobolectricTestRunner.class)
public class IntegralAndGroupTest extends StandInScreenTest {

    @Test
    public void myPointsShowScoreLevelAndProgress() throws Exception {
        String brief = path(ApiEndpoints.getMyIntegralBriefInfoUrl());
        // Scores 120 and 200 are shown as floats, "120.0" and "120.0/200.0", and level 3 as "Lv.
        // 3".
        server.putResult(brief, "{\"curScore\":120,\"level\":3,\"nextScore\":200}");

        MyIntegralActivity activity = launch(MyIntegralActivity.class, null);
        awaitRequest(brief);

        assertEquals("120.0", activity.integralView.getText().toString());
        assertEquals("Lv. 3", activity.levelView.getText().toString());
        assertEquals("120.0/200.0", activity.scoreTV.getText().toString());
        // The screen builds four fragments whatever the brief answer holds.
        assertEquals(4, activity.fragments.size());
    }

    @Test
    public void aFailedPointsQueryShowsTheMessage() throws Exception {
        String brief = path(ApiEndpoints.getMyIntegralBriefInfoUrl());
        // An error with code 1 and a message; the rewards call gets an empty list so it also has
        // an answer.
        server.putError(brief, 1, "points unavailable");
        server.putResult(path(ApiEndpoints.getIntegralRewardsUrl()), "[]");
        MyIntegralActivity activity = launch(MyIntegralActivity.class, null);
        awaitRequest(brief);
        assertEquals("points unavailable", latestToast());
        // On failure the level view stays empty.
        assertEquals("", activity.levelView.getText().toString());
    }

    @Test
    public void choosingAnotherGroupSavesItAndRestartsTheHome() throws Exception {
        // The saved code "g1" is what the screen preselects.
        UserPrefs.saveUserCode("g1");
        String groups = path(ApiEndpoints.getMyPersonGroupUrl());
        server.putResult(groups, "[{\"id\":\"g1\",\"name\":\"Sales\"},{\"id\":\"g2\",\"name\":\"Support\"}]");

        GroupUpdateActivity activity = launch(GroupUpdateActivity.class, null);
        awaitRequest(groups);
        // "all" comes first, then the user's groups; the saved one is selected
        assertEquals(3, activity.groups.size());
        assertEquals("g1", activity.selectedId);

        activity.header.mHeaderTvRight.performClick();   // unchanged: just closes
        // Confirming an unchanged choice finishes the screen without starting anything.
        assertTrue(activity.isFinishing());
        assertNull(nextStarted());

        // Old requests are cleared so the second awaitRequest waits for the new screen's own load.
        server.takeRequests();
        activity = launch(GroupUpdateActivity.class, null);
        awaitRequest(groups);
        // Position 2 is "g2", because the "all" entry sits at position 0.
        activity.listView.performItemClick(null, 2, 0);
        activity.header.mHeaderTvRight.performClick();
        assertEquals("g2", UserPrefs.getUserCode());
        assertEquals(activity.getString(R.string.group_update_activity_002, "Support"), latestToast());
        Intent home = nextStarted();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // The flags must be exactly these two, which restart the home in a new task with the old
        // one cleared.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
    }
}
