/*
 * Exercises every way into the app from the login screen the launcher opens. Password, SMS-code
 * and guest login each end on a fresh home task with the session and module config stored. Empty
 * fields, refusals and unknown numbers keep the user on the form. The tenant config decides which
 * login ways, tabs and links appear. The SMS path passes through the code-entry screen, which
 * submits by itself once four digits are typed and then goes home, or to the first-password screen
 * for a new number.
 */
package com.sylefen.saas_reconfiguration.modules.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.modules.home.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.common.ModulePrefs;
import app.common.UserPrefs;
import app.common.ui.OrgConfigCache;
import app.login.dialog.CaptchaDialog;

/**
 * Password login, SMS-code login, guest login: from the launcher's login screen to
 * the home screen, with what is stored and what the backend was sent.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends StartFlowFixture {

    /** Home is opened on a fresh task once the module config is stored. */
    private void assertHomeOpened() {
        // The CLEAR_TASK flag clears the task, login screens included, when home opens. orgId 88
        // is the default tenant's and is sent when the modules are fetched.
        Intent home = nextStarted(HomeActivity.class);
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals("88", param(MODULE_CONFIG, "orgId"));
        assertEquals("DE", ModulePrefs.getStringValue("V4M001", ""));
    }

    @Test
    public void passwordLoginStoresTheSessionAndOpensHome() {
        server.putResult("/front/login/v2/accountLogin", USER);
        LoginActivity login = openLoginFromLauncher();

        type(login.edtAccount, "alice");
        type(login.edtPassword, "secret");
        tap(login.tvLogin);

        assertHomeOpened();
        // The USER answer is stored as given: its userId 7 comes back as the string "7", and its
        // uvk of 0 leaves isUvkEnabled false.
        assertEquals("tok-7", UserPrefs.getAccessToken());
        assertEquals("7", UserPrefs.getUserId());
        assertFalse(UserPrefs.isUvkEnabled());
        // account and password leave the phone encrypted
        String account = param("/front/login/v2/accountLogin", "account");
        String password = param("/front/login/v2/accountLogin", "password");
        // The account is checked for the encryption prefix and the password only for not carrying
        // its plain text. The first assert prints the sent account when it fails.
        assertTrue(account, account.startsWith("_SCHO_ENC_"));
        assertFalse(password.contains("secret"));
    }

    @Test
    public void smsCodeLoginGoesThroughTheCodeScreenToHome() {
        server.putResult("/front/login/v2/getSmsCode", "{\"isNewUser\":0}");
        server.putResult("/front/login/v2/smsLogin", USER);
        LoginActivity login = openLoginFromLauncher();

        // Switching to the SMS tab swaps which of the two form layouts is visible.
        tap(login.tvTabSms);
        assertEquals(View.VISIBLE, login.layoutSmsLogin.getVisibility());
        assertEquals(View.GONE, login.layoutPasswordLogin.getVisibility());
        type(login.edtPhone, "13800000007");
        tap(login.tvGetCode);

        // Asking for a code opens the code screen rather than logging in. The answer's isNewUser
        // of 0 arrives as a false extra.
        Intent codeIntent = nextStarted(FillInCodeActivity.class);
        assertEquals("13800000007", param("/front/login/v2/getSmsCode", "mobile"));
        assertEquals(1001, codeIntent.getIntExtra("type", 0));
        assertFalse(codeIntent.getBooleanExtra("isNewUser", true));

        FillInCodeActivity code = open(FillInCodeActivity.class, codeIntent);
        // No submit tap follows: typing the fourth digit submits the code, joined in input order
        // as 1234.
        for (int i = 0; i < 4; i++) {
            type(code.codeInputs.get(i), "" + (i + 1));
        }

        assertHomeOpened();
        assertEquals("1234", param("/front/login/v2/smsLogin", "code"));
        assertEquals("tok-7", UserPrefs.getAccessToken());
    }

    @Test
    public void guestLoginMarksTheUserAsVisitorAndOpensHome() {
        // A uvk of 10, unlike USER's 0, turns isUvkEnabled on.
        server.putResult("/front/login/loginAsGuest", "{\"accessToken\":\"guest\",\"userId\":5,\"uvk\":10}");
        LoginActivity login = openLoginFromLauncher();

        tap(login.tvGuest);

        assertHomeOpened();
        // Guest login sends the orgId from the tenant config loaded at start.
        assertEquals("88", param("/front/login/loginAsGuest", "orgId"));
        assertTrue(UserPrefs.isUvkEnabled());
        assertEquals("guest", UserPrefs.getAccessToken());
    }

    @Test
    public void emptyFieldsAndRefusedPasswordKeepTheUserOnTheForm() {
        server.putError("/front/login/v2/accountLogin", 3, "wrong password");
        LoginActivity login = openLoginFromLauncher();

        // The account is checked before the password, each with its own message, and neither
        // refusal reaches the server.
        tap(login.tvLogin);
        assertEquals(string(R.string.a_login_activity_012), latestToast());
        type(login.edtAccount, "alice");
        tap(login.tvLogin);
        assertEquals(string(R.string.a_login_activity_013), latestToast());
        assertNull(server.lastRequest("/front/login/v2/accountLogin"));

        type(login.edtPassword, "bad");
        tap(login.tvLogin);
        waitForRequest("/front/login/v2/accountLogin");
        // The server's refusal message is shown as a toast, no token is stored and the form stays
        // open.
        waitUntil("the refusal", new Condition() {
            @Override
            public boolean holds() {
                return "wrong password".equals(latestToast());
            }
        });
        assertEquals("", UserPrefs.getAccessToken());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    @Test
    public void smsCodeRequestChecksTheNumberAndAsksUnknownNumbersForTheCaptcha() {
        server.putError("/front/login/v2/getSmsCode", 6, "not registered");
        LoginActivity login = openLoginFromLauncher();
        tap(login.tvTabSms);

        // An empty number and a five-digit one are each refused locally with a different message,
        // and nothing is sent.
        tap(login.tvGetCode);
        assertEquals(string(R.string.a_login_activity_014), latestToast());
        type(login.edtPhone, "12345");
        tap(login.tvGetCode);
        assertEquals(string(R.string.a_login_activity_015), latestToast());
        assertNull(server.lastRequest("/front/login/v2/getSmsCode"));

        type(login.edtPhone, "13800000008");
        tap(login.tvGetCode);
        // An eleven-digit number does reach the server. Its refusal with code 6 brings up a
        // CaptchaDialog instead of the code screen.
        waitUntil("the captcha", new Condition() {
            @Override
            public boolean holds() {
                return ShadowDialog.getLatestDialog() instanceof CaptchaDialog;
            }
        });
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void loginWaysAndLinksFollowTheTenantConfig() {
        // a tenant with SMS login only and no self-registration
        OrgConfigCache.applyConfig(app, TENANT.replace("\"allowRegister\":1", "\"allowRegister\":0")
                .replace("{\"loginWayCode\":\"FUN_LOGIN_UNP\",\"loginWayName\":\"Password\"},", ""), true, null);

        // The password entry is removed together with its trailing comma, so the login-way array
        // stays valid JSON with SMS as the only way. One way means no tabs, and allowRegister 0
        // hides the register link. The config is applied directly, without the launcher.
        LoginActivity login = open(LoginActivity.class, LoginActivity.createIntent(app));

        assertEquals(View.GONE, login.layoutTabs.getVisibility());
        assertEquals(View.VISIBLE, login.layoutSmsLogin.getVisibility());
        assertEquals(View.GONE, login.layoutPasswordLogin.getVisibility());
        assertEquals(View.GONE, login.tvRegister.getVisibility());
        // Without canBack the back arrow is hidden.
        assertEquals(View.GONE, login.ivBack.getVisibility());

        // opened from inside the app it can be left with its back button
        Intent fromApp = LoginActivity.createIntent(app).putExtra("canBack", true);
        LoginActivity dismissable = open(LoginActivity.class, fromApp);
        assertEquals(View.VISIBLE, dismissable.ivBack.getVisibility());
        tap(dismissable.ivBack);
        // Tapping back finishes the screen.
        assertTrue(dismissable.isFinishing());
    }

    @Test
    public void newNumberIsAskedForAFirstPassword() {
        // isNewUser 1 makes the code screen go to SetPasswordActivity after the fourth digit
        // instead of home.
        server.putResult("/front/login/v2/getSmsCode", "{\"isNewUser\":1}");
        server.putResult("/front/login/v2/smsLogin", USER);
        LoginActivity login = openLoginFromLauncher();
        tap(login.tvTabSms);
        type(login.edtPhone, "13800000009");
        tap(login.tvGetCode);

        Intent codeIntent = nextStarted(FillInCodeActivity.class);
        assertTrue(codeIntent.getBooleanExtra("isNewUser", false));
        FillInCodeActivity code = open(FillInCodeActivity.class, codeIntent);
        for (int i = 0; i < 4; i++) {
            type(code.codeInputs.get(i), "5");
        }
        nextStarted(SetPasswordActivity.class);
    }
}
