/*
 * Embeds a CustomWebView that loads a page built from the API base URL, a configurable path and a
 * theme parameter. A WebChromeClient answers the page's file-upload requests by starting the
 * system content chooser from the activity with request code 999. onActivityResult turns the
 * returned content URI into a file path, wraps it as a file URI and hands it to the stored
 * callback. filePathCallback holds at most one pending request: a new request first resolves the
 * old one with null, and every result path clears it.
 */
package app.celebrity.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.sylefen.manager_jinka.R;

import app.api.request.ApiEndpoints;
import app.base.CancellableFragment;
import app.common.ModulePrefs;
import app.util.ThemeUtils;
import app.util.UriPathUtils;
import app.webview.CustomWebView;

import java.io.File;

public class ServiceFragment extends CancellableFragment{

    /**
     * The type is raw because it holds either the single-Uri callback of the openFileChooser
     * overloads or the Uri[] callback of onShowFileChooser.
     */
    public ValueCallback filePathCallback;
    public CustomWebView webView;
    public LinearLayout container;

    @Override
    public void initViews() {
        container = (LinearLayout) findView(R.id.mLayoutRoot);
    }

    @Override
    public void loadData() {
        showLoading();
        // The path comes from setting V4M087, with a default page, and is appended to the base URL
        // before the theme parameter is added.
        final String url = ThemeUtils.appendThemeParam(ApiEndpoints.getBaseUrl() + "/" + ModulePrefs.getStringValue("V4M087", "wx/userIndex.html"));
        webView = new CustomWebView(getContext());
        container.addView(webView.getLayout());
        webView.setWebChromeClient(new WebChromeClient() {


            @SuppressLint("NewApi")
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Resolving a pending callback with null ends the earlier upload request before
                // the new callback replaces it.
                if (ServiceFragment.this.filePathCallback != null) {
                    ServiceFragment.this.filePathCallback.onReceiveValue(null);
                }
                Log.i("UPFILE", "file chooser params：" + fileChooserParams.toString());
                ServiceFragment.this.filePathCallback = filePathCallback;

                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                // Only the first accepted MIME type is used; with none given, any file type is
                // offered.
                if (fileChooserParams != null && fileChooserParams.getAcceptTypes() != null && fileChooserParams.getAcceptTypes().length > 0) {
                    intent.setType(fileChooserParams.getAcceptTypes()[0]);
                } else {
                    intent.setType("*/*");
                }
                getActivity().startActivityForResult(Intent.createChooser(intent, "File Chooser"), 999);

                return true;
            }


            // These openFileChooser overloads have no @Override and are matched by signature. They
            // take the single-Uri path in onActivityResult.
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                Log.i("UPFILE", "in openFile Uri Callback");
                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(null);
                }
                filePathCallback = uploadMsg;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                getActivity().startActivityForResult(Intent.createChooser(intent, "File Chooser"), 999);
            }

            public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
                Log.i("UPFILE", "in openFile Uri Callback has accept Type" + acceptType);

                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(null);
                }
                filePathCallback = uploadMsg;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);

                // An empty accept type falls back to allowing any file type.
                intent.setType(TextUtils.isEmpty(acceptType) ? "*/*" : acceptType);

                getActivity().startActivityForResult(Intent.createChooser(intent, "File Chooser"), 999);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                Log.i("UPFILE", "in openFile Uri Callback has accept Type" + acceptType + "has capture" + capture);

                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(null);
                }
                filePathCallback = uploadMsg;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType(TextUtils.isEmpty(acceptType) ? "*/*" : acceptType);
                getActivity().startActivityForResult(Intent.createChooser(intent, "File Chooser"), 999);
            }
        });

        // Called before loadUrl so that the cookies for this URL exist when the page request
        // starts.
        webView.setCookies(url);
        webView.loadUrl(url);
        // loadUrl returns before the page finishes loading, so the indicator is dismissed as soon
        // as loading starts.
        dismissLoading();
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_service_fragment;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 999 is the request code of the web page's file chooser
        if (requestCode == 999) {
            // A chooser result with no pending callback is dropped.
            if (filePathCallback == null) {
                return;
            }

            Uri uri = null;

            // Cancelling the chooser or getting no data leaves uri null, and the page then
            // receives null.
            if (data != null && resultCode == Activity.RESULT_OK) {
                uri = data.getData();
            }

            if (uri == null) {
                filePathCallback.onReceiveValue(null);
                filePathCallback = null;
                return;
            }

            Log.i("UPFILE", "onActivityResult" + uri.toString());

            // The content URI is resolved to a file path. If no path can be found, the page gets
            // null instead of the original URI.
            String path = UriPathUtils.getPathFromUri(getContext(), uri);
            if (TextUtils.isEmpty(path)) {
                filePathCallback.onReceiveValue(null);
                filePathCallback = null;
                return;
            }

            uri = Uri.fromFile(new File(path));

            Log.i("UPFILE", "onActivityResult after parser uri:" + uri.toString());

            // From Lollipop on, the callback came from onShowFileChooser and expects a Uri array;
            // below that, an openFileChooser callback expects a single Uri.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                filePathCallback.onReceiveValue(new Uri[]{uri});
            } else {
                filePathCallback.onReceiveValue(uri);
            }
            filePathCallback = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // If loadData never ran, webView is null and the resulting exception is caught and printed
        // here.
        try {
            container.removeView(webView.getLayout());
            webView.removeAllViews();
            webView.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
