/*
 * Keeps every ActivityController that launch builds, and after each test pauses, stops and
 * destroys them newest first. Screens that listen on the event bus are closed this way before the
 * next test posts to it. tapLater resets CommonUtils' static last-click time before a click, so
 * the click is not dropped as too fast.
 */
package com.sylefen.saas_reconfiguration.modules.circle.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.sylefen.saas_reconfiguration.modules.usercenter.StandInScreenTest;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import app.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the circle, library and teacher screen tests: the screens a test opens are closed after
 * it, since many of them listen on the app-wide event bus, which outlives a test.
 */
public abstract class PartScreenTest extends StandInScreenTest {

    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Override
    public <T extends Activity> T launch(Class<T> activityClass, Intent intent) {
        // With no intent given, a plain intent for the activity class is used.
        if (intent == null) {
            intent = new Intent(RuntimeEnvironment.getApplication(), activityClass);
        }
        // setup() takes the activity through its start-up lifecycle, so the returned screen is
        // resumed and visible.
        ActivityController<T> controller = Robolectric.buildActivity(activityClass, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    @After
    public void closeScreens() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).pause().stop().destroy();
        }
    }

    /**
     * Taps a button that drops a tap coming right after another one (CommonUtils.isFastClick keeps
     * the last tap time in a static field that outlives a test), as a user taps it a moment later.
     */
    public static void tapLater(View button) {
        // With lastClickTime at 0, the click that follows is always far enough from the stored
        // time to count.
        ReflectionHelpers.setStaticField(CommonUtils.class, "lastClickTime", 0L);
        button.performClick();
    }
}
