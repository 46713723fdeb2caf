/*
 * Hosts a CelebrityFragment in the container view, passing on the showBack flag it gets from the
 * launching Intent.
 */
package com.sylefen.saas_reconfiguration.modules.grassroots_star.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.sylefen.manager_jinka.R;

import app.base.BaseActivity;
import app.celebrity.ui.CelebrityFragment;

/**
 * 基因草根主页
 *
 */
public class GrassrootsStarActivity extends BaseActivity {

    /**
     * Overwritten in onCreate before the fragment is created.
     */
    public boolean showBack = false;

    @Override
    public void initContentView() {
        setContentView(R.layout.act_grassroots_star);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to true when the extra is missing, unlike the field's initial false.
        showBack = getIntent().getBooleanExtra("showBack", true);

        Fragment fragment = new CelebrityFragment();
        Bundle bd = new Bundle();
        bd.putBoolean("showBack", showBack);
        fragment.setArguments(bd);
        getSupportFragmentManager().beginTransaction().add(R.id.mLayoutContainer, fragment).commit();
    }
}
