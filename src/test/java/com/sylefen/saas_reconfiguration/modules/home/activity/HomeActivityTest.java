/*
 * Tests HomeActivity's start-up sequence and its Wi-Fi class sign-in prompt on top of HomeFixture,
 * which queues answers that let every start-up check pass quietly. Each test overrides one of
 * those answers before startHome, then waits for the password check, the last request of the
 * chain, before asserting. Together they cover the order of the requests, a guest skipping them
 * all, the daily score dialog, the expired-password dialog, the sign-in dialog filtered by the
 * connected BSSID, and a timed re-query of the sign list.
 */
package com.sylefen.saas_reconfiguration.modules.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.sylefen.manager_jinka.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWifiInfo;

import app.api.request.ApiEndpoints;
import app.common.UserPrefs;
import app.login.dialog.PasswordOverdueDialog;
import app.study.dialog.DailyScoreDialog;
import app.workstation.submit.WifiCheckInDialog;
import server.StandInServer;

import java.time.Duration;
import java.util.List;

/**
 * Home start-up checks and the daily Wi-Fi class sign-in prompt: HomeActivity as the
 * start opens it, against the stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest extends HomeFixture {

    @Before
    public void oneTab() {
        // one study tab; its page config is empty, so the tab itself asks for nothing
        module("V4M001", "A");
    }

    @Test
    public void startupChecksRunOneAfterAnother() throws Exception {
        HomeActivity home = startHome();
        // The password check is the last request of the chain, so once it arrives the earlier
        // checks have been sent.
        awaitRequest(password);

        List<String> paths = paths();
        // The server log keeps requests in arrival order, and indexOf gives the first arrival of
        // each path, so each check must be sent before the next one.
        assertTrue(paths.indexOf(sign) < paths.indexOf(integral));
        assertTrue(paths.indexOf(integral) < paths.indexOf(lottery));
        assertTrue(paths.indexOf(lottery) < paths.indexOf(password));
        // one tab, the study tab
        assertEquals(1, home.fragments.size());
        assertEquals("A", home.tabCodes.get(0));
        // a type-3 answer records that the daily score check is done for today
        assertFalse(UserPrefs.isSyncDue());
        // With the fixture's answers (empty sign list, type 3 score, empty lottery, password state
        // 0) no dialog is left open.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void guestSkipsEveryStartupCheck() throws Exception {
        // With the guest flag set, HomeActivity must send none of the four checks.
        UserPrefs.saveUvkFlag(true);

        startHome();
        // No awaited request marks the end here, so the test advances the main looper two seconds,
        // gives background threads time, then drains the looper once more before reading the log.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();

        List<String> paths = paths();
        assertFalse(paths.contains(sign));
        assertFalse(paths.contains(integral));
        assertFalse(paths.contains(lottery));
        assertFalse(paths.contains(password));
    }

    @Test
    public void dailyScoreOfTypeOneIsShown() throws Exception {
        // A type 1 answer with a score brings up DailyScoreDialog; the sync flag is cleared here
        // as it is for type 3.
        server.putResult(integral, "{\"type\":1,\"score\":5}");

        startHome();
        awaitRequest(password);

        assertTrue(ShadowDialog.getLatestDialog() instanceof DailyScoreDialog);
        assertFalse(UserPrefs.isSyncDue());
    }

    @Test
    public void expiredPasswordAsksForANewOneAndChangesIt() throws Exception {
        // Password state 2 opens the dialog in mode 2; the reset endpoint is queued with an empty
        // answer.
        server.putResult(password, "2");
        String change = path(ApiEndpoints.getResetPwdUrl());
        server.putResult(change, "");

        HomeActivity home = startHome();
        awaitRequest(password);
        PasswordOverdueDialog dialog = home.passwordDialog;
        assertTrue(dialog.isShowing());
        assertEquals(2, dialog.dialogType);

        // a confirmation that differs is refused before anything is sent
        dialog.oldPasswordInput.setText("old-pass");
        dialog.newPasswordInput.setText("new-pass-1");
        dialog.confirmPasswordInput.setText("new-pass-2");
        dialog.sureButton.performClick();
        assertNull(server.lastRequest(change));

        // With a matching confirmation one reset request is sent; both passwords arrive with the
        // _SCHO_ENC_ prefix rather than as typed, and the dialog closes after the answer.
        dialog.confirmPasswordInput.setText("new-pass-1");
        dialog.sureButton.performClick();
        StandInServer.Request request = awaitRequest(change);
        assertTrue(request.params.get("oldPassword").startsWith("_SCHO_ENC_"));
        assertTrue(request.params.get("newPassword").startsWith("_SCHO_ENC_"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void passwordStateZeroShowsNoDialog() throws Exception {
        HomeActivity home = startHome();
        awaitRequest(password);

        // For state 0 the dialog field is left null rather than being created and hidden.
        assertNull(home.passwordDialog);
    }

    @Test
    public void classSignInOnTheClassWifiSignsEachEntry() throws Exception {
        // Fine location permission, enabled Wi-Fi and a connection with a known BSSID are set up
        // so the screen can read the connected access point.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        Shadow.<ShadowWifiInfo>extract(info).setBSSID("aa:bb:cc:dd:ee:01");
        shadowOf(wifi).setConnectionInfo(info);
        // Two entries: the first lists the connected BSSID and the second only another one, so
        // matching by MAC keeps just the first.
        server.putResult(sign, "[{\"classId\":31,\"signId\":41,\"signName\":\"Morning\",\"timeState\":0,"
                + "\"macList\":[{\"macAddress\":\"aa:bb:cc:dd:ee:01\",\"macName\":\"Room 1\"}]},"
                + "{\"classId\":32,\"signId\":42,\"signName\":\"Other room\",\"timeState\":0,"
                + "\"macList\":[{\"macAddress\":\"aa:bb:cc:dd:ee:99\",\"macName\":\"Room 9\"}]}]");
        String signIn = path(ApiEndpoints.getSignInClassByWifiUrl());
        server.putResult(signIn, "");

        startHome();
        awaitRequest(sign);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof WifiCheckInDialog);
        WifiCheckInDialog checkIn = (WifiCheckInDialog) dialog;
        // only the entry on the current Wi-Fi is selected
        assertEquals(1, checkIn.checkableList.size());
        assertEquals(41L, checkIn.checkableList.get(0).getSignId());

        // Confirming signs each selected entry; with one selected, one request carries its class
        // id, sign id and the matched MAC.
        checkIn.findViewById(R.id.mTvSureSmall).performClick();
        StandInServer.Request request = awaitRequest(signIn);
        assertEquals("31", request.params.get("classId"));
        assertEquals("41", request.params.get("signId"));
        assertEquals("aa:bb:cc:dd:ee:01", request.params.get("mac"));
    }

    @Test
    public void aTimerEntryChecksTheSignListAgainLater() throws Exception {
        // A single entry with timeState 1 and secondLimit 90 should make the screen query the sign
        // list again later.
        server.putResult(sign, "[{\"classId\":31,\"signId\":41,\"timeState\":1,\"secondLimit\":90}]");

        startHome();
        awaitRequest(sign);
        int before = count(sign);

        // Advancing the looper 91 s passes the 90 s limit by one second, so the delayed re-query
        // comes due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(91));
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return count(sign) > 1;
            }
        });
        // Exactly one extra request, the re-query itself.
        assertEquals(before + 1, count(sign));
        // the second answer does not start the daily checks again
        assertEquals(1, count(integral));
    }
}
