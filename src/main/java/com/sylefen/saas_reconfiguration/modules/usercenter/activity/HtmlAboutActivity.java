/*
 * Shows an about page in a WebView, filling it with the HTML string returned by
 * fetchAppVersionInfo. It also hides a tap sequence on four views that switches the API base
 * address. The sequence lives in the lastTime and state fields, which one shared click listener
 * advances and resets.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import app.api.request.ApiEndpoints;
import app.api.request.ApiRequests;
import app.base.BaseActivity;
import app.util.CommonUtils;
import app.http.ResponseCallback;
import app.ui.widget.HeaderActions;

public class HtmlAboutActivity extends BaseActivity {
	@BindView(id = R.id.mV4_HeaderView_Dark)
	public V4_HeaderViewDark mV4_HeaderView_Dark;
	@BindView(id = R.id.wb_us)
	public WebView webView;

	@BindView(id = R.id.mView1)
	public View mV1;
	@BindView(id = R.id.mView2)
	public View mV2;
	@BindView(id = R.id.mView3)
	public View mV3;
	@BindView(id = R.id.mView4)
	public View mV4;
	
	public long lastTime = 0;
	/**
	 * Progress through the sequence: 0 is idle, and 1 to 3 mean views 1 to 3 were tapped in order.
	 * Any out-of-order tap drops it back to 0.
	 */
	public int state = 0;

	@Override
	public void initContentView() {
		setContentView(R.layout.act_about);
	}

	@Override
	public void initListener() {
		super.initListener();
		mV4_HeaderView_Dark.initHeader(getString(R.string.html_about_activity_001), new HeaderActions.ConfirmListener() {
			@Override
			public void onLeftClick() {
				finish();
			}
		});
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setLoadsImagesAutomatically(true);
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				showToast(getString(R.string.html_about_activity_002));
			}
		});

		// Tapping views 1-4 in order within 2 seconds switches the server base address
		View.OnClickListener clickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(v == mV1){
					// Each tap on view 1 restarts both the sequence and the two-second window.
					lastTime = System.currentTimeMillis();
					state = 1;
				}else if(v == mV2){
					state = state == 1 ? 2 : 0;
				}else if(v == mV3){
					state = state == 2 ? 3 : 0;
				}else if(v == mV4){
					// The window is measured from the view 1 tap. Taps at 0, 400, 900 and 1500 ms
					// switch the address, but a view 4 tap at 2100 ms does not. State returns to 0
					// either way.
					if(state == 3&&System.currentTimeMillis()-lastTime<2000){
						ApiEndpoints.switchBaseUrl();
						showToast(ApiEndpoints.getBaseUrl());
					}
					state = 0;
				}
				
			}
		};
		mV1.setOnClickListener(clickListener);
		mV2.setOnClickListener(clickListener);
		mV3.setOnClickListener(clickListener);
		mV4.setOnClickListener(clickListener);
		
		
		showLoading();
		ApiRequests.fetchAppVersionInfo(new ResponseCallback() {
			@Override
			public void onComplete() {
				super.onComplete();
				dismissLoading();
			}

			@Override
			public void onSuccess(String response) {
				super.onSuccess(response);
				if (!CommonUtils.isEmpty(response)) {
					// Renders the response as a UTF-8 HTML string with no base URL. An empty
					// response leaves the page blank.
					webView.loadDataWithBaseURL(null, response, "text/html", "utf-8", null);
				}
			}
		});
	}
	
}
