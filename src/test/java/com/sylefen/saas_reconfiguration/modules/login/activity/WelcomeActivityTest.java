/*
 * Drives WelcomeActivity through Robolectric against a local HTTP server whose responses each test
 * registers beforehand. It then checks which screen is started next, what parameters the app sent,
 * and what it stored in UserPrefs and CompanyPrefs. The helpers ad and storeSession prepare server
 * responses and saved preferences, so they must run before the activity is built, because
 * WelcomeActivity reads them during setup. Each test follows one branch of the start: fresh login,
 * intro pages for a new tenant, a resumed session, the advertisement, a failed tenant lookup, a
 * user that cannot be loaded, and a token with no tenant.
 */
package com.sylefen.saas_reconfiguration.modules.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.modules.activitys.activity.ActivityInfoActivity;
import com.sylefen.saas_reconfiguration.modules.home.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.common.CompanyPrefs;
import app.common.UserPrefs;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.HashSet;
import java.util.Set;

/**
 * Cold start, resuming a session, the advertisement splash: all from the launcher.
 */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest extends StartFlowFixture {

    /** An advertisement whose picture the stand-in server holds. */
    private String ad() {
        // An empty body is served at /ad.png so that the activityImg URL in the returned JSON
        // resolves on the test server.
        server.putRaw("/ad.png", "image/png", new byte[0]);
        // activityId 5 and objectId 9 are the values the tap test later expects as the activityId
        // and objectId parameters of getActivityDetail.
        return "{\"activityId\":5,\"objectId\":9,\"activityName\":\"Quiz\","
                + "\"activityType\":\"KS\",\"activityImg\":\"" + server.url() + "/ad.png\"}";
    }

    /** A user who logged in before: token and tenant are stored. */
    private void storeSession() {
        // A stored token, user id and V4C002 value send the start down the resumed-session path.
        // The myInfo response registered below supplies the realName that is later read back from
        // UserPrefs.
        UserPrefs.saveAccessToken("tok-7");
        UserPrefs.saveUserId("7");
        CompanyPrefs.saveCompanyString("V4C002", "jinka");
        server.putResult("/front/personalCenter/myInfo", "{\"userId\":7,\"username\":\"alice\",\"realName\":\"Alice Li\"}");
    }

    @Test
    public void coldStartChecksUpdateLoadsTheTenantAndOpensLogin() {
        // The whole cold start runs from the launcher and ends on a LoginActivity. The assertions
        // then read the requests that this start caused.
        LoginActivity login = openLoginFromLauncher();

        assertEquals("android", param("/front/version/queryVersionV2", "osCode"));
        // The svcCode sent to the tenant lookup is the same jinka value that ends up as the
        // company address.
        assertEquals("jinka", param(SERVICE_INFO, "svcCode"));
        assertEquals("jinka", CompanyPrefs.getCompanyAddress());
        assertEquals("AB", CompanyPrefs.getStringValue("V4C005", ""));
        // both login ways of the tenant are offered, password first
        assertEquals(View.VISIBLE, login.layoutTabs.getVisibility());
        assertEquals(View.VISIBLE, login.layoutPasswordLogin.getVisibility());
        assertEquals("Password", login.tvTabPassword.getText().toString());
    }

    @Test
    public void newTenantsIntroPagesAreDownloadedAndShownBeforeLogin() {
        server.putRaw("/intro1.png", "image/png", new byte[]{1});
        server.putRaw("/intro2.png", "image/png", new byte[]{2});
        String pages = "[\"" + server.url() + "/intro1.png\",\"" + server.url() + "/intro2.png\"]";
        // The introducePages map is spliced into the TENANT JSON right after allowRegister. The
        // same two pages sit under every resolution key, so the test holds whichever resolution
        // the device reports.
        server.putResult(SERVICE_INFO, TENANT.replace("\"allowRegister\":1", "\"allowRegister\":1,\"introducePages\":{"
                + "\"960*640\":" + pages + ",\"1920*1080\":" + pages + ",\"2160*1080\":" + pages + ",\"2436*1125\":" + pages + "}"));

        Robolectric.buildActivity(WelcomeActivity.class).setup();

        Intent guideIntent = nextStarted(GuidePageActivity.class);
        // The guide receives its pages as a serializable list of local file paths. The first entry
        // existing on disk shows that the images were downloaded and were not passed on as URLs.
        List<?> shown = (List<?>) guideIntent.getSerializableExtra("list");
        assertEquals(2, shown.size());
        assertTrue(new File((String) shown.get(0)).exists());
        GuidePageActivity guide = open(GuidePageActivity.class, guideIntent);
        tap(guide.startButton);
        // The login started from the guide must carry canBack false. The default of true passed to
        // getBooleanExtra makes a missing extra fail the assertion.
        assertFalse(nextStarted(LoginActivity.class).getBooleanExtra("canBack", true));
    }

    @Test
    public void storedSessionResumesToHome() {
        storeSession();
        // An empty advertisement response sends the start straight to home. That same "{}" is
        // expected to be stored under V4U040.
        server.putResult("/front/activityManage/getAdvPage", "{}");

        Robolectric.buildActivity(WelcomeActivity.class).setup();

        nextStarted(HomeActivity.class);
        // The myInfo request carries the tenant value as its account parameter.
        assertEquals("jinka", param("/front/personalCenter/myInfo", "account"));
        assertEquals("Alice Li", UserPrefs.getRealName());
        assertEquals("tok-7", UserPrefs.getAccessToken());
        assertEquals("{}", UserPrefs.getStringValue("V4U040", ""));
    }

    @Test
    public void advertisementIsShownAndItsTapOpensTheActivityOverHome() {
        storeSession();
        server.putResult("/front/activityManage/getAdvPage", ad());
        server.putResult("/front/activityManage/getActivityDetail",
                "{\"activityId\":5,\"activityName\":\"Quiz\",\"activityType\":\"KS\",\"activityStage\":2,\"isPassed\":1}");

        Robolectric.buildActivity(WelcomeActivity.class).setup();
        Intent adIntent = nextStarted(AdvertisingActivity.class);
        AdvertisingActivity ad = open(AdvertisingActivity.class, adIntent);
        // V4U039 must hold a millisecond timestamp from within the last minute, written while the
        // advertisement screen came up.
        assertTrue(System.currentTimeMillis() - UserPrefs.getLongValue("V4U039", 0) < 60000);

        // Tapping the picture looks up the activity detail and starts two screens.
        tap(ad.ivAdvertising);

        // started together: the activity's page on top of home
        Set<String> started = new HashSet<>();
        // The order of the two starts is not asserted, so both class names are gathered into a
        // set.
        started.add(nextStarted().getComponent().getClassName());
        started.add(nextStarted().getComponent().getClassName());
        assertEquals(new HashSet<>(Arrays.asList(HomeActivity.class.getName(), ActivityInfoActivity.class.getName())), started);
        // objectType GG is sent for a lookup started from the advertisement. activityId 5 and
        // objectId 9 come from the JSON built by ad.
        assertEquals("GG", param("/front/activityManage/getActivityDetail", "objectType"));
        assertEquals("5", param("/front/activityManage/getActivityDetail", "activityId"));
        assertEquals("9", param("/front/activityManage/getActivityDetail", "objectId"));
        assertTrue(ad.isFinishing());
    }

    @Test
    public void advertisementLeavesForHomeWhenItsTimeIsUpOrOnSkip() {
        // The advertisement is written straight into V4U040, so AdvertisingActivity runs here
        // without WelcomeActivity or a stored session.
        UserPrefs.putUserString("V4U040", ad());
        AdvertisingActivity ad = open(AdvertisingActivity.class, new Intent(app, AdvertisingActivity.class));
        // Without any tap, the screen has already gone home when open returns; this is the
        // countdown case.
        nextStarted(HomeActivity.class);
        assertTrue(ad.isFinishing());

        AdvertisingActivity skipped = open(AdvertisingActivity.class, new Intent(app, AdvertisingActivity.class));
        tap(skipped.tvSkip);
        nextStarted(HomeActivity.class);
        assertTrue(skipped.isFinishing());
        // the skip and the countdown go home only once
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void failedTenantLookupTellsWhyAndCloses() {
        server.putError(SERVICE_INFO, 500, "tenant unknown");

        final WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The lookup error arrives asynchronously, so the test waits for the dialog before reading
        // the toast.
        waitUntil("the error dialog", new Condition() {
            @Override
            public boolean holds() {
                return ShadowDialog.getLatestDialog() != null;
            }
        });
        assertEquals("tenant unknown", latestToast());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirming the dialog finishes WelcomeActivity without starting any other screen.
        dialog.findViewById(R.id.mTvSureBig).performClick();
        assertTrue(welcome.isFinishing());
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void sessionWhoseUserCannotBeLoadedGoesToLogin() {
        storeSession();
        // With a stored session, a 401 on myInfo leads to login, and the server's message is shown
        // as a toast.
        server.putError("/front/personalCenter/myInfo", 401, "session expired");

        Robolectric.buildActivity(WelcomeActivity.class).setup();

        nextStarted(LoginActivity.class);
        assertEquals("session expired", latestToast());
    }

    @Test
    public void tokenWithoutTenantIsDroppedAndTheStartBeginsAgain() {
        // Only the token is stored, with no user id or tenant value. The start clears the token to
        // an empty string and never asks for myInfo.
        UserPrefs.saveAccessToken("tok-7");

        openLoginFromLauncher();

        assertEquals("", UserPrefs.getAccessToken());
        assertFalse(server.requests().toString().contains("/front/personalCenter/myInfo"));
    }
}
