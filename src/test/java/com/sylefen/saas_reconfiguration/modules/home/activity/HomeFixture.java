package com.sylefen.saas_reconfiguration.modules.home.activity;

import android.content.Intent;
import android.view.View;

import com.sylefen.saas_reconfiguration.modules.usercenter.StandInScreenTest;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import app.api.request.ApiEndpoints;
import app.celebrity.ui.HomeStudyFragment;
import app.home.recommend.HomeRecommendFragment;
import app.util.AppDatabase;
import app.util.DbHelper;
import app.common.ModulePrefs;
import server.StandInServer;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen against the stand-in backend: a signed-in user, and answers for the start-up
 * checks HomeActivity makes (no class sign-in, no daily score, no lottery, password valid).
 */
public abstract class HomeFixture extends StandInScreenTest {

    /**
     * Request paths of the four start-up checks, resolved before each test so that subclasses can
     * override their answers before starting home.
     */
    public String sign;
    public String integral;
    public String lottery;
    public String password;

    @Before
    public void serveStartupChecks() {
        // the databases of an earlier test are gone with its files
        DbHelper.dbUtils = null;
        AppDatabase.liteOrm = null;
        sign = path(ApiEndpoints.getSearchWifiSignUrl());
        integral = path(ApiEndpoints.getMyIntegralLastDayUrl());
        lottery = path(ApiEndpoints.getAwardOfLoginUrl());
        password = path(ApiEndpoints.getPasswordToUrl());
        server.putResult(sign, "[]");
        // A type 3 score answer records the daily check as done without a dialog, and password
        // state 0 opens no password dialog.
        server.putResult(integral, "{\"type\":3}");
        server.putResult(lottery, "");
        server.putResult(password, "0");
        // Queued as an empty list so a study-history request during start-up finds an answer.
        server.putResult(path(ApiEndpoints.getMyStudyIdsHistoryUrl()), "[]");
    }

    /** Module config as ModuleConfigSaver stores it. */
    public void module(String key, String value) {
        ModulePrefs.saveStringValue(key, value);
    }

    public void module(String key, boolean value) {
        // commit writes synchronously, so the value is in place before the activity reads it.
        ModulePrefs.getPreferences().edit().putBoolean(key, value).commit();
    }

    /**
     * Kept so closeHome can destroy the activity; only the controller from the latest startHome
     * call is held.
     */
    public ActivityController<HomeActivity> home;

    @After
    public void closeHome() {
        // the home screen listens on the app-wide event bus until it is destroyed
        if (home != null) {
            home.destroy();
        }
    }

    /** HomeActivity as the start opens it. */
    public HomeActivity startHome() {
        // setup takes the activity through create, start, postCreate, resume and visible, so it is
        // fully resumed when this returns.
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        return home.get();
    }

    /** HomeActivity as the start opens it, once its start-up checks are done. */
    public HomeActivity openHome() throws Exception {
        HomeActivity activity = startHome();
        // Waiting on the password check, the last of the chain, means all start-up requests have
        // been sent.
        awaitRequest(password);
        return activity;
    }

    public List<String> paths() {
        List<String> paths = new ArrayList<>();
        for (StandInServer.Request request : server.requests()) {
            paths.add(request.path);
        }
        return paths;
    }

    /**
     * Counts every request to exactly this path across the whole log, including those from earlier
     * steps of the same test.
     */
    public int count(String path) {
        int n = 0;
        for (StandInServer.Request request : server.requests()) {
            if (request.path.equals(path)) {
                n++;
            }
        }
        return n;
    }

    /** The study tab's recommendation page of a home screen opened as the start opens it. */
    public HomeRecommendFragment recommendPage() throws Exception {
        HomeActivity home = openHome();
        final HomeStudyFragment study = (HomeStudyFragment) home.fragments.get(0);
        // tabFragments and the first page's rootView are filled later than the activity start; the
        // wait ends only once both exist.
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return study.tabFragments != null && ((HomeRecommendFragment) study.tabFragments.get(0)).rootView != null;
            }
        });
        return (HomeRecommendFragment) study.tabFragments.get(0);
    }

    /** Taps the one shortcut of the study tab's grid; returns what it starts. */
    public Intent openStudyShortcut(String itemCode, String itemName) throws Exception {
        // The module values are written before recommendPage opens home, and V4M021 holds a
        // one-element JSON list so the grid's item 0 is the requested shortcut.
        module("V4M001", "A");
        module("V4M008", "A");
        module("V4M021", "[{\"itemCode\":\"" + itemCode + "\",\"itemName\":\"" + itemName + "\"}]");
        ((View) recommendPage().shortcutGrid.getAdapter().getItem(0)).performClick();
        // Returns the next intent the shortcut started, or null when nothing was started.
        return nextStarted();
    }
}
