/*
 * Drives the company-code chooser against the local server and checks both outcomes. A known code
 * is sent trimmed, stored in CompanyPrefs and leads to the login screen. An empty field, or a code
 * the server refuses, leaves the chooser open with nothing stored.
 */
package com.sylefen.saas_reconfiguration.modules.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.sylefen.manager_jinka.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.common.CompanyPrefs;

/**
 * Choosing a tenant by its company code, opened the way WelcomeActivity opens it (the builds
 * that serve several companies; the jinka build always uses its own tenant).
 */
@RunWith(RobolectricTestRunner.class)
public class CheckCompanyActivityTest extends StartFlowFixture {

    /**
     * Opened with a bare intent and no extras.
     */
    private CheckCompanyActivity openChooser() {
        return open(CheckCompanyActivity.class, new Intent(app, CheckCompanyActivity.class));
    }

    @Test
    public void companyCodeLoadsThatTenantAndOpensItsLogin() {
        // Only the tenant's code and app name are rewritten, so the assertions below can tell this
        // tenant from the default one.
        server.putResult(SERVICE_INFO, TENANT.replace("\"code\":\"jinka\"", "\"code\":\"acme\"")
                .replace("\"appName\":\"Jinka\"", "\"appName\":\"Acme\""));
        CheckCompanyActivity chooser = openChooser();

        // The surrounding spaces have to be trimmed, because the server is asked for the bare
        // code.
        type(chooser.edtCompanyCode, " acme ");
        tap(chooser.tvSure);

        nextStarted(LoginActivity.class);
        assertEquals("acme", param(SERVICE_INFO, "svcCode"));
        assertEquals("acme", CompanyPrefs.getCompanyAddress());
        assertEquals("Acme", CompanyPrefs.getCompanyLocale());
    }

    @Test
    public void emptyOrUnknownCodeKeepsTheChooserOpen() {
        server.putError(SERVICE_INFO, 404, "no such company");
        final CheckCompanyActivity chooser = openChooser();

        tap(chooser.tvSure);
        assertEquals(string(R.string.check_company_activity_002), latestToast());
        // An empty field is refused before any request goes out, and nothing has asked for the
        // service info yet, opening included.
        assertNull(server.lastRequest(SERVICE_INFO));

        type(chooser.edtCompanyCode, "nope");
        tap(chooser.tvSure);
        waitUntil("the refusal", new Condition() {
            @Override
            public boolean holds() {
                return "no such company".equals(latestToast());
            }
        });
        // The refusal stores no address and starts no screen.
        assertEquals("", CompanyPrefs.getCompanyAddress());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(chooser.isFinishing());
    }
}
