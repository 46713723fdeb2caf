/*
 * Splash advertisement screen. initData parses the advertisement JSON stored in preferences and
 * records when it was shown. initListener relies on that parsed value: with none it leaves at
 * once, otherwise it loads the picture and starts a one-second countdown on a main-thread Handler.
 * Running out the countdown, tapping skip or pressing back all end in goHome, which the leaving
 * flag lets run only once. A picture tap instead stops the countdown and hands navigation to
 * ActivityRouter.
 */
package com.sylefen.saas_reconfiguration.modules.login.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.home.activity.HomeActivity;
import com.sylefen.saas_reconfiguration.modules.login.bean.AdvertisementInfoBean;

import app.activity.router.ActivityRouter;
import app.base.BaseActivity;
import app.common.UserPrefs;
import app.util.ImageLoader;
import app.util.JsonUtils;

/**
 * 启动广告页：shows the advertisement the start screen stored (V4U040) for a few seconds, then goes
 * home. Tapping the picture opens the advertised activity (entry type "GG").
 */
public class AdvertisingActivity extends BaseActivity {

    /** 广告显示秒数 */
    public static final int SHOW_SECONDS = 3;

    @BindView(id = R.id.mIvAdvertising, click = true)
    public ImageView ivAdvertising;
    @BindView(id = R.id.mTvSkip, click = true)
    public TextView tvSkip;

    public AdvertisementInfoBean advertisement;
    /**
     * Starts at 3: the first tick after 1 s makes it 2, and the third tick reaches 0 and leaves,
     * so the ad shows for about 3 s.
     */
    public int secondsLeft = SHOW_SECONDS;
    public Handler handler = new Handler();
    /**
     * Guards goHome against a second run, for example a skip tap landing just after the countdown
     * left, which would start HomeActivity twice.
     */
    public boolean leaving = false;

    public final Runnable countdown = new Runnable() {
        @Override
        public void run() {
            secondsLeft--;
            if (secondsLeft <= 0) {
                goHome();
            } else {
                showSecondsLeft();
                // Reposts itself, so at most one tick is pending until goHome or onDestroy removes
                // it.
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    public void initContentView() {
        setContentView(R.layout.act_advertising);
    }

    @Override
    public void initData() {
        super.initData();
        advertisement = JsonUtils.fromJson(UserPrefs.getStringValue("V4U040", ""), AdvertisementInfoBean.class);
        // The start fetches a new advertisement only when this one was shown 10 minutes ago or more.
        UserPrefs.putUserLong("V4U039", System.currentTimeMillis());
    }

    @Override
    public void initListener() {
        super.initListener();
        // When nothing was parsed from the stored JSON, go home at once; no countdown is started.
        if (advertisement == null) {
            goHome();
            return;
        }
        ImageLoader.displayDefault(ivAdvertising, advertisement.getActivityImg());
        showSecondsLeft();
        handler.postDelayed(countdown, 1000);
    }

    public final void showSecondsLeft() {
        // The string resource takes the remaining seconds as its format argument, so it must be
        // refreshed after every tick.
        tvSkip.setText(getString(R.string.advertising_activity_001, secondsLeft));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == tvSkip) {
            goHome();
        } else if (v == ivAdvertising) {
            // The countdown stops; the router goes home itself (with the activity's page on top,
            // or after a notice that the activity can't be entered).
            handler.removeCallbacks(countdown);
            ActivityRouter.loadActivityDetail(activityContext, String.valueOf(advertisement.getActivityId()),
                    "GG", String.valueOf(advertisement.getObjectId()));
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not return to the previous screen; it leaves the same way as skip.
        goHome();
    }

    /**
     * 进入首页
     */
    public final void goHome() {
        if (leaving) {
            return;
        }
        leaving = true;
        handler.removeCallbacks(countdown);
        startActivity(new Intent(activityContext, HomeActivity.class));
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes a pending tick when the activity is destroyed without goHome, so run() never
        // fires on a finished activity.
        handler.removeCallbacks(countdown);
    }
}
