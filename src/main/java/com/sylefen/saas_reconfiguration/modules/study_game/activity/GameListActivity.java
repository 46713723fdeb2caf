/*
 * Shows a list of games under a light header and hosts one GameListFragment in the container. The
 * header's back action finishes the activity, and its refresh action asks the fragment to reload.
 */
package com.sylefen.saas_reconfiguration.modules.study_game.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewLight;

import app.base.BaseActivity;
import course.detail.GameListFragment;
import app.ui.widget.HeaderActions;

/**
 * @ClassName GameListActivity
 * @Description 所有游戏地图
 */
public class GameListActivity extends BaseActivity {

    @BindView(id = R.id.mHeader)
    public V4_HeaderViewLight headerView;

    public GameListFragment listFragment;

    @Override
    public void initContentView() {
        setContentView(R.layout.game_list_activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the "title" extra is absent or empty, the header falls back to the default string
        // resource.
        String title = getIntent().getStringExtra("title");
        if (TextUtils.isEmpty(title))
            title = getString(R.string.game_list_activity_001);
        headerView.setupHeader(title, new HeaderActions.Callback() {
            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void onRefresh() {
                super.onRefresh();
                // The null check covers a refresh that arrives before listFragment is assigned
                // below.
                if (listFragment != null)
                    listFragment.reload();
            }
        });
        // A recreated activity reuses the fragment restored into the container instead of adding
        // another instance.
        listFragment = (GameListFragment) getSupportFragmentManager().findFragmentById(R.id.mLayoutContainer);
        if (listFragment == null) {
            listFragment = new GameListFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.mLayoutContainer, listFragment).commit();
        }
    }
}
