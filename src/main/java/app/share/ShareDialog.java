/*
 * Shows a bottom share sheet and sends the chosen content to a WeChat chat, WeChat Moments or QQ.
 * A click copies the dialog's ShareParams, fills a blank title or description from string
 * resources, shows a loading indicator, then calls shareToWeChat or shareToQq. Those methods first
 * turn an image reference into something the SDK accepts. For WeChat, a resource image is drawn
 * onto white and scaled, and a URL image is downloaded and scaled. For QQ, a resource image is
 * uploaded. The helpers clear the consumed fields and call the share method again. A successful
 * send dismisses the indicator, notifies the optional ShareListener and cancels the dialog;
 * failures show a toast whose suffix (E1 to E7) marks where they happened.
 */
package app.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.sylefen.manager_jinka.R;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import app.api.request.ApiRequests;
import app.base.log.MessageUtils;
import app.common.CompanyPrefs;
import app.dialog.BaseDialog;
import app.upload.PrimaryOssUploader;
import app.upload.UploadCallback;
import app.util.CommonUtils;
import app.util.StoragePaths;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.UUID;

/**
 * 分享弹窗
 */
public class ShareDialog extends BaseDialog<ShareDialog> implements
        View.OnClickListener {
    /**
     * Host activity; it is passed to the QQ share call and supplies the application context for
     * the QQ instance.
     */
    public Activity activity;
    /**
     * Template content for every click; onClick shares a copy, so the helpers' edits never reach
     * this object.
     */
    public ShareParams params;
    /**
     * Created on the first WeChat share and reused for later shares from this dialog.
     */
    public IWXAPI wxApi;
    /**
     * Created on the first QQ share and reused; it stays null if Tencent.createInstance returns
     * null.
     */
    public Tencent qqApi;
    /**
     * Optional callback; each share path checks it for null before calling onShared.
     */
    public ShareListener listener;

    /**
     * Uses the bottom dialog style; the window sizing, layout and click listeners are set up in
     * onCreate.
     */
    public ShareDialog(Activity activity, ShareParams params) {
        super(activity, R.style.Scho_Dialog_Bottom);

        this.activity = activity;
        this.params = params;
    }

    @Override
    public void onClick(View view) {
        // Cancel closes the sheet only when BaseDialog's shouldCancel() allows it.
        if (view.getId() == R.id.mTvCancel) { // 取消
            if (shouldCancel()) {
                this.cancel();
            }
        } else {
            // The helpers change the params they receive: they set thumbnail and imageUrl and
            // reset imageResId to 0. Working on a copy keeps the original intact, so a second
            // click starts again from the same image source.
            ShareParams copyOfParams = new ShareParams(); // 用副本来存储分享信息
            copyOfParams.imageUrl = params.imageUrl;
            copyOfParams.thumbnail = params.thumbnail;
            copyOfParams.imageResId = params.imageResId;
            copyOfParams.description = params.description;
            copyOfParams.title = params.title;
            copyOfParams.targetUrl = params.targetUrl;
            copyOfParams.titleFromContent = params.titleFromContent;
            copyOfParams.imageFile = params.imageFile;

            // If the title is empty or null, the string resource is used, so the SDK never
            // receives a blank title; the description gets the same treatment below.
            if (TextUtils.isEmpty(copyOfParams.title))
                copyOfParams.title = context.getString(R.string.share_dialog_001);
            if (TextUtils.isEmpty(copyOfParams.description))
                copyOfParams.description = context.getString(R.string.share_dialog_002);

            // The indicator stays up across the asynchronous upload or download and is dismissed
            // in the share or failure path.
            MessageUtils.showLoading(context); // 显示菊花

            if (view.getId() == R.id.mLayoutWechat) { // 微信好友
                shareToWeChat(copyOfParams, SendMessageToWX.Req.WXSceneSession);
            } else if (view.getId() == R.id.mLayoutMoments) { // 微信朋友圈
                // Moments shows the title rather than the description, so a caller that sets
                // titleFromContent gets the description text there. The chat and QQ branches leave
                // the title unchanged.
                if (copyOfParams.titleFromContent) {
                    copyOfParams.title = copyOfParams.description;
                }
                shareToWeChat(copyOfParams, SendMessageToWX.Req.WXSceneTimeline);
            } else if (view.getId() == R.id.mLayoutQQOrTim) { // QQ好友
                shareToQq(copyOfParams);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //设置完全铺满屏幕宽度
        Window dialogWindow = getWindow();
        // getWindow() can return null. Zero decor padding plus MATCH_PARENT width makes the sheet
        // span the screen edge to edge, anchored at the bottom.
        if (dialogWindow != null) {
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            dialogWindow.setAttributes(lp);
        }

        // 加载布局
        setContentView(R.layout.share_dialog);

        // 隐藏QQ分享
        findViewById(R.id.mLayoutQQOrTim).setVisibility(View.GONE);

        // 设置点击事件
        findViewById(R.id.mTvCancel).setOnClickListener(this);
        findViewById(R.id.mLayoutWechat).setOnClickListener(this);
        findViewById(R.id.mLayoutMoments).setOnClickListener(this);
        findViewById(R.id.mLayoutQQOrTim).setOnClickListener(this);
    }

    /**
     * 分享本地图片到微信
     *
     * @param shareParams 参数
     * @param scene       支持发送到朋友圈和好友会话
     */
    public final void shareResourceImage(final ShareParams shareParams, final int scene) {
        try {
            // Reads the raw drawable stream for imageResId; a bad id throws and is caught below as
            // E1.
            BitmapDrawable bmpDraw = new BitmapDrawable(context.getResources().openRawResource(shareParams.imageResId));
            Bitmap bmp = bmpDraw.getBitmap();

            Paint paint = new Paint();
            paint.setColor(Color.WHITE);
            // The blank bitmap keeps the source's size and config, so the white rectangle and the
            // image line up at (0,0).
            Bitmap bmp2 = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), bmp.getConfig());
            Canvas canvasTemp = new Canvas(bmp2);
            // 绘制一个颜色
            canvasTemp.drawRect(0, 0, bmp.getWidth(), bmp.getHeight(), paint);
            // 将图片画到画布上
            canvasTemp.drawBitmap(bmp, 0, 0, paint);
            // The thumbnail is forced to 150x150 whatever the aspect ratio; for example, a 300x100
            // image is stretched vertically.
            shareParams.thumbnail = Bitmap.createScaledBitmap(bmp2, 150, 150, true);
            // Clearing both fields makes the call to shareToWeChat skip the resource and download
            // branches and send the webpage message, instead of coming back here.
            shareParams.imageResId = 0;
            shareParams.imageUrl = "";
            shareToWeChat(shareParams, scene);
        } catch (Throwable e) {
            e.printStackTrace();
            MessageUtils.dismissDialog();
            showToast(context.getString(R.string.share_dialog_003) + "E1");
        }
    }

    /**
     * 上传（本地图片上传到oss）,分享（本地某张图片到QQ）
     *
     * @param shareParams 参数
     */
    public final void uploadAndShareImage(final ShareParams shareParams) {
        try {
            // This is the same fixed temp file name that downloadAndShare uses, so each share
            // overwrites the previous image.
            final String filePath = StoragePaths.getTempDir() + File.separator + "share_image.png";
            BitmapDrawable bmpDraw = new BitmapDrawable(context.getResources().openRawResource(shareParams.imageResId));
            Bitmap bmp = bmpDraw.getBitmap();
            Paint paint = new Paint();
            paint.setColor(Color.WHITE);
            Bitmap bmp2 = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), bmp.getConfig());
            Canvas canvasTemp = new Canvas(bmp2);
            // 绘制一个颜色
            canvasTemp.drawRect(0, 0, bmp.getWidth(), bmp.getHeight(), paint);
            // 将图片画到画布上
            canvasTemp.drawBitmap(bmp, 0, 0, paint);
            File file = new File(filePath);
            BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(
                    new FileOutputStream(file));
            // The PNG format is lossless, so the quality value 80 does not change the output.
            bmp.compress(Bitmap.CompressFormat.PNG, 80, bufferedOutputStream);
            bufferedOutputStream.flush();
            bufferedOutputStream.close();

            // Uploads the temp file; success and failure arrive later through the callback below.
            PrimaryOssUploader uploader = new PrimaryOssUploader(context, file, "8");
            uploader.upload(new UploadCallback() {
                @Override
                public void onError(int errorCode, String msg) {
                    // Upload failure, reported as E5.
                    MessageUtils.dismissDialog();
                    showToast(context.getString(R.string.share_dialog_003) + "E5");
                }

                @Override
                public void onProgress(long current, long count) {
                }

                @Override
                public void onSuccess(String url) {
                    // QQ needs an image URL or a local path. With the uploaded URL set and
                    // imageResId cleared, shareToQq goes straight to the rich-message branch.
                    shareParams.imageUrl = url;
                    shareParams.imageResId = 0;
                    shareToQq(shareParams);
                }
            });
        } catch (Throwable e) {
            // Covers decode and file-write failures before the upload starts (E4).
            e.printStackTrace();
            MessageUtils.dismissDialog();
            showToast(context.getString(R.string.share_dialog_003) + "E4");
        }
    }

    /**
     * 下载图片作为缩略图，再分享到微信
     *
     * @param params 参数
     * @param scene  支持发送到朋友圈和好友会话
     */
    public final void downloadAndShare(final ShareParams params, final int scene) {
        // The download goes to the shared temp file and is decoded from that path in onSuccess.
        final String filePath = StoragePaths.getTempDir() + File.separator + "share_image.png";
        ApiRequests.downloadFile(params.imageUrl, filePath, new RequestCallBack<File>() {
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                // Download failure, reported as E2, the same code as an undecodable file.
                MessageUtils.dismissDialog();
                showToast(context.getString(R.string.share_dialog_003) + "E2");
            }

            @Override
            public void onSuccess(ResponseInfo<File> arg0) {
                // decodeFile returns null for an unreadable or non-image file; that case is
                // reported like a failed download so the loading indicator is dismissed.
                Bitmap bmp = BitmapFactory.decodeFile(filePath);
                if (bmp == null) {
                    MessageUtils.dismissDialog();
                    showToast(context.getString(R.string.share_dialog_003) + "E2");
                    return;
                }
                // The same fixed 150x150 scaling that shareResourceImage uses.
                params.thumbnail = Bitmap.createScaledBitmap(bmp, 150, 150, true);
                params.imageResId = 0;
                // Clearing imageUrl keeps shareToWeChat from downloading again, so it sends the
                // webpage message with this thumbnail.
                params.imageUrl = "";
                shareToWeChat(params, scene);
            }
        });
    }

    /**
     * Returns this so the listener can be set in the same chain that calls show().
     */
    public ShareDialog setShareListener(ShareListener shareListener) {
        this.listener = shareListener;
        return this;
    }

    /**
     * 第三方分享回调接口
     */
    public interface ShareListener {
        /**
         * 已经成功调起第三方分享
         *
         * @param from 1微信 2朋友圈 3qq
         */
        void onShared(int from);
    }

    /**
     * 分享到QQ
     *
     * @param params 内容
     */
    public final void shareToQq(final ShareParams params) {
        // 设置QQ
        if (qqApi == null) {
            // The QQ app id is read from the manifest meta-data key QQ_APP_ID.
            qqApi = Tencent.createInstance(CommonUtils.getMetaData(context, "QQ_APP_ID"), activity.getApplicationContext());
        }
        // If createInstance gives null, the share is abandoned with E6 and the dialog stays open.
        if (qqApi == null) {
            MessageUtils.dismissDialog();
            showToast(context.getString(R.string.share_dialog_003) + "E6");
            return;
        }

        // Without imageFile, the share is a link message with a title, summary, target URL and
        // image URL. With imageFile, it is an image-only share from the local path.
        if (params.imageFile == null) {
            // A resource image has no URL yet. uploadAndShareImage comes back here with imageResId
            // set to 0 and imageUrl set; the dialog is not cancelled on this return.
            if (params.imageResId != 0) {
                // 资源图片上传后再分享到qq
                uploadAndShareImage(params);
                return;
            }

            // 没有图片，则使用默认图片
            if (TextUtils.isEmpty(params.imageUrl)) {
                // A fixed fallback image is used when there is no image URL.
                params.imageUrl = "https://share-assets.example/default_share_icon.jpg";
            }

            Bundle bundle = new Bundle();
            // 分享类型：图文分享
            bundle.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
            // 分享的标题
            bundle.putString(QQShare.SHARE_TO_QQ_TITLE, params.title);
            // 分享的消息摘要
            bundle.putString(QQShare.SHARE_TO_QQ_SUMMARY, params.description);
            // 这条分享消息被好友点击后的跳转URL。
            bundle.putString(QQShare.SHARE_TO_QQ_TARGET_URL, params.targetUrl);
            // 分享图片的URL或者本地路径
            bundle.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, params.imageUrl);
            // The locale string from CompanyPrefs is passed as the app name.
            bundle.putString(QQShare.SHARE_TO_QQ_APP_NAME, CompanyPrefs.getCompanyLocale());
            // The indicator is dismissed before the QQ UI opens, not in the IUiListener callbacks.
            MessageUtils.dismissDialog();
            qqApi.shareToQQ(activity, bundle, new IUiListener() {
                @Override
                public void onComplete(Object arg0) {
                }

                @Override
                public void onCancel() {
                }

                @Override
                public void onError(UiError error) {
                    // SDK errors show the SDK's own message with the E7 suffix.
                    showToast(error.errorMessage + " E7");
                }
            });
            // onShared(3) fires as soon as shareToQQ returns, before onComplete or onCancel, so it
            // means the QQ share was started, not that it finished.
            if (listener != null) {
                listener.onShared(3);
            }
        } else {
            Bundle bundle = new Bundle();
            // For an image-only share, QQ gets the file path instead of a URL.
            bundle.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, params.imageFile.getPath());
            bundle.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_IMAGE);
            MessageUtils.dismissDialog();
            qqApi.shareToQQ(activity, bundle, new IUiListener() {
                @Override
                public void onComplete(Object arg0) {
                }

                @Override
                public void onCancel() {
                }

                @Override
                public void onError(UiError error) {
                    showToast(error.errorMessage + " E7");
                }
            });
            if (listener != null) {
                listener.onShared(3);
            }
        }

        // Both QQ branches reach this line; the null-instance and upload returns above do not.
        cancel();
    }

    /**
     * 分享到微信
     *
     * @param params 内容
     * @param scene  0是好友，1是朋友圈
     */
    public final void shareToWeChat(final ShareParams params, final int scene) {
        if (wxApi == null) {
            // The WeChat app id comes from the manifest meta-data key WX_APP_ID.
            wxApi = WXAPIFactory.createWXAPI(context, CommonUtils.getMetaData(context, "WX_APP_ID"));
        }
        if (params.imageFile == null) {
            // The order matters: a resource image is chosen over imageUrl. Both helpers call back
            // with the field they handled cleared, so at most one extra round trip happens before
            // the webpage branch.
            if (params.imageResId != 0) {
                shareResourceImage(params, scene);
                return;
            } else if (!TextUtils.isEmpty(params.imageUrl)) {
                downloadAndShare(params, scene);
                return;
            }
            try {
                WXWebpageObject webpage = new WXWebpageObject();
                // The link opens targetUrl, which ShareHelper fills from the server before the
                // dialog is shown.
                webpage.webpageUrl = params.targetUrl;
                WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title = params.title;
                msg.description = params.description;
                // thumbnail is null when no image was given, and the message is then sent without
                // a thumbnail.
                msg.setThumbImage(params.thumbnail);
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // A random transaction id gives each request its own identifier.
                req.transaction = UUID.randomUUID().toString();
                req.message = msg;
                req.scene = scene;
                MessageUtils.dismissDialog();
                wxApi.sendReq(req);
                if (listener != null) {
                    // Maps the scene to the listener code: WXSceneSession gives 1 and any other
                    // scene gives 2. It fires after sendReq returns, not when WeChat confirms.
                    listener.onShared(scene != SendMessageToWX.Req.WXSceneSession ? 2 : 1);
                }
            } catch (Throwable e) {
                // The E3 toast is shown, and the dialog is still cancelled after this block.
                e.printStackTrace();
                showToast(context.getString(R.string.share_dialog_003) + "E3");
            }
        } else {
            // The whole file is read into memory and sent as image data with no link, title or
            // thumbnail.
            byte[] bytes = StoragePaths.readFileBytes(params.imageFile);
            WXImageObject imgObj = new WXImageObject(bytes);
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imgObj;
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = UUID.randomUUID().toString();
            req.message = msg;
            req.scene = scene;
            MessageUtils.dismissDialog();
            wxApi.sendReq(req);
            if (listener != null) {
                listener.onShared(scene != SendMessageToWX.Req.WXSceneSession ? 2 : 1);
            }
        }
        // Reached by both the webpage and image branches; the helper-delegation returns skip it.
        cancel();
    }
}
