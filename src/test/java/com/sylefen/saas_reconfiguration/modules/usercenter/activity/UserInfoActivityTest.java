/*
 * Tests the profile screen opened with a UserInfoVo in the "user" extra. The header's right button
 * switches between editing and saving. A save posts the edited fields, then reloads the profile
 * from the server and leaves edit mode, while a refused save keeps editing on. Logging out is
 * confirmed in a dialog, opens the login screen, calls the quit-session endpoint and clears the
 * stored token.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.UserInfoVo;
import com.sylefen.saas_reconfiguration.modules.login.activity.LoginActivity;
import com.sylefen.saas_reconfiguration.modules.usercenter.StandInScreenTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.api.request.ApiEndpoints;
import app.common.UserPrefs;
import server.StandInServer;

import java.time.Duration;

/** The user's profile: view, edit and save, log out. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest extends StandInScreenTest {

    /**
     * The profile has no sex set, which is why the save request is expected to omit it.
     */
    private UserInfoActivity open() {
        UserInfoVo user = new UserInfoVo();
        user.setUserId(1001);
        user.setNickName("ann");
        user.setRealName("Ann Lee");
        user.setUsername("ann01");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class);
        intent.putExtra("user", user);
        return launch(UserInfoActivity.class, intent);
    }

    @Test
    public void editedProfileIsSentAndTheScreenLeavesEditMode() throws Exception {
        String save = path(ApiEndpoints.getUpdateMyInfoUrl());
        String reload = path(ApiEndpoints.getMyInfoUrl());
        server.putResult(save, "\"\"");
        // The reload answer renames the user to "annie", which the screen is expected to adopt
        // after saving.
        server.putResult(reload, "{\"userId\":1001,\"nickName\":\"annie\"}");

        UserInfoActivity activity = open();
        assertEquals("ann", activity.nicknameView.getText().toString());
        assertEquals("ann01", activity.userNameView.getText().toString());

        activity.headerView.mHeaderTvRight.performClick();   // edit
        assertTrue(activity.editing);
        assertTrue(activity.nicknameView.isEnabled());
        // The surrounding spaces are expected to be trimmed before the nickname is sent.
        activity.nicknameView.setText("  annie ");
        activity.headerView.mHeaderTvRight.performClick();   // save

        StandInServer.Request sent = awaitRequest(save);
        assertEquals("annie", sent.params.get("nickName"));
        assertEquals("Ann Lee", sent.params.get("realName"));
        assertEquals("1001", sent.params.get("userId"));
        assertNull(sent.params.get("sex"));
        // The screen leaves edit mode and takes the reloaded profile only once the reload answer
        // has been handled.
        awaitRequest(reload);
        assertFalse(activity.editing);
        assertFalse(activity.nicknameView.isEnabled());
        assertEquals("annie", activity.userInfo.getNickName());
        assertEquals(activity.getString(R.string.user_info_activity_009), latestToast());
    }

    @Test
    public void aRefusedSaveKeepsTheEditsOpen() throws Exception {
        String save = path(ApiEndpoints.getUpdateMyInfoUrl());
        server.putError(save, 3, "nickname taken");

        UserInfoActivity activity = open();
        // The first click starts editing, the second saves the unchanged fields.
        activity.headerView.mHeaderTvRight.performClick();
        activity.headerView.mHeaderTvRight.performClick();
        awaitRequest(save);

        assertEquals("nickname taken", latestToast());
        assertTrue(activity.editing);
        assertTrue(activity.nicknameView.isEnabled());
    }

    @Test
    public void logOutGoesToTheLoginAndClearsTheUser() throws Exception {
        server.putResult(path(ApiEndpoints.getQuitSessionUrl()), "\"\"");
        UserInfoActivity activity = open();

        activity.logoutText.performClick();
        // The confirm button of the logout dialog.
        latestDialog().findViewById(R.id.mTvSureSmall).performClick();

        Intent login = nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        awaitRequest(path(ApiEndpoints.getQuitSessionUrl()));
        // The token is checked only after the main looper's clock has advanced 2 s, so clearing it
        // may happen in delayed work.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(TextUtils.isEmpty(UserPrefs.getAccessToken()));
    }
}
