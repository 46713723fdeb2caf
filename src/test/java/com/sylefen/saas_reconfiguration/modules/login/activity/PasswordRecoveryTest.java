/*
 * Covers the two password-recovery paths behind the forgot-password link; which one opens depends
 * on the tenant. With SMS login configured, it leads to number entry, the code screen, a new
 * password and an automatic login. With password login only, it leads to the organisation check
 * and the separate reset screen. Both send the new password only in a form that no longer holds
 * its plain text. Wrong codes or mismatched passwords stop the flow on the screen where they were
 * entered.
 */
package com.sylefen.saas_reconfiguration.modules.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.modules.home.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.common.UserPrefs;

import java.util.Locale;

/**
 * Resetting a password by SMS code and the older organisation check, both from the login
 * screen's forgot-password link.
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordRecoveryTest extends StartFlowFixture {

    /**
     * Removes the SMS entry with its leading comma, so the array stays valid JSON with password
     * login alone.
     */
    private static final String PASSWORD_ONLY_TENANT =
            TENANT.replace(",{\"loginWayCode\":\"FUN_LOGIN_MNC\",\"loginWayName\":\"SMS\"}", "");

    /**
     * Types one character into each of the four boxes, so code needs at least four characters. The
     * fourth character completes the code and submits it.
     */
    private FillInCodeActivity enterCode(Intent codeIntent, String code) {
        FillInCodeActivity screen = open(FillInCodeActivity.class, codeIntent);
        for (int i = 0; i < 4; i++) {
            type(screen.codeInputs.get(i), code.substring(i, i + 1));
        }
        return screen;
    }

    @Test
    public void smsCodeLetsTheUserSetANewPasswordAndLogsIn() {
        server.putResult("/front/resPwd/checkMobileAndGetCheckNum", "");
        server.putResult("/front/reset/verify", "{\"isPass\":1,\"ticket\":\"T-1\"}");
        server.putResult("/front/resPwd/resetPassword", "");
        server.putResult("/front/login/v2/accountLogin", USER);
        LoginActivity login = openLoginFromLauncher();

        tap(login.tvForgetPassword);
        // The default locale is changed only while the screen is created. finally restores it, so
        // a failing open does not leave it set for later tests.
        Locale previous = Locale.getDefault();
        FindPasswordActivity find;
        try {
            // the number field formats as the phone's country does (3-4-4 in China)
            Locale.setDefault(Locale.CHINA);
            find = open(FindPasswordActivity.class, nextStarted(FindPasswordActivity.class));
        } finally {
            Locale.setDefault(previous);
        }
        type(find.edtPhone, "13800000007");
        tap(find.tvGetVerifyCode);

        // The code request carries the typed number, and the code screen opens with type 1002, the
        // value the wrong-code test below passes by hand.
        Intent codeIntent = nextStarted(FillInCodeActivity.class);
        assertEquals("13800000007", param("/front/resPwd/checkMobileAndGetCheckNum", "mobile"));
        assertEquals(1002, codeIntent.getIntExtra("type", 0));
        enterCode(codeIntent, "4321");

        // The code is verified before the new-password screen appears. The ticket from the verify
        // answer is sent again with the reset.
        SetNewPasswordActivity newPassword = open(SetNewPasswordActivity.class, nextStarted(SetNewPasswordActivity.class));
        assertEquals("4321", param("/front/reset/verify", "code"));
        type(newPassword.passwordInput, "n3wPass");
        tap(newPassword.doneButton);

        // The reset is followed by a login whose USER answer supplies the stored token.
        nextStarted(HomeActivity.class);
        assertEquals("T-1", param("/front/resPwd/resetPassword", "ticket"));
        assertEquals("13800000007", param("/front/resPwd/resetPassword", "mobile"));
        assertFalse(param("/front/resPwd/resetPassword", "password").contains("n3wPass"));
        assertEquals("tok-7", UserPrefs.getAccessToken());
    }

    @Test
    public void wrongCodeIsShownOnTheCodeScreen() {
        server.putError("/front/reset/verify", 2, "code expired");
        // The code screen is opened directly with the extras the SMS path would give it.
        Intent codeIntent = new Intent(app, FillInCodeActivity.class)
                .putExtra("phoneNum", "13800000007").putExtra("type", 1002);

        final FillInCodeActivity screen = enterCode(codeIntent, "0000");

        // On this screen the server's message appears inside the layout, not as a toast.
        waitUntil("the error", new Condition() {
            @Override
            public boolean holds() {
                return screen.tvCodeError.getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("code expired", screen.tvCodeError.getText().toString());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void organisationCheckLeadsToTheResetScreen() {
        // With only password login configured, the same link opens ForgetPasswordActivity instead
        // of FindPasswordActivity.
        server.putResult(SERVICE_INFO, PASSWORD_ONLY_TENANT);
        // The code request answers with the number as a JSON string.
        server.putResult("/front/reset/getSmsCode", "\"13800000007\"");
        server.putResult("/front/resPwd/checkCheckNum", "");
        server.putResult("/front/resPwd/resetPwdonn", "");
        LoginActivity login = openLoginFromLauncher();

        tap(login.tvForgetPassword);
        ForgetPasswordActivity forget = open(ForgetPasswordActivity.class, nextStarted(ForgetPasswordActivity.class));
        type(forget.numberInput, "13800000007");
        tap(forget.countdownButton);
        waitForRequest("/front/reset/getSmsCode");
        type(forget.verifyCodeInput, "9988");
        tap(forget.doneButton);

        // The typed code goes out as captcha, and the number is handed on to the reset screen as
        // its phone extra.
        Intent resetIntent = nextStarted(ResetPasswordActivity.class);
        assertEquals("9988", param("/front/resPwd/checkCheckNum", "captcha"));
        assertEquals("13800000007", resetIntent.getStringExtra("phone"));
        final ResetPasswordActivity reset = open(ResetPasswordActivity.class, resetIntent);
        type(reset.edtPassword, "n3wPass");
        type(reset.edtPassword2, "n3wPass");
        tap(reset.tvDone);

        waitForRequest("/front/resPwd/resetPwdonn");
        assertEquals("13800000007", param("/front/resPwd/resetPwdonn", "mobile"));
        assertFalse(param("/front/resPwd/resetPwdonn", "password").contains("n3wPass"));
        // The screen closes only after the reset request is answered, so finishing has to be
        // waited for.
        waitUntil("the reset screen to close", new Condition() {
            @Override
            public boolean holds() {
                return reset.isFinishing();
            }
        });
    }

    @Test
    public void resetNeedsTwoEqualPasswords() {
        ResetPasswordActivity reset = open(ResetPasswordActivity.class,
                new Intent(app, ResetPasswordActivity.class).putExtra("phone", "13800000007"));

        // An empty first field, an empty second field and two different values each get their own
        // message in that order, and none of them sends a request.
        tap(reset.tvDone);
        assertEquals(string(R.string.reset_password_activity_002), latestToast());
        type(reset.edtPassword, "abc123");
        tap(reset.tvDone);
        assertEquals(string(R.string.reset_password_activity_003), latestToast());
        type(reset.edtPassword2, "abc124");
        tap(reset.tvDone);
        assertEquals(string(R.string.reset_password_activity_004), latestToast());
        assertNull(server.lastRequest("/front/resPwd/resetPwdonn"));
        assertFalse(reset.isFinishing());
    }
}
