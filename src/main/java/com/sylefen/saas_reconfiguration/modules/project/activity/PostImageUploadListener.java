package com.sylefen.saas_reconfiguration.modules.project.activity;

import app.upload.UploadCallback;

/**
 * Sets the uploaded image URL on the vote and posts it. An error dismisses the loading and shows
 * the message.
 */
public class PostImageUploadListener implements UploadCallback {

    public final PostImagePickCallback callback;

    public PostImageUploadListener(PostImagePickCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onProgress(long currentSize, long totalSize) {
    }

    @Override
    public void onError(int id, String msg) {
        callback.host.dismissLoading();
        callback.host.showMessage(msg);
    }

    @Override
    public void onSuccess(String url) {
        callback.vo.setImgURL(url);
        callback.host.postVote(callback.vo, false);
    }
}
