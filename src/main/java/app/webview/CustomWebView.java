/*
 * Shows web pages in a WebView that places itself inside an inflated frame, beside a container
 * used for full-screen video, so callers add the frame from getLayout rather than the view itself.
 * ChromeClient maps progress and title onto the hosting Activity, asks before sharing location,
 * swaps in full-screen video and starts a file picker. PageClient keeps http links in the view,
 * sends other schemes to the system as intents, runs page scripts after each load and cancels
 * loads that hit certificate errors. The Activity must pass its results to handleFileResult to
 * finish an upload.
 */
package app.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.modules.base.SaasApplication;

import app.ui.widget.HeaderActions;
import app.common.CompanyPrefs;
import app.common.UserPrefs;

import app.util.LocaleUtils;
import app.util.StoragePaths;
import app.util.UriPathUtils;

import java.io.File;

/**
 * 加载H5界面
 */
public class CustomWebView extends WebView {

    /**
     * Set to true on entering full-screen video and false on leaving it, but only while a change
     * listener is registered.
     */
    public boolean fullscreen;

    /**
     * The outer frame returned by getLayout; it holds the inflated layout, which in turn holds
     * this view.
     */
    public FrameLayout container;
    /**
     * ChromeClient casts this to Activity for progress and title updates without checking, so
     * those callbacks need the view to be created with an Activity context.
     */
    public Context context;
    /**
     * 全屏内容容器
     */
    public FrameLayout customViewContainer;
    /**
     * 回调接口
     */
    public WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * 页面变化监听
     */
    public OnChangeListener changeListener;

    /**
     * Optional: it is null when the one-argument constructor is used, and then titles go only to
     * the Activity.
     */
    public HeaderActions host;


    /**
     * Raw type because it holds a callback for Uri[] from onShowFileChooser, while
     * handleFileResult passes a single Uri below Lollipop. It stays set until a result is
     * delivered or a new chooser replaces it.
     */
    public ValueCallback filePathCallback;

    public CustomWebView(Context context, HeaderActions host) {
        super(context);
        this.host = host;
        initView(context);
    }

    public CustomWebView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * 获取外层布局
     */
    public FrameLayout getLayout() {
        return container;
    }

    /**
     * 加载布局
     */
    public final void initView(Context context) {
        this.context = context;
        container = new FrameLayout(this.context);
        // Inflated with no parent and then attached to container. main_content receives this view
        // and fullscreen_custom_content is kept for video.
        FrameLayout layout = (FrameLayout) LayoutInflater.from(this.context).inflate(R.layout.custom_screen, null);
        FrameLayout frame = (FrameLayout) layout.findViewById(R.id.main_content);
        customViewContainer = (FrameLayout) layout.findViewById(R.id.fullscreen_custom_content);
        container.addView(layout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        setWebChromeClient(new ChromeClient());
        setWebViewClient(new PageClient());
        //For modern android
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote WebView debugging is enabled only when the app is built as debuggable.
            WebView.setWebContentsDebuggingEnabled((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }

        WebSettings webSettings = getSettings();
        webSettings.setBuiltInZoomControls(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSavePassword(true);
        webSettings.setSaveFormData(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setGeolocationEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setAppCachePath(StoragePaths.getTempDir());
        webSettings.setAllowFileAccess(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets secure pages load some insecure subresources, such as
            // images, instead of blocking all of them.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        frame.addView(this);
    }

    /**
     * 同步cookies
     */
    public void setCookies(String url) {
        String userId = "userId=" + UserPrefs.getUserId();
        String orgId = "orgId=" + CompanyPrefs.getCompanyVersion();
        String authToken = "authToken=" + UserPrefs.getAuthToken();
        String accessToken = "accessToken=" + UserPrefs.getAccessToken();
        String orgCode = "orgCode=" + CompanyPrefs.getCompanyAddress();
        String lang = "lang=" + LocaleUtils.getLanguageTag();
        // createInstance must come before CookieSyncManager.getInstance, which otherwise throws;
        // the sync below then flushes the cookies set here.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Each name=value pair is set in its own call because setCookie takes one cookie at a
        // time, and all of them are scoped to the given url.
        cookieManager.setCookie(url, userId);
        cookieManager.setCookie(url, orgId);
        cookieManager.setCookie(url, authToken);
        cookieManager.setCookie(url, accessToken);
        cookieManager.setCookie(url, orgCode);
        cookieManager.setCookie(url, lang);
        CookieSyncManager.getInstance().sync();
        // The cookies are read back only to confirm that something was stored, and only that fact
        // is logged.
        String cookie = cookieManager.getCookie(url);
        if (!TextUtils.isEmpty(cookie)) {
            // cookie中含有令牌，不输出其内容
            Log.d("webview-coo", "cookies synced");
        }
    }

    /**
     * 清理cookies
     */
    public static void clearCookies() {
        // Static, so it uses the application instance as its context. CookieManager is shared by
        // the whole process, so this removes cookies for every WebView in the app.
        CookieSyncManager.createInstance(SaasApplication.instance);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
    }

    /**
     * 处理文件选择结果
     */
    public void handleFileResult(int requestCode, int resultCode, Intent data) {

        // 999为文件选择的请求码
        if (requestCode == 999) {

            if (filePathCallback == null) {
                return;
            }
            // A cancelled picker or an empty result still answers the page with null and clears
            // the field, so the next chooser request can start cleanly.
            Uri result = data != null && resultCode == Activity.RESULT_OK ? data.getData() : null;
            if (result == null) {
                filePathCallback.onReceiveValue(null);
                filePathCallback = null;
                return;
            }


            Log.i("UPFILE", "onActivityResult" + result.toString());
            // The content Uri is turned into a filesystem path and then into a file Uri. If no
            // path can be resolved, the page gets null, just as on a cancel.
            String filePath = UriPathUtils.getPath(getContext(), result);
            if (TextUtils.isEmpty(filePath)) {
                filePathCallback.onReceiveValue(null);
                filePathCallback = null;
                return;
            }

            Uri fileUri = Uri.fromFile(new File(filePath));
            Log.i("UPFILE", "onActivityResult after parser uri:" + fileUri.toString());
            // 5.0及以上回调Uri数组
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                filePathCallback.onReceiveValue(new Uri[]{fileUri});
            } else {
                filePathCallback.onReceiveValue(fileUri);
            }
            // The field is cleared after every delivery, so a callback is never answered twice.
            filePathCallback = null;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the page history; the key goes to default handling only when there is
        // no history left.
        if (keyCode == KeyEvent.KEYCODE_BACK && canGoBack()) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void setOnChangeListener(OnChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    public interface OnChangeListener {
        void onLoadStart();

        void onLoadFinished();

        void onFullscreenChanged(boolean fullscreen);
    }

    /**
     * 扩展回调的控制类
     */
    public class ChromeClient extends WebChromeClient {

        /**
         * Window progress runs from 0 to 10000 while the page reports 0 to 100, so 50 percent
         * becomes 5000.
         */
        @Override
        public void onProgressChanged(WebView view, int progress) {
            ((Activity) context).getWindow().setFeatureInt(Window.FEATURE_PROGRESS, progress * 100);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            ((Activity) context).setTitle(title);
            if (host != null) {
                host.setTitle(title);
            }
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            // Without an Activity no dialog can be shown, so location is refused at once. retain
            // is always false, so no answer is remembered and the page is asked again next time.
            if (!(context instanceof Activity)) {
                callback.invoke(origin, false, false);
                return;
            }
            // OK, Cancel and dismissing the dialog each answer the callback exactly once, so the
            // page is never left waiting.
            new AlertDialog.Builder(context)
                    .setMessage(context.getString(R.string.custom_web_view_location, origin))
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, true, false);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, false, false);
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            callback.invoke(origin, false, false);
                        }
                    })
                    .show();
        }

        /**
         * 退出全屏的时候回调该函数
         */
        @Override
        public void onHideCustomView() {
            // This reverses onShowCustomView and relies on it having stored customViewCallback.
            // The fullscreen flag changes only when a listener exists, while the views are
            // switched either way.
            if (changeListener != null) {
                fullscreen = false;
                changeListener.onFullscreenChanged(fullscreen);
            }
            customViewContainer.setVisibility(View.GONE); // Hide the custom view.
            customViewCallback.onCustomViewHidden(); // Invoke callback so that resources can be freed.
            setVisibility(View.VISIBLE); // Show the WebView again.
        }

        /**
         * 播放视频显示内容为全屏的时候，回调该函数
         */
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            if (changeListener != null) {
                fullscreen = true;
                changeListener.onFullscreenChanged(fullscreen);
            }
            setVisibility(View.GONE); // Hide the WebView.
            customViewContainer.addView(view); // Add the custom view to the custom view container.
            customViewCallback = callback; // Remember the callback so we can invoke it if we want to hide the view later.
            customViewContainer.setVisibility(View.VISIBLE);
        }

        @SuppressLint("NewApi")
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {

            // An earlier request that never got a result is answered with null before it is
            // replaced, since only one callback is held at a time.
            if (CustomWebView.this.filePathCallback != null) {
                CustomWebView.this.filePathCallback.onReceiveValue(null);
            }
            Log.i("UPFILE", "file chooser params：" + fileChooserParams.toString());
            CustomWebView.this.filePathCallback = filePathCallback;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);

            if (fileChooserParams != null && fileChooserParams.getAcceptTypes() != null && fileChooserParams.getAcceptTypes().length > 0) {
                intent.setType(fileChooserParams.getAcceptTypes()[0]);
            } else {
                intent.setType("*/*");
            }

            // Request code 999 ties the result back to handleFileResult. Returning true claims the
            // request even when no picker could be started.
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(Intent.createChooser(intent, "File Chooser"),
                        999);
            }

            return true;
        }
    }

    /**
     * 扩展的WebViewClient，控制网页加载
     */
    public class PageClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (changeListener != null)
                changeListener.onLoadStart();

            // The prefix test matches both http and https, and both load in this same view.
            if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
                view.loadUrl(url);
                return true;
            }

            try {
                // Other schemes are parsed as intent URIs. Clearing the component and selector and
                // adding the browsable category keep the link from naming a specific app
                // component. NEW_TASK lets the intent start from a non-Activity context, and
                // setFlags replaces any flags the URI carried.
                final Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                    intent.setSelector(null);
                }
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                getContext().startActivity(intent);
                return true;
            } catch (Exception e) {
                e.printStackTrace ( );
            }

            // If parsing fails or no app handles the intent, returning false lets the WebView try
            // to load the URL itself.
            return false;

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Both scripts run after every finished load. The first hides the element back_btn if
            // present and shows coin_header; the second calls playbgsound only when the page
            // defines it as a function.
            super.onPageFinished(view, url);
            if (changeListener != null) {
                changeListener.onLoadFinished ( );
            }
            //隐藏页面中的返回图标
            view.loadUrl("javascript:(function(){" +
                    "var backBtn = document.getElementById('back_btn');" +
                    "if(backBtn != null )" +
                    "{backBtn.style.display = 'none'}" +
                    "document.getElementById('coin_header').style.display='block';" +
                    "})() ");
            //视频背景音乐等js方法回调
            view.loadUrl("javascript:if(typeof playbgsound =='function' ){playbgsound()}");
        }
        /**
         * Any certificate error stops the load, with no prompt and no list of exceptions.
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // 证书有误时不继续加载
            handler.cancel();
        }
    }

}
