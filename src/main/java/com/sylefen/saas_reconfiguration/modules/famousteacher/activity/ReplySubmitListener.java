/*
 * Handles the send action of the reply dialog for one reply target, where vo is null for a new
 * message. Text shorter than five characters is rejected with a toast. Otherwise loading is shown
 * and the message is either posted at once or, when images are attached, handed to compression and
 * then ImageUploadListener. Only the text and image list are read here; sendComment later reads
 * the text and anonymity again from the dialog.
 */
package com.sylefen.saas_reconfiguration.modules.famousteacher.activity;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.modules.comments.bean.CommentVo2;
import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;

import app.media.compress.ImageCompressor;
import app.comment.dialog.CommentDialog;
import app.util.CommonUtils;

import java.util.List;

/**
 * 回复框发送回调：校验内容，有图片时先压缩再上传
 */
public class ReplySubmitListener implements CommentDialog.OnCommentSendListener {
    /**
     * Shared with ImageUploadListener, which reaches the activity and vo through this listener.
     */
    public final TeacherDetailInfoActivity activity;
    public final CommentVo2 vo;

    public ReplySubmitListener(TeacherDetailInfoActivity activity, CommentVo2 vo) {
        this.activity = activity;
        this.vo = vo;
    }

    @Override
    public void onSend(String content, List<String> imgList,
                       List<CourseItemBean> courseList, List<Long> atList, boolean niming) {
        // Four characters is refused and five goes through; the check counts UTF-16 chars.
        if (content.length() < 5) {
            activity.showToast(activity.getString(R.string.teacher_message_fragment_001));
        } else {
            activity.showLoading();
            // With no images the compress and upload steps are skipped and the post goes out
            // directly.
            if (CommonUtils.isListEmpty(imgList)) {
                activity.sendComment(vo);
            } else {
                ImageCompressor compressor = new ImageCompressor(activity.activityContext, imgList, new ImageUploadListener(this));
                compressor.compress();
            }
        }
    }
}
