/*
 * Shows an InformationFragment inside fl_information under a dark header. The header's back action
 * finishes the activity, and a tap on its title calls initData on the fragment to reload the list.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.activity;

import android.os.Bundle;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import app.base.BaseActivity;
import app.information.list.InformationFragment;
import app.ui.widget.HeaderActions;

/**
 * 资讯页面
 */
public class InformationActivity extends BaseActivity {
	public InformationFragment informationFragment;
	@Override
	public void initContentView() {
		setContentView(R.layout.act_information);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		V4_HeaderViewDark headerView = (V4_HeaderViewDark) findViewById(R.id.mV4_HeaderView_Dark);
		headerView.initTitleBar(getString(R.string.information_activity_001), new HeaderActions.ConfirmListener() {
			@Override
			public void onLeftClick() {
				finish();
			}

			@Override
			public void onTitleClick() {
				super.onTitleClick();
				// The fragment is created only after this listener is registered, so a tap could
				// arrive while the field is still null.
				if(informationFragment != null){
					informationFragment.initData();// 刷新
				}
			}
		});
		// Added without arguments; the fragment loads its own data.
		informationFragment = new InformationFragment();
		getSupportFragmentManager().beginTransaction().add(R.id.fl_information, informationFragment).commit();
	}
}
