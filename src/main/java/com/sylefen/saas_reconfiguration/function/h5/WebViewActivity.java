/*
 * Shows a web page in a CustomWebView under an optional header and an optional back/forward bar.
 * The start helpers put url, title and either a liveId or two visibility flags into the Intent.
 * initListener reads these, appends signed parameters to the URL, builds the web view with a
 * JavaScript bridge, sets cookies and loads the page. The web view's load and fullscreen callbacks
 * drive refreshNavigation and applyFullscreen, which share the showTitle and showNavigation flags.
 * On destroy it sends a live-info request when a positive liveId was passed, then detaches and
 * destroys the web view.
 */
package com.sylefen.saas_reconfiguration.function.h5;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import app.util.CommonUtils;
import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.base.BaseActivity;
import app.base.WebImageBridge;
import app.course.util.GameUrlUtils;
import app.webview.CustomWebView;
import app.shared.core.widget.HeaderCallbacks;

public class WebViewActivity extends BaseActivity {

    /** 标题栏 布局*/
    @BindView(id = R.id.mHeader)
    public V4_HeaderViewDark header;
    /** 内容布局*/
    @BindView(id = R.id.mLayoutContainer)
    public LinearLayout contentContainer;
    /** 底部导航布局*/
    @BindView(id = R.id.mLayoutNavigation)
    public View navigationLayout;
    /** 返回 图标*/
    @BindView(id = R.id.mIvBack)
    public ImageView backButton;
    /** 向前 图标*/
    @BindView(id = R.id.mIvForward)
    public ImageView forwardButton;

    /**
     * Created in initListener, so it is null before that; onClick and onActivityResult check for
     * null, while onDestroy uses it directly and so needs initListener to have run.
     */
    public CustomWebView webHelper;

    /**
     * Both default to true and are overwritten from the Intent in initListener. applyFullscreen
     * only touches a bar whose flag is true, so a bar hidden at start stays hidden when leaving
     * fullscreen.
     */
    public boolean showTitle = true;
    public boolean showNavigation = true;

    /**
     * Sets neither visibility flag nor liveId, so both bars show and requestLiveInfo sends
     * nothing.
     */
    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * liveId is only read in requestLiveInfo during onDestroy, and only a value above 0 sends a
     * request.
     */
    public static void startWithLiveId(Context context, String url, String title, long liveId) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("liveId", liveId);
        context.startActivity(intent);
    }

    public static void startWithOptions(Context context, String url, String title, boolean showTitle, boolean showNavigation) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("showTitle", showTitle);
        intent.putExtra("showNavigation", showNavigation);
        context.startActivity(intent);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.webview_activity);
    }

    @Override
    public void initListener() {
        super.initListener();

        showTitle = getIntent().getBooleanExtra("showTitle", true);
        showNavigation = getIntent().getBooleanExtra("showNavigation", true);

        String url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");

        // The signed URL is used for both setCookies and loadUrl below, so cookies are set for the
        // same URL that is loaded.
        url = GameUrlUtils.appendSignedParams(url);

        CommonUtils.setVisible(header, showTitle);
        CommonUtils.setVisible(navigationLayout, showNavigation);

        // header
        header.initTitle(title, new HeaderCallbacks.OnLeftClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }
        });
        header.setLeftImage(R.drawable.v4_pic_study_icon_close);

        // 内容布局
        // 没有标题时把标题栏交给 WebView
        if (TextUtils.isEmpty(title)) {
            // TextUtils.isEmpty is true for both null and an empty string, so start(context, url,
            // null) also takes this branch.
            webHelper = new CustomWebView(activityContext, header);
        } else {
            webHelper = new CustomWebView(activityContext);
        }

        // Refreshing on both load start and load finish keeps the back and forward buttons matched
        // to the web view's history.
        webHelper.setOnChangeListener(new CustomWebView.OnChangeListener() {

            @Override
            public void onLoadStart() {
                refreshNavigation();
            }

            @Override
            public void onLoadFinished() {
                refreshNavigation();
            }

            @Override
            public void onFullscreenChanged(boolean isFullscreen) {
                applyFullscreen(isFullscreen);
            }
        });

        // Page JavaScript reaches the WebImageBridge under the name SchoObj, so pages and this
        // string must agree.
        webHelper.addJavascriptInterface(new WebImageBridge(this), "SchoObj");

        contentContainer.addView(webHelper.getLayout());

        webHelper.setCookies(url);
        webHelper.loadUrl(url);

        backButton.setOnClickListener(this);
        forwardButton.setOnClickListener(this);

        // Both buttons start disabled and are enabled only by refreshNavigation once a load
        // callback reports history.
        backButton.setEnabled(false);
        forwardButton.setEnabled(false);
    }

    /**
     * 存在直播 id 时请求接口
     */
    public final void requestLiveInfo(){
        // A missing extra reads as 0, which the check below treats as no live id.
        long liveId = getIntent().getLongExtra("liveId", 0);

        if (liveId > 0) {
            ApiRequests.getLiveChatInfo(liveId, new JsonCallback() {
                @Override
                public void onSuccess(String t, int requestCode, String responseCode) {

                }

                @Override
                public void onFailure(int errorCode, String errorMessage) {

                }
            });
        }
    }

    /**
     * Entering fullscreen hides each bar whose flag is true, asks for sensor landscape and sets
     * the fullscreen window flag; leaving reverses each step with portrait instead. With
     * showNavigation false, neither branch touches navigationLayout, so it stays gone.
     */
    public final void applyFullscreen(boolean isFullscreen) {
        if (isFullscreen) {
            if (showTitle) header.setVisibility(View.GONE);
            if (showNavigation) navigationLayout.setVisibility(View.GONE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            if (showTitle) header.setVisibility(View.VISIBLE);
            if (showNavigation) navigationLayout.setVisibility(View.VISIBLE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public final void refreshNavigation() {
        backButton.setEnabled(webHelper.canGoBack());
        forwardButton.setEnabled(webHelper.canGoForward());
    }

    /**
     * Passes every activity result to webHelper.handleFileResult; the null check covers a result
     * that arrives before initListener has created the web view.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (webHelper != null) {
            webHelper.handleFileResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Buttons are matched by identity against the bound views; the null check skips navigation
        // if the web view was never created.
        if (v == backButton) {
            if (webHelper != null) {
                webHelper.goBack();
                refreshNavigation();
            }
        } else if (v == forwardButton) {
            if (webHelper != null) {
                webHelper.goForward();
                refreshNavigation();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Sends the live-info request, if any, as the screen is destroyed, before the web view is
        // torn down.
        requestLiveInfo();

        // 先从父布局中移除WebView，然后再销毁WebView
        contentContainer.removeView(webHelper.getLayout());
        webHelper.removeAllViews();
        webHelper.destroy();
    }
}
