/*
 * Receives the compressed images for a ReplyListener's send and starts their upload through the
 * owning activity, keeping the same reply target. Loading is dismissed first, and a positive
 * resTag or a null or empty result shows an error and stops the send.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity;

import com.sylefen.manager_jinka.R;

import app.media.compress.ImageCompressor;

import java.util.List;

public class UploadListener implements ImageCompressor.CompressCallback {

	public final ReplyListener replyListener;

	public UploadListener(ReplyListener replyListener) {
		this.replyListener = replyListener;
	}

	@Override
	public void onCompressed(List<String> images, int resTag) {
		replyListener.owner.dismissLoading();
		if (resTag > 0 || null == images || images.isEmpty()) {
			ClassQaActivity.showUploadImagesError(replyListener.owner, replyListener.owner.getString(R.string.class_qa_activity_004));
			return;
		}
		// The stored paths set the count that uploadImage waits for before sending.
		ClassQaActivity.setLocalImagePaths(replyListener.owner, images);
		ClassQaActivity.startUploadImages(replyListener.owner, replyListener.vo, ClassQaActivity.getLocalImagePaths(replyListener.owner).toArray(new String[ClassQaActivity.getLocalImagePaths(replyListener.owner).size()]));
	}
}
