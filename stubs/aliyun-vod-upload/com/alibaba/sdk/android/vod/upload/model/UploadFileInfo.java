// Stand-in for the Aliyun VOD upload SDK: one file queued for upload.
package com.alibaba.sdk.android.vod.upload.model;

public class UploadFileInfo {

    private final String filePath;

    public UploadFileInfo(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }
}
