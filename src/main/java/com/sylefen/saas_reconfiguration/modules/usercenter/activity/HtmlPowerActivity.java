/*
 * Shows the page at ApiEndpoints.getMobileIndexUrl() in a WebView, under a header whose left
 * button closes the screen.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.activity;

import android.webkit.WebView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import app.api.request.ApiEndpoints;
import app.base.BaseActivity;
import app.ui.widget.HeaderActions;

public class HtmlPowerActivity extends BaseActivity {
	@BindView(id = R.id.mV4_HeaderView_Dark)
	public V4_HeaderViewDark mV4_HeaderView_Dark;
	@BindView(id = R.id.wb_us)
	public WebView webView;

	@Override
	public void initContentView() {
		// Shares act_about with HtmlAboutActivity, but only the header and wb_us views of that
		// layout are bound here.
		setContentView(R.layout.act_about);
	}

	@Override
	public void initListener() {
		super.initListener();
		mV4_HeaderView_Dark.initHeader(getString(R.string.html_power_activity_001), new HeaderActions.ConfirmListener() {
			@Override
			public void onLeftClick() {
				finish();
			}
		});
		webView.loadUrl(ApiEndpoints.getMobileIndexUrl());
	}
}
