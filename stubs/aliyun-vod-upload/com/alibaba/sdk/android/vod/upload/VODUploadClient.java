// Stand-in for the Aliyun VOD upload SDK: the upload client.
package com.alibaba.sdk.android.vod.upload;

import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.session.VodHttpClientConfig;

public interface VODUploadClient {

    void init(VODUploadCallback callback);

    void setPartSize(long partSize);

    void setRecordUploadProgressEnabled(boolean enabled);

    void setVodHttpClientConfig(VodHttpClientConfig config);

    void addFile(String filePath, Object metadata);

    void setUploadAuthAndAddress(UploadFileInfo info, String uploadAuth, String uploadAddress);

    void start();

    void stop();

    void pause();

    void resume();

    void resumeWithAuth(String uploadAuth);
}
