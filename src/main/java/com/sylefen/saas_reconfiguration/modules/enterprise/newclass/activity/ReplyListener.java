/*
 * Receives the send action from a CommentDialog for one target comment, vo, which is null for a
 * top-level comment. Text under five characters, or text flagged by RateLimiter.isThrottledB, is
 * rejected with a toast; otherwise loading is shown and the text is sent at once, or after the
 * images are compressed and passed to UploadListener.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.modules.comments.bean.CommentVo2;
import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;

import app.circle.util.RateLimiter;
import app.comment.dialog.CommentDialog;
import app.media.compress.ImageCompressor;
import app.util.CommonUtils;

import java.util.List;

public class ReplyListener implements CommentDialog.OnCommentSendListener {

	public final CommentVo2 vo;
	public final ClassQaActivity owner;

	public ReplyListener(ClassQaActivity owner, CommentVo2 vo) {
		this.owner = owner;
		this.vo = vo;
	}

	@Override
	public void onSend(String contentText, List<String> imagePaths, List<CourseItemBean> linkCourseList, List<Long> userIdList, boolean anonymous) {
		if (contentText.length() < 5) {
			ClassQaActivity.showContentTooShort(owner, owner.getString(R.string.class_qa_activity_002));
			return;
		}
		if (RateLimiter.isThrottledB(contentText)) {
			ClassQaActivity.showSensitiveWordError(owner, owner.getString(R.string.class_qa_activity_003));
			return;
		}
		owner.showLoading();
		// With no images the send happens directly, and the request callbacks dismiss the loading
		// indicator.
		if (CommonUtils.isEmpty(imagePaths)) {
			ClassQaActivity.dispatchReply(owner, vo);
		} else {
			ImageCompressor compressor = new ImageCompressor(ClassQaActivity.getContext(owner), imagePaths, new UploadListener(this));
			compressor.compress();
		}
	}
}
