/*
 * Shows a web page in a CustomWebView that is added to a container at runtime. It has an optional
 * header, fullscreen switching driven by the web view, and a JavaScript bridge. Extras from the
 * intent decide the URL, the title and whether the header shows. When the "flag" extra is
 * "fromactivity", an activity record is submitted first. The URL is passed through
 * GameUrlUtils.appendSignedParams, then cookies are set for it before it is loaded. onDestroy
 * detaches the web view and destroys it.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import app.ui.widget.HeaderActions;
import app.activity.router.ActivityRouter;
import app.base.BaseActivity;
import app.base.WebImageBridge;
import app.course.util.GameUrlUtils;
import app.webview.CustomWebView;

/**
 * 用H5打开的页面
 */
public class H5Activity extends BaseActivity {
    @BindView(id = R.id.mHeader)
    public V4_HeaderViewDark header;

    @BindView(id = R.id.mLayoutContainer)
    public LinearLayout container;

    /**
     * Created in initListener and destroyed in onDestroy.
     */
    public CustomWebView webView;
    public String url;
    public String title;
    /**
     * Read from the intent with true as the default, so start() always shows the header.
     */
    public boolean showHeader;

    /**
     * 启动界面
     */
    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, H5Activity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * Passes no title, so initListener builds the web view with the header.
     */
    public static void startWithHeaderOption(Context context, String url, boolean showHeader) {
        Intent intent = new Intent(context, H5Activity.class);
        intent.putExtra("url", url);
        intent.putExtra("showHeader", showHeader);
        context.startActivity(intent);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.h5_activity);
    }

    /**
     * 全屏显示页面或者是恢复页面
     */
    public final void applyFullScreen(boolean isFullscreen) {
        // The header is toggled only when it was set to show; otherwise it stays gone in both
        // modes.
        if (isFullscreen) {
            if (showHeader) {
                header.setVisibility(View.GONE);
            }
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            if (showHeader) {
                header.setVisibility(View.VISIBLE);
            }
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 彻底销毁WebView
        container.removeView(webView.getLayout());
        webView.removeAllViews();
        webView.destroy();
    }

    @Override
    public void initListener() {
        super.initListener();
        // Only launches that carry the flag "fromactivity" submit a record, built from the
        // enterObjType, enterObjId and activityId extras.
        if ("fromactivity".equals(getIntent().getStringExtra("flag"))) {
            ActivityRouter.submitActivityRecord(getIntent().getStringExtra("enterObjType"),
                    getIntent().getStringExtra("enterObjId"),
                    getIntent().getStringExtra("activityId"), "", true, null);
        }
        // 初始化数据
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        showHeader = getIntent().getBooleanExtra("showHeader", true);

        // The URL is rewritten before cookies are set and the page is loaded, so both use the
        // returned URL.
        url = GameUrlUtils.appendSignedParams(url);
        if (showHeader) {
            header.setup(TextUtils.isEmpty(title) ? "" : title, new HeaderActions.ConfirmListener() {
                @Override
                public void onBackClick() {
                    finish();
                }
            });
        } else {
            header.setVisibility(View.GONE);
        }
        // 创建webView
        if (TextUtils.isEmpty(title)) {
            webView = new CustomWebView(activityContext, header);
        } else {
            webView = new CustomWebView(activityContext);
        }
        webView.setOnChangeListener(new CustomWebView.OnChangeListener() {
            @Override
            public void onLoadStart() {
            }

            @Override
            public void onLoadFinished() {
            }

            @Override
            public void onFullscreenChanged(boolean fullscreen) {
                applyFullScreen(fullscreen);
            }
        });
        // Page scripts reach WebImageBridge under the name "SchoObj".
        webView.addJavascriptInterface(new WebImageBridge(this), "SchoObj");
        container.addView(webView.getLayout());
        // Cookies are set for the same URL before loadUrl is called.
        webView.setCookies(url);
        webView.loadUrl(url);
    }
}
