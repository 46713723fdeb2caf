/*
 * Shows the summary screen for a live session that has just ended. A caller opens it through
 * start, which puts a LiveFinishResultVo into the intent; initData reads it back, and initListener
 * then fills in the avatar, name, duration and viewer count. initListener dereferences
 * liveFinishResult without a check, so initData must already have stored a non-null value. The
 * back button gets its click handling through the click=true binding, while the look-more button
 * registers this activity as its listener by hand.
 */
package com.sylefen.saas_reconfiguration.modules.live.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.live.bean.LiveFinishResultVo;

import app.base.BaseActivity;
import app.util.ImageLoader;
import app.util.ThemeUtils;
import app.util.TimeUtils;
import app.util.ViewTint;

public class LiveEndActivity extends BaseActivity {

    @BindView(id = R.id.mUserHead) public ImageView userHeadView;

    @BindView(id = R.id.mUserName) public TextView  userNameView;

    @BindView(id = R.id.mLiveTime) public TextView  liveTimeView;

    @BindView(id = R.id.mWatchNum) public TextView  watchNumView;

    @BindView(id = R.id.mBackButton, click = true) public TextView  backButton;

    @BindView(id = R.id.mLookMore) public TextView  lookMoreButton;

    public LiveFinishResultVo       liveFinishResult;

    /**ui init*/
    @Override
    public void initContentView() {
        setContentView(R.layout.act_live_end);
    }

    /**intent传值*/
    public static void start(Context context, LiveFinishResultVo liveFinishResult) {
        Intent intent = new Intent(context, LiveEndActivity.class);
        // The key must match the one read in initData, or liveFinishResult comes back null and
        // initListener fails.
        intent.putExtra("liveFinishResult", liveFinishResult);
        context.startActivity(intent);
    }

    /** on click(注意，有xml文件绑定的onClick，使用注解：click=true)*/
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.mLookMore:
                // The list screen is opened and this one finished, so going back from the list
                // does not return to the ended-session summary.
                startActivity(new Intent(this, LiveListActivity.class));
                this.finish();
                break;
            case R.id.mBackButton:
                this.finish();
                break;
            default:
                break;
        }
    }

    /**ui data init*/
    @Override
    public void initData() {
        super.initData();
        // Reading with getSerializableExtra and casting means the value object must travel as a
        // Serializable extra.
        liveFinishResult = (LiveFinishResultVo) getIntent().getSerializableExtra("liveFinishResult");
    }

    /**ui listener init*/
    @Override
    public void initListener() {
        super.initListener();
        lookMoreButton.setOnClickListener(this);

        ImageLoader.displayAvatar(userHeadView, liveFinishResult.getAvatarUrl(), liveFinishResult.getGender());

        userNameView.setText(liveFinishResult.getLiveUserName());

        // The time limit is scaled by 1000 before formatting, so a value of 90 is passed on as
        // 90000.
        String liveTime = getString(R.string.live_end_activity_001, TimeUtils.formatMinutesSeconds(activity, (liveFinishResult.getTimeLimit() * 1000)));
        liveTimeView.setText(liveTime);

        watchNumView.setText(String.valueOf(liveFinishResult.getTotalCount()));
        watchNumView.setTextColor(ThemeUtils.getAccentColor());

        ViewTint.setDefaultStroke(backButton);
        backButton.setTextColor(ThemeUtils.getAccentColor());
    }
}
