/*
 * Hosts the user's class tabs: a header with a title and a search icon sits above a container that
 * holds ClassTabsFragment. The title comes from the "title" intent extra and falls back to a
 * default string. The search icon opens ClassSearchActivity.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import app.base.BaseActivity;
import app.classes.statistics.ClassTabsFragment;
import app.ui.widget.HeaderActions;

/** 我的班级 */
public class MyClassActivity extends BaseActivity {

	@Override
	public void initContentView() {
		setContentView(R.layout.act_my_class);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String title = getIntent().getStringExtra("title");
		// TextUtils.isEmpty treats null and "" alike, so a missing extra and an empty extra both
		// get the default title.
		if (TextUtils.isEmpty(title))
			title = getString(R.string.my_class_activity_001);

		// Expects the layout to be in place once super.onCreate returns, since the header is
		// looked up and cast right away.
		V4_HeaderViewDark header = (V4_HeaderViewDark) findViewById(R.id.mV4_HeaderView_Dark);
		header.setupTitleWithIcon(title, R.drawable.v4_pic_theme_icon_search, new HeaderActions.ConfirmListener() {

			@Override
			public void onBackClick() {
				finish();
			}

			@Override
			public void onRightClick() {
				super.onRightClick();
				startActivity(new Intent(activityContext, ClassSearchActivity.class));
			}

		});

		ClassTabsFragment myClassTabFrag = new ClassTabsFragment();
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		// The tabs fragment is placed in the fl_myclass container, added and committed in one
		// step.
		fragmentTransaction.add(R.id.fl_myclass, myClassTabFrag).commit();

	}

}
