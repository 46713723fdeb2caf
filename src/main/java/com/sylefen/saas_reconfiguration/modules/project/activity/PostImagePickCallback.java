/*
 * Receives the compression result for the vote image and uploads the first compressed file through
 * PrimaryOssUploader with type "3". The upload result goes to PostImageUploadListener, which
 * reaches the host activity and the vote through this object's fields.
 */
package com.sylefen.saas_reconfiguration.modules.project.activity;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.modules.circle.bean.DiscussVoteSubjectPVo;

import app.media.compress.ImageCompressor;
import app.upload.PrimaryOssUploader;

import java.io.File;
import java.util.List;

public class PostImagePickCallback implements ImageCompressor.CompressCallback {
    public final ClassPostVoteActivity host;

    public final DiscussVoteSubjectPVo vo;

    public PostImagePickCallback(ClassPostVoteActivity host, DiscussVoteSubjectPVo vo) {
        this.host = host;
        this.vo = vo;
    }

    @Override
    public void onCompressed(List<String> paths, int code) {
        // A positive code or an empty result ends the submit here. The loading dialog opened by
        // submit is closed and a fixed message is shown.
        if (code > 0 || paths == null || paths.isEmpty()) {
            host.dismissLoading();
            host.showMessage(host.getString(R.string.class_post_vote_activity_009));
            return;
        }

        PrimaryOssUploader uploader = new PrimaryOssUploader(host.getActivityContext(), new File(paths.get(0)), "3");
        uploader.upload(new PostImageUploadListener(this));
    }
}
