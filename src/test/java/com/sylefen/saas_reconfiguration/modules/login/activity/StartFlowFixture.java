/*
 * Shared base for the start-flow tests. Before each test it starts a StandInServer, points every
 * ApiEndpoints base URL at it and loads default answers for the version check, tenant config and
 * module config; a test may replace any of these per path. Activities are built with Robolectric,
 * and clicks idle the main looper. Anything that waits on the server goes through waitUntil, which
 * advances the looper and its clock until a condition holds.
 */
package com.sylefen.saas_reconfiguration.modules.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.modules.base.SaasApplication;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.api.request.ApiEndpoints;
import app.util.ThemeUtils;
import server.StandInServer;

import java.time.Duration;

/**
 * The start and sign-in screens against the stand-in backend: the server holds a tenant ("jinka"),
 * its module config and a user; helpers run the main looper until the answers have arrived.
 */
public abstract class StartFlowFixture {

    /**
     * Tests derive variants by replacing exact substrings of this literal, so its spacing and key
     * order must stay as written. A replace that finds nothing leaves the tenant unchanged without
     * failing.
     */
    static final String TENANT = "{\"allowRegister\":1,\"svcCode\":\"jinka\","
            + "\"newOrgInfoVo\":{\"orgId\":88,\"code\":\"jinka\",\"appName\":\"Jinka\"},"
            + "\"orgTheme\":{\"themeValue\":\"#336699\"},"
            + "\"orgLoginWays\":[{\"loginWayCode\":\"FUN_LOGIN_UNP\",\"loginWayName\":\"Password\"},"
            + "{\"loginWayCode\":\"FUN_LOGIN_MNC\",\"loginWayName\":\"SMS\"}]}";
    static final String MODULES = "[{\"moduleCode\":\"MODEL_CONFIG_MINE\",\"moduleName\":\"Mine\"},"
            + "{\"moduleCode\":\"MODEL_CONFIG_SERVICE\",\"moduleName\":\"Service\"}]";
    /**
     * The login tests assert on these fields: accessToken tok-7, userId 7 and uvk 0.
     */
    static final String USER = "{\"accessToken\":\"tok-7\",\"userId\":7,\"username\":\"alice\","
            + "\"realName\":\"Alice\",\"mobile\":\"13800000007\",\"uvk\":0}";

    /** The paths the app asks for the tenant config and for the organisation's module config. */
    static final String SERVICE_INFO = path(ApiEndpoints.getQueryServiceInfoUrl());
    static final String MODULE_CONFIG = path(ApiEndpoints.getModuleConfigUrl());

    protected StandInServer server;
    protected Application app;

    public interface Condition {
        boolean holds();
    }

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(0);
        // A new server is started for each test, and its url is written into each ApiEndpoints
        // base URL.
        String url = server.url();
        ApiEndpoints.baseUrl = url;
        ApiEndpoints.httpBaseUrl = url;
        ApiEndpoints.secureBaseUrl = url;
        ApiEndpoints.messageBaseUrl = url;
        ApiEndpoints.streamingBaseUrl = url;
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // static state a previous test may have left
        ThemeUtils.resetTheme();
        SaasApplication.isHomeActivityAlive = false;

        // These defaults hold for every test. A later putResult on the same path replaces them, as
        // the tests rely on.
        server.putResult("/front/version/queryVersionV2", "{\"hasNewVersion\":false}");
        server.putResult(SERVICE_INFO, TENANT);
        server.putResult(MODULE_CONFIG, MODULES);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    static String path(String url) {
        return url.replaceFirst("^[a-z]+://[^/]+", "");
    }

    /** Runs the main looper, clock included, until the condition holds (10 s at most). */
    protected void waitUntil(String what, Condition condition) {
        // The limit is wall-clock time, while each round advances the looper's clock by 50 ms so
        // posted delays run quickly. The 5 ms sleep gives other threads time to answer. On
        // timeout, the failure lists the requests the server got.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what + "; server got " + server.requests());
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The next screen the app starts, waiting for it. */
    protected Intent nextStarted() {
        final Intent[] started = new Intent[1];
        waitUntil("a started activity", new Condition() {
            @Override
            public boolean holds() {
                // getNextStartedActivity removes the intent it returns, so each call yields the
                // next screen. The array carries that intent out of the anonymous class.
                started[0] = shadowOf(app).getNextStartedActivity();
                return started[0] != null;
            }
        });
        return started[0];
    }

    protected Intent nextStarted(Class<? extends Activity> expected) {
        Intent intent = nextStarted();
        // Compares the component's class name, so a different screen fails here and the failure
        // shows both names.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    protected void waitForRequest(final String path) {
        waitUntil("a request to " + path, new Condition() {
            @Override
            public boolean holds() {
                return server.lastRequest(path) != null;
            }
        });
    }

    protected String param(String path, String name) {
        StandInServer.Request request = server.lastRequest(path);
        assertNotNull("no request to " + path, request);
        // Fails if the path was never requested, and returns null when the request lacks that
        // parameter.
        return request.params.get(name);
    }

    /** The login screen as the start opens it: launcher, update check, tenant config, login. */
    protected LoginActivity openLoginFromLauncher() {
        // The launcher runs its update check and tenant load, then starts the login screen, whose
        // intent is used to build it.
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        Intent login = nextStarted(LoginActivity.class);
        return Robolectric.buildActivity(LoginActivity.class, login).setup().get();
    }

    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static void type(EditText field, String text) {
        field.setText(text);
    }

    protected static void tap(View view) {
        // Idling runs only what the click posted to the main looper. Server answers still need
        // waitUntil or nextStarted.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the last toast (MessageUtils shows it in its own layout). */
    protected static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        // Returns null when no toast has been shown or the toast has no custom view.
        if (toast == null || toast.getView() == null) {
            return null;
        }
        return ((TextView) toast.getView().findViewById(R.id.mTvToast)).getText().toString();
    }

    protected String string(int id) {
        return app.getString(id);
    }
}
