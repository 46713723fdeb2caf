package com.sylefen.saas_reconfiguration.modules.circle.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.sylefen.manager_jinka.R;

import app.base.BaseActivity;
import app.celebrity.ui.CircleFragment;

/**
 * 圈子主页
 */
public class CircleActivity extends BaseActivity {

    @Override
    public void initContentView() {
        setContentView(R.layout.act_circle_main);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fragment is added only on first creation; a recreated activity keeps the copy
        // the fragment manager restored.
        if (savedInstanceState != null) return;
        Fragment fragment = new CircleFragment();
        Bundle bundle = new Bundle();

        // The flag is read by the fragment, which is also used where no back button is wanted.
        bundle.putBoolean("showBack", true);
        fragment.setArguments(bundle);

        getSupportFragmentManager().beginTransaction().add(R.id.mLayoutContainer, fragment).commit();
    }

}
