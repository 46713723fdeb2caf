/*
 * Walks the trial sign-up reached from the login screen's link. The form is validated before a
 * verification code is requested. A submitted form registers the organisation, and the app then
 * loads the new tenant's config and modules with the returned ids and stores the returned session.
 * The tenant answer is swapped after the screen opens, so the launcher sees the default tenant and
 * the later load sees the new one.
 */
package com.sylefen.saas_reconfiguration.modules.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.modules.home.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.common.CompanyPrefs;
import app.common.ModulePrefs;
import app.common.UserPrefs;

/**
 * Signing up a trial organisation from the login screen: the server creates the
 * organisation and its first user, whose session, modules and tenant the app then takes on.
 */
@RunWith(RobolectricTestRunner.class)
public class ExperienceActivityTest extends StartFlowFixture {

    /**
     * Also checks the link's intent: isDxt must be present and false, because a missing extra
     * would read as true here.
     */
    private ExperienceActivity openFromLogin() {
        LoginActivity login = openLoginFromLauncher();
        tap(login.tvExperience);
        Intent intent = nextStarted(ExperienceActivity.class);
        assertFalse(intent.getBooleanExtra("isDxt", true));
        return open(ExperienceActivity.class, intent);
    }

    @Test
    public void trialSignUpCreatesTheOrganisationAndOpensItsHome() {
        // The code request answers with an empty body, since only the fact that it was sent
        // matters.
        server.putResult("/front/register/sendCheckNum", "");
        server.putResult("/front/register/registerOrg",
                "{\"accessToken\":\"trial-tok\",\"userId\":21,\"orgId\":99,\"svcCode\":\"trial\",\"uvk\":0}");
        ExperienceActivity signUp = openFromLogin();
        // from here on the server answers for the new organisation
        server.putResult(SERVICE_INFO, TENANT.replace("\"code\":\"jinka\"", "\"code\":\"trial\"")
                .replace("\"orgId\":88", "\"orgId\":99"));

        type(signUp.edtCompany, "Acme Ltd");
        type(signUp.edtName, "Carol");
        type(signUp.edtEmail, "carol@acme.example");
        type(signUp.edtPhone, "13800000021");
        tap(signUp.tvGetVerifyCode);
        // tap only idles the looper, so the request is waited for before the code is typed.
        waitForRequest("/front/register/sendCheckNum");
        type(signUp.edtVerifyCode, "2468");
        tap(signUp.tvSubmit);

        nextStarted(HomeActivity.class);
        // The form itself sends orgId 0, while the ids used afterwards come from the registerOrg
        // answer. So the module request carries 99 and the tenant request carries trial.
        assertEquals("0", param("/front/register/registerOrg", "orgId"));
        assertEquals("Acme Ltd", param("/front/register/registerOrg", "company"));
        assertEquals("2468", param("/front/register/registerOrg", "verifyCode"));
        assertEquals("99", param(MODULE_CONFIG, "orgId"));
        assertEquals("trial", param(SERVICE_INFO, "svcCode"));
        assertEquals("trial-tok", UserPrefs.getAccessToken());
        assertEquals("trial", CompanyPrefs.getCompanyAddress());
        assertEquals("DE", ModulePrefs.getStringValue("V4M001", ""));
    }

    @Test
    public void formIsCheckedBeforeTheCodeIsSent() {
        ExperienceActivity signUp = openFromLogin();

        // Each tap on a bad form shows the message of the first check it fails: first the empty
        // form, then a malformed email, then a four-digit phone.
        tap(signUp.tvGetVerifyCode);
        assertEquals(string(R.string.experience_activity_002), latestToast());
        type(signUp.edtCompany, "Acme Ltd");
        type(signUp.edtName, "Carol");
        type(signUp.edtEmail, "not-an-email");
        tap(signUp.tvGetVerifyCode);
        assertEquals(string(R.string.experience_activity_005), latestToast());
        type(signUp.edtEmail, "carol@acme.example");
        type(signUp.edtPhone, "1380");
        tap(signUp.tvGetVerifyCode);
        assertEquals(string(R.string.experience_activity_007), latestToast());
        // None of the three refusals reached the server.
        assertNull(server.lastRequest("/front/register/sendCheckNum"));
    }
}
