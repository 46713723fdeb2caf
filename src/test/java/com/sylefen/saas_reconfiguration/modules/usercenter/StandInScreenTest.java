/*
 * Shared base for screen tests: before each test it starts a StandInServer, points the app's three
 * ApiEndpoints base URLs at it, stores a signed-in user and empties static caches. Helpers turn
 * endpoint URLs into the paths the server is keyed by and drive Robolectric's main looper while
 * the app's network answers arrive from other threads. Others read back started activities, toasts
 * and dialogs. Subclasses register answers, launch a screen, call awaitRequest and only then
 * assert.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.sylefen.manager_jinka.R;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.api.request.ApiEndpoints;
import app.common.UserPrefs;
import app.notice.data.RedPointManager;
import app.util.AppDatabase;
import server.StandInServer;

/**
 * Base of the user centre, notice, order and share screen tests: a stand-in backend that the
 * app's ApiEndpoints point at, a signed-in user, and ways to let the app's requests come back.
 */
public abstract class StandInScreenTest {

    public StandInServer server;

    @Before
    public void startBackend() throws Exception {
        server = StandInServer.start(0);
        // path() cuts server.url() off the front of endpoint URLs, so every endpoint a test uses
        // must be built from one of these base URLs.
        ApiEndpoints.baseUrl = server.url();
        ApiEndpoints.messageBaseUrl = server.url();
        ApiEndpoints.streamingBaseUrl = server.url();
        // A token and user id are stored so that screens behave as for a signed-in user.
        UserPrefs.saveAccessToken("token-1");
        UserPrefs.saveUserId("1001");
        // the app keeps these in static fields: start each test from an empty store
        AppDatabase.liteOrm = null;
        RedPointManager.clearCache();
    }

    @After
    public void stopBackend() {
        // Each test gets its own server, so answers and recorded requests never carry over between
        // tests.
        server.stop();
    }

    /** The path of an ApiEndpoints URL on the stand-in backend. */
    public String path(String url) {
        // For server.url() + "/a/b" this returns "/a/b". It does not check the prefix, so a URL
        // from another base yields a wrong path instead of an error.
        return url.substring(server.url().length());
    }

    /** Runs the main looper (and its clock) until the condition holds, for at most 10 s. */
    public void waitUntil(Condition condition) throws Exception {
        // The deadline uses wall-clock time because answers come back on real threads. Each round
        // runs all due main-looper work, tests the condition, then sleeps 5 ms.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.holds()) {
                // A second idle runs anything that the event satisfying the condition has just
                // posted.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
            Thread.sleep(5);
        }
        // A timeout fails the test as an AssertionError rather than hanging it.
        throw new AssertionError("timed out waiting");
    }

    /** Waits until the backend got a request for this path and the app has handled the answer. */
    public StandInServer.Request awaitRequest(final String path) throws Exception {
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                // Any recorded request for the path counts, so tests that await one path twice
                // call server.takeRequests() in between.
                return server.lastRequest(path) != null;
            }
        });
        // let the answer travel back to the main thread
        long end = System.currentTimeMillis() + 300;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        StandInServer.Request request = server.lastRequest(path);
        // The path becomes the failure message if the request has since disappeared.
        assertNotNull(path, request);
        return request;
    }

    public <T extends Activity> T launch(Class<T> activityClass, Intent intent) {
        // With no intent, an explicit one for the class is built; setup() then takes the activity
        // through create, start and resume.
        if (intent == null) {
            intent = new Intent(RuntimeEnvironment.getApplication(), activityClass);
        }
        return Robolectric.buildActivity(activityClass, intent).setup().get();
    }

    /** The next activity the app asked to start, or null. */
    public Intent nextStarted() {
        // Robolectric removes the intent it returns from its queue, so each started activity is
        // returned once, and null when none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The text of the last toast the app showed (MessageUtils' own toast layout), or null. */
    public String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        // This works only for toasts whose view contains an mTvToast TextView; a toast with any
        // other view fails here.
        return ((TextView) toast.getView().findViewById(R.id.mTvToast)).getText().toString();
    }

    /** The last dialog the app showed, or null. */
    public Dialog latestDialog() {
        // Can be a dialog that has already been dismissed, so callers check isShowing when that
        // matters.
        return ShadowDialog.getLatestDialog();
    }

    public interface Condition {
        /**
         * May throw; waitUntil passes the exception on to the test.
         */
        boolean holds() throws Exception;
    }
}
