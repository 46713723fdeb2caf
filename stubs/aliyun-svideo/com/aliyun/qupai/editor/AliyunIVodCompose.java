// Stand-in for the Aliyun short-video SDK: compose a project into a video, then upload it (and
// its cover image) to Aliyun VOD.
package com.aliyun.qupai.editor;

import android.content.Context;

import com.aliyun.qupai.editor.impl.AliyunComposeState;
import com.aliyun.qupai.editor.impl.AliyunIVodUploadCallBack;

public interface AliyunIVodCompose {

    int init(Context context);

    int compose(String projectConfigPath, String outputPath, AliyunIComposeCallBack callback);

    int pauseCompose();

    int resumeCompose();

    int cancelCompose();

    AliyunComposeState getState();

    void release();

    int uploadVideoWithVod(String videoPath, String uploadAddress, String uploadAuth, AliyunIVodUploadCallBack callback);

    int uploadImageWithVod(String imagePath, String uploadAddress, String uploadAuth, AliyunIVodUploadCallBack callback);

    int pauseUpload();

    int resumeUpload();

    int cancelUpload();

    int refreshWithUploadAuth(String uploadAuth);
}
