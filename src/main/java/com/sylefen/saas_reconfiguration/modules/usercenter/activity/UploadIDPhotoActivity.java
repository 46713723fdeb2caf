/*
 * Lets the user supply an ID photo from the camera or the album, then compresses it, uploads it
 * and returns the resulting URL to the caller. A bottom menu starts a cropping picture flow tagged
 * with requestTag. The chosen path arrives later as a PathGroup event on the event bus, and only
 * events whose name matches the tag are handled. uploadPhoto compresses the image and uploads the
 * first result, and on success finishes with RESULT_OK and the URL under "url".
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.picture.activity.PictureSelectActivity;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import app.base.BaseActivity;
import app.common.UserPrefs;
import app.media.compress.ImageCompressor;
import app.media.model.PathGroup;
import app.dialog.BottomMenuDialog;
import app.upload.PrimaryOssUploader;
import app.upload.SecondaryOssUploader;
import app.upload.UploadCallback;
import app.util.CommonUtils;
import app.util.ThemeUtils;
import app.style.ViewStyler;
import app.ui.widget.HeaderActions;

import java.io.File;
import java.util.List;

import org.joda.time.DateTime;

public class UploadIDPhotoActivity extends BaseActivity {
    @BindView(id = R.id.mHeader)
    public V4_HeaderViewDark header;
    @BindView(id = R.id.mTvUpload)
    public ColorTextView     uploadView;

    /**
     * Marks this screen's picture requests. initData replaces this default with a tag that
     * includes the current time, so each launch gets its own tag.
     */
    public String            requestTag = "UploadIDPhotoActivity";

    /**
     * The caller receives the result under requestCode and reads the "url" extra when the result
     * is RESULT_OK.
     */
    public static void startForResult(Activity act, int requestCode) {
        Intent intent = new Intent(act, UploadIDPhotoActivity.class);
        act.startActivityForResult(intent, requestCode);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.upload_id_photo_activity);
    }

    public final void showPhotoChooser() {
        new BottomMenuDialog(activityContext, new String[] { getString(R.string.take_picture_camara), getString(R.string.take_picture_album) }, new BottomMenuDialog.ItemClickListener() {
            @Override
            public void onItemSelected(int position) {
                // Position 0 is the camera entry and 1 the album entry, matching the order of the
                // labels. Both pass requestTag so the returned event can be matched.
                if (position == 0) {
                    PictureSelectActivity.startCameraCrop(activity, requestTag);
                } else if (position == 1) {
                    PictureSelectActivity.startCrop(activity, requestTag);
                }
            }
        }).show();
    }

    public final void uploadPhoto(final String localPath) {
        // Returns before any loading state is shown, so nothing needs dismissing.
        if (TextUtils.isEmpty(localPath)) {
            return;
        }
        showLoadingWithText(getString(R.string.upload_id_photo_activity_002));
        new ImageCompressor(activityContext, localPath, new ImageCompressor.CompressCallback() {
            @Override
            public void onCompressed(List<String> list, int totalSize) {
                // No output, or an empty first path, ends the flow with a message. Otherwise the
                // first file is uploaded with SecondaryOssUploader when no access token is stored,
                // and with PrimaryOssUploader when one is.
                if (CommonUtils.isListEmpty(list) || TextUtils.isEmpty(list.get(0))) {
                    dismissLoading();
                    showToast(getString(R.string.upload_id_photo_activity_003));
                    return;
                }
                (TextUtils.isEmpty(UserPrefs.getAccessToken())
                        ? new SecondaryOssUploader(activityContext, new File(list.get(0)), "6")
                        : new PrimaryOssUploader(activityContext, new File(list.get(0)), "6")).upload(new UploadCallback() {
                    @Override
                    public void onError(int errorCode, String msg) {
                        dismissLoading();
                        // The uploader's message is inserted into the localized error text, and
                        // the screen stays open for another try.
                        showToast(getString(R.string.upload_id_photo_activity_004, msg));
                    }

                    @Override
                    public void onProgress(long currSize, long totalSize) {

                    }

                    @Override
                    public void onSuccess(String url) {
                        dismissLoading();
                        Intent intent = new Intent();
                        intent.putExtra("url", url);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                });
            }
        }).compress();
    }

    /**
     * 选择图片后返回的路径事件
     */
    public void onEventMainThread(PathGroup pathGroup) {
        // Returns quietly on a null group, an empty path list or a tag that does not match, so
        // only results of this screen's own request lead to an upload.
        if (pathGroup == null)
            return;
        List<String> list = pathGroup.getPaths();
        if (list == null || list.isEmpty()) {
            return;
        }
        if (!CommonUtils.isTagMatch(pathGroup.getName(), requestTag))
            return;
        uploadPhoto(list.get(0));
    }

    @Override
    public void initData() {
        super.initData();
        // The tag has the form page name, "(", epoch milliseconds, ")".
        requestTag = getPageName() + "(" + new DateTime().getMillis() + ")";
    }

    @Override
    public void initListener() {
        super.initListener();
        // Registered before any picture can be requested, so the result event is received.
        registerEventBus();
        header.initTitle(getString(R.string.upload_id_photo_activity_001), new HeaderActions.ConfirmListener() {
            @Override
            public void onLeftClick() {
                finish();
            }
        });

        uploadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPhotoChooser();
            }
        });

        ViewStyler.applyStyle(uploadView, ThemeUtils.getAccentColor(), true);
    }
}
