/*
 * Shows a screen with a fixed header title plus a title and a body text that the caller passes
 * through start as intent extras. The header's primary button closes it.
 */
package com.sylefen.saas_reconfiguration.modules.study_game.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewLight;

import app.base.BaseActivity;
import app.ui.widget.HeaderActions;

public class GameInfoActivity extends BaseActivity {

    @BindView(id = R.id.mHeader)
    public V4_HeaderViewLight header;
    @BindView(id = R.id.mTvTitle) public TextView titleView;
    @BindView(id = R.id.mTvInfo) public TextView infoView;

    /**
     * initListener reads both extras back under the same keys. A missing extra yields null, which
     * TextView shows as empty text.
     */
    public static void start(Context context, String title, String info) {
        Intent starter = new Intent(context, GameInfoActivity.class);
        starter.putExtra("title", title);
        starter.putExtra("info", info);
        context.startActivity(starter);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.game_info_activity);
    }

    @Override
    public void initListener() {
        super.initListener();
        // The header uses a fixed string resource; the passed-in title goes to titleView instead.
        header.initTitle(getString(R.string.game_info_activity_001),
                new HeaderActions.ConfirmListener() {
                    @Override
                    public void onPrimaryClick() {
                        GameInfoActivity.this.finish();
                    }
                });
        titleView.setText(getIntent().getStringExtra("title"));
        infoView.setText(getIntent().getStringExtra("info"));
    }
}
