// Stand-in for the Aliyun short-video SDK: what an upload to VOD reports.
package com.aliyun.qupai.editor.impl;

public interface AliyunIVodUploadCallBack {

    void onUploadSucceed();

    void onUploadFailed(String code, String message);

    void onUploadProgress(long uploadedSize, long totalSize);

    void onUploadTokenExpired();
}
