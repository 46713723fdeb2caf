/*
 * Hosts a web chat page inside a layout container and bridges the page's file-upload requests to
 * the system content picker. initData reads an optional user object from the intent, and
 * initListener builds the chat URL from it, adds a CustomWebView and installs a chrome client.
 * Each file-chooser entry point stores the page's callback in filePathCallback and starts a
 * chooser with request code 999; onActivityResult delivers the picked file back through that
 * callback and clears it. onDestroy detaches and destroys the web view.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.activity;

import android.annotation.SuppressLint;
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
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.UserInfoVo;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import app.api.request.ApiEndpoints;
import app.base.BaseActivity;
import app.common.CompanyPrefs;
import app.ui.widget.HeaderActions;
import app.util.UriPathUtils;
import app.webview.CustomWebView;

import java.io.File;

public class OnlineServiceActivity extends BaseActivity {
    @BindView(id = R.id.mV4_HeaderView_Dark)
    public V4_HeaderViewDark header;

    @BindView(id = R.id.webview_online)
    public LinearLayout webContainer;

    public CustomWebView webView;

    /**
     * Set in initData from the "userInfoVo" extra; null means the chat URL is built with empty
     * user fields.
     */
    public UserInfoVo userInfo;

    @Override
    public void initContentView() {
        setContentView(R.layout.act_online_service);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 999, the code used by every file chooser below, is handled.
        switch (requestCode) {
            case 999:
                // With no pending page callback there is nobody to answer, so the result is
                // dropped.
                if (filePathCallback == null) {
                    return;
                }
                // A cancelled pick and a missing data intent both count as no result; the page is
                // answered with null and the callback cleared so a later upload can start.
                Uri result = data != null && resultCode == RESULT_OK ? data.getData() : null;
                if (result == null) {
                    filePathCallback.onReceiveValue(null);
                    filePathCallback = null;
                    return;
                } else {
                    Log.i("UPFILE", "onActivityResult" + result.toString());
                    String path = UriPathUtils.getPathFromUri(this, result);
                    if (!TextUtils.isEmpty(path)) {
                        File f = new File(path);
                        Uri uri = Uri.fromFile(f);
                        Log.i("UPFILE", "onActivityResult" + " after parser uri:" + uri.toString());
                        // onShowFileChooser hands over a Uri[] callback, while the openFileChooser
                        // variants hand over single-Uri callbacks, so the stored callback is
                        // answered in the shape that matches the API level.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            filePathCallback.onReceiveValue(new Uri[]{uri});
                        } else {
                            filePathCallback.onReceiveValue(uri);
                        }
                    } else {
                        filePathCallback.onReceiveValue(null);
                    }

                    // Clearing the field after every outcome of this branch lets later chooser
                    // calls see that no request is pending.
                    filePathCallback = null;
                }
                break;
            default:
                break;
        }
    }

    /**
     * The single pending upload callback, shared by all chooser entry points and onActivityResult;
     * it is raw-typed because it may hold either a Uri or a Uri[] callback.
     */
    public ValueCallback filePathCallback;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The web view's layout is removed from the container before the view is destroyed, so it
        // is not left in the hierarchy.
        webContainer.removeView(webView.getLayout());
        webView.removeAllViews();
        webView.destroy();
    }

    @Override
    public void initData() {
        super.initData();
        userInfo = (UserInfoVo) getIntent().getSerializableExtra("userInfoVo");
    }

    @Override
    public void initListener() {
        super.initListener();
        header.setTitleWithListener(getString(R.string.online_service_activity_001), new HeaderActions.ConfirmListener() {
            @Override
            public void onLeftClick() {
                finish();
            }
        });
        webView = new CustomWebView(this);
        String url = null;
        // Without user info, the query keeps the same keys with empty values. With it, partnerId
        // is the user id, uname joins the stored company address and the real name with "---", and
        // tel and email come from the user object.
        if (userInfo == null) {
            url = ApiEndpoints.getSobotChatUrl() + "?sysNum=YOUR_SYS_NUM&partnerId=&uname=&tel=&email=";
        } else {
            url = ApiEndpoints.getSobotChatUrl() + "?sysNum=YOUR_SYS_NUM&partnerId=" + userInfo.getUserId() +
                    "&uname=" + CompanyPrefs.getCompanyAddress()
                    + "---" + userInfo.getRealName() + "&tel=" + userInfo.getMobile() + "&email=" + userInfo.getEmail();
        }
        // The layout is attached before loading so the page renders inside webContainer.
        webContainer.addView(webView.getLayout());

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            @SuppressLint("NewApi")
            public boolean onShowFileChooser(WebView v, ValueCallback<Uri[]> f, FileChooserParams f2) {
                // A still-pending callback is answered with null first, so the earlier request is
                // not left unanswered when the field is overwritten.
                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(null);
                }
                Log.i("UPFILE", "file chooser params：" + f2.toString());
                filePathCallback = f;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                String type = "image/*";
                if (f2 != null && f2.getAcceptTypes() != null && f2.getAcceptTypes().length > 0) {
                    type = !TextUtils.isEmpty(f2.getAcceptTypes()[0]) ? f2.getAcceptTypes()[0] : "*/*";
                } else {
                    type = "*/*";
                }
                i.setType(type);
                startActivityForResult(
                        Intent.createChooser(i, "File Chooser"),
                        999);
                // Returning true tells the web view that this client handles the request and will
                // answer through the stored callback.
                return true;
            }

            // The openFileChooser methods carry no @Override; they are the older entry points the
            // web view calls by name on pre-Lollipop versions, and each passes a single-Uri
            // callback.
            public void openFileChooser(ValueCallback<Uri> valueCallback) {
                Log.i("UPFILE", "in openFile Uri Callback");
                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(null);
                }
                filePathCallback = valueCallback;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("*/*");
                startActivityForResult(
                        Intent.createChooser(i, "File Chooser"),
                        999);
            }

            public void openFileChooser(ValueCallback valueCallback, String accept) {
                Log.i("UPFILE", "in openFile Uri Callback has accept Type" + accept);
                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(null);
                }
                filePathCallback = valueCallback;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType(TextUtils.isEmpty(accept) ? "*/*" : accept);
                startActivityForResult(
                        Intent.createChooser(i, "File Chooser"),
                        999);
            }

            // The capture hint is only logged; the picker opened is the same content chooser.
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                Log.i("UPFILE", "in openFile Uri Callback has accept Type" + acceptType + "has capture" + capture);
                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(null);
                }
                filePathCallback = valueCallback;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType(TextUtils.isEmpty(acceptType) ? "*/*" : acceptType);
                startActivityForResult(
                        Intent.createChooser(i, "File Chooser"),
                        999);
            }
        });
        // Loading comes last, after the chrome client is installed, so file requests from the page
        // are routed through it.
        webView.loadUrl(url);
    }
}
