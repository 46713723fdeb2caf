/*
 * JavaScript bridge for a WebView: pages can close the host activity, open a single image or an
 * image list in PictureViewerActivity, and download an image into the DCIM folder and share it,
 * optionally after compression. Methods marked @JavascriptInterface are called on a WebView
 * background thread, so the UI work is posted through runOnUiThread.
 */
package app.base;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.picture.activity.PictureViewerActivity;

import app.api.request.ApiRequests;
import app.http.ResponseCallback;
import app.base.log.MessageUtils;
import app.media.compress.ImageCompressor;
import app.share.ShareHelper;
import app.share.ShareParams;
import app.util.CommonUtils;
import app.util.StoragePaths;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Web-Image-JS 桥
 */
public class WebImageBridge {

    public Activity activity;

    public WebImageBridge(Activity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Static accessor that the anonymous callbacks use to reach the host activity.
     */
    public static Activity getActivity(WebImageBridge model) {
        return model.activity;
    }

    /**
     * 关闭浏览器
     */
    @JavascriptInterface
    public void finish() {
        activity.finish();
    }

    /**
     * 在UI线程中下载、存储并分享图片
     *
     * @param url        图片地址
     * @param compressed 是否压缩
     */
    @JavascriptInterface
    public void saveAndShareImage(final String url, final boolean compressed, final String fileurl) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The file is named after the current time in milliseconds, so each save gets a
                // new name.
                final File image = new File(StoragePaths.getDcimDir(getActivity(WebImageBridge.this)),
                        System.currentTimeMillis() + ".jpg");
                // The target path and source url are handed to fetchFileInfo; the loading dialog
                // is shown right after the request is issued and is dismissed in each callback
                // branch below.
                ApiRequests.fetchFileInfo(image.getPath(), url,
                        new ResponseCallback() {
                            @Override
                            public void onError(int status, String msg) {
                                super.onError(status, msg);
                                MessageUtils.dismissDialog();
                                // The error toast is the generic failure text followed by the
                                // server message.
                                MessageUtils.showToast(getActivity(WebImageBridge.this).getString(R.string.scho_js_bridge_001) + msg);
                            }

                            @Override
                            public void onResponse(Map<String, String> headers, byte[] body) {
                                super.onResponse(headers, body);

                                if (compressed) {
                                    List<String> images = new ArrayList<>();
                                    images.add(image.getPath());

                                    // The downloaded original is passed to the media scanner
                                    // before compression starts.
                                    CommonUtils.scanMediaFile(getActivity(WebImageBridge.this), image);

                                    new ImageCompressor(getActivity(WebImageBridge.this), images, new ImageCompressor.CompressCallback() {
                                        @Override
                                        public void onCompressed(List<String> files, int err) {
                                            MessageUtils.dismissDialog();
                                            // A positive error count or an empty result aborts
                                            // sharing with the failure toast; otherwise only the
                                            // first compressed file is shared.
                                            if (err > 0 || files == null || files.isEmpty()) {
                                                MessageUtils.showToast(getActivity(WebImageBridge.this).getString(R.string.scho_js_bridge_001));
                                                return;
                                            }
                                            ShareHelper.showShareDialog(getActivity(WebImageBridge.this), new ShareParams(new File(files.get(0))));
                                        }
                                    }).compress();
                                } else {
                                    // Without compression the downloaded file itself is shared.
                                    MessageUtils.dismissDialog();
                                    ShareHelper.showShareDialog(getActivity(WebImageBridge.this), new ShareParams(image));
                                }
                            }
                        });
                MessageUtils.showLoading(getActivity(WebImageBridge.this));
            }
        });
    }

    /**
     * 显示图片
     *
     * @param url        URL
     * @param compressed 是否压缩
     */
    @JavascriptInterface
    public void showImage(final String url, final boolean compressed) {
        // A null or empty url is ignored before anything is posted to the UI thread.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PictureViewerActivity.startSingleViewer(getActivity(WebImageBridge.this), url, compressed);
            }
        });
    }

    /**
     * 显示图片列表
     * <p>数组为空时不显示</p>
     *
     * @param array      图片数组
     * @param index      索引
     * @param compressed 是否压缩
     */
    @JavascriptInterface
    public void showImageList(final String[] array, final int index, final boolean compressed) {
        // Null or empty arrays are ignored; index is passed through unchecked.
        if (array == null || array.length < 1) {
            return;
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                List<String> imageList = new ArrayList<>();
                // Copies the array so the viewer gets a List in the same order.
                for (int i = 0; i < array.length; i++) {
                    imageList.add(array[i]);
                }
                PictureViewerActivity.startViewerInternal(getActivity(WebImageBridge.this), imageList, index, compressed);
            }
        });
    }

}
