/*
 * Tests the settings screen and the password change it leads to. Settings rows come from a JSON
 * item list saved in ModulePrefs. The password form is filled through passwordScreen and checked
 * locally before any request: old password first, then new password, then the confirmation. A
 * valid form is sent to the reset endpoint; success toasts and closes, while a server error shows
 * its message and keeps the screen open.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.modules.usercenter.StandInScreenTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.api.request.ApiEndpoints;
import app.common.ModulePrefs;
import server.StandInServer;

/** Settings, and changing the password from them. */
@RunWith(RobolectricTestRunner.class)
public class MoreActivityTest extends StandInScreenTest {

    /**
     * Fills the three fields of a freshly launched form without pressing done.
     */
    private ChangePasswordActivity passwordScreen(String oldPass, String newPass, String confirm) {
        ChangePasswordActivity activity = launch(ChangePasswordActivity.class, null);
        activity.oldPasswordEdit.setText(oldPass);
        activity.newPasswordEdit.setText(newPass);
        activity.confirmPasswordEdit.setText(confirm);
        return activity;
    }

    @Test
    public void settingsShowTheConfiguredRowsAndOpenThePasswordChange() throws Exception {
        // Each item's itemCode selects a settings row and its itemName becomes that row's label.
        ModulePrefs.saveStringValue("V4M086", "[{\"itemCode\":\"FUN_MINE_PAGE_MORE_MOD_PASSWORD\",\"itemName\":\"Password\"},"
                + "{\"itemCode\":\"FUN_MINE_PAGE_MORE_CLEAN_CACHE\",\"itemName\":\"Cache\"}]");
        MoreActivity more = launch(MoreActivity.class, null);
        assertEquals(View.VISIBLE, more.rlMoreChange.getVisibility());
        assertEquals("Password", more.more_change_password.getText().toString());
        assertEquals(View.VISIBLE, more.rlMoreClean.getVisibility());
        assertEquals(more.getString(R.string.more_activity_002), more.tv_gobing.getText().toString());

        more.rlMoreChange.performClick();
        Intent opened = nextStarted();
        assertEquals(ChangePasswordActivity.class.getName(), opened.getComponent().getClassName());

        String reset = path(ApiEndpoints.getResetPwdUrl());
        // The reset call answers with a JSON empty string.
        server.putResult(reset, "\"\"");
        // The new password has a trailing space the confirmation lacks, and the form is still
        // expected to be sent and accepted.
        ChangePasswordActivity change = passwordScreen("old-1", "new-2 ", "new-2");
        change.doneButton.performClick();
        StandInServer.Request sent = awaitRequest(reset);
        // the passwords travel encrypted
        assertFalse(sent.toString().contains("new-2"));
        // Success shows its toast and closes the screen.
        assertEquals(change.getString(R.string.change_password_activity_005), latestToast());
        assertTrue(change.isFinishing());
    }

    @Test
    public void thePasswordFormIsCheckedBeforeItIsSent() throws Exception {
        // Each case uses a fresh screen; an empty old password is reported first.
        ChangePasswordActivity change = passwordScreen("", "a", "a");
        change.doneButton.performClick();
        assertEquals(change.getString(R.string.password_overdue_dialog_009), latestToast());

        change = passwordScreen("old", "", "");
        change.doneButton.performClick();
        assertEquals(change.getString(R.string.change_password_activity_002), latestToast());

        // Mismatching new and confirm values are refused locally.
        change = passwordScreen("old", "new-1", "new-2");
        change.doneButton.performClick();
        assertEquals(change.getString(R.string.change_password_activity_004), latestToast());
        // None of the three invalid forms reached the backend.
        assertTrue(server.requests().isEmpty());
    }

    @Test
    public void aWrongOldPasswordShowsTheServersAnswer() throws Exception {
        String reset = path(ApiEndpoints.getResetPwdUrl());
        // An error with code 2 whose message becomes the toast; the screen must stay open.
        server.putError(reset, 2, "old password is wrong");
        ChangePasswordActivity change = passwordScreen("bad", "new-1", "new-1");
        change.doneButton.performClick();
        awaitRequest(reset);
        assertEquals("old password is wrong", latestToast());
        assertFalse(change.isFinishing());
    }
}
