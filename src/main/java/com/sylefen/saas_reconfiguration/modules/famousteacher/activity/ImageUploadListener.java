/*
 * Receives the result of compressing a reply's images. Loading is dismissed first in both
 * branches. If any image failed or nothing came back, the post stops with a toast. Otherwise the
 * compressed paths are stored on the activity and uploaded for the same reply target, and
 * uploadImages shows loading again.
 */
package com.sylefen.saas_reconfiguration.modules.famousteacher.activity;

import com.sylefen.manager_jinka.R;

import app.media.compress.ImageCompressor;

import java.util.List;

/**
 * 图片压缩完成后开始上传
 */
public class ImageUploadListener implements ImageCompressor.CompressCallback {
    public final ReplySubmitListener replySubmitListener;

    public ImageUploadListener(ReplySubmitListener replySubmitListener) {
        this.replySubmitListener = replySubmitListener;
    }

    @Override
    public void onCompressed(List<String> photos, int errorCount) {
        replySubmitListener.activity.dismissLoading();
        // A single failed image aborts the whole post, even if other images compressed fine.
        if (errorCount > 0 || photos == null || photos.isEmpty()) {
            replySubmitListener.activity.showToast(replySubmitListener.activity.getString(R.string.teacher_message_fragment_002));
        } else {
            // pendingImagePaths must be set before uploading, because uploadImage compares its
            // size with the number of finished URLs to decide when to post.
            replySubmitListener.activity.pendingImagePaths = photos;
            replySubmitListener.activity.uploadImages(replySubmitListener.vo, replySubmitListener.activity.pendingImagePaths
                    .toArray(new String[replySubmitListener.activity.pendingImagePaths.size()]));
        }
    }
}
