// Stand-in for the Aliyun VOD upload SDK. The VOD service is not here: start() takes each queued
// file in turn, reports it started, and then reports it failed ("VodServiceUnavailable").
package com.alibaba.sdk.android.vod.upload;

import android.content.Context;

import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.session.VodHttpClientConfig;

import java.util.ArrayList;
import java.util.List;

public class VODUploadClientImpl implements VODUploadClient {

    private final List<UploadFileInfo> queue = new ArrayList<UploadFileInfo>();
    private VODUploadCallback callback;

    public VODUploadClientImpl(Context context) {
    }

    @Override
    public void init(VODUploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void setPartSize(long partSize) {
    }

    @Override
    public void setRecordUploadProgressEnabled(boolean enabled) {
    }

    @Override
    public void setVodHttpClientConfig(VodHttpClientConfig config) {
    }

    @Override
    public void addFile(String filePath, Object metadata) {
        queue.add(new UploadFileInfo(filePath));
    }

    /**
     * The auth and address are dropped here, while the VOD SDK needs them, given in
     * onUploadStarted, before a file's upload can go on.
     */
    @Override
    public void setUploadAuthAndAddress(UploadFileInfo info, String uploadAuth, String uploadAddress) {
    }

    @Override
    public void start() {
        List<UploadFileInfo> files = new ArrayList<UploadFileInfo>(queue);
        queue.clear();
        for (UploadFileInfo info : files) {
            if (callback != null) {
                callback.onUploadStarted(info);
                callback.onUploadFailed(info, "VodServiceUnavailable", "the VOD upload service is not available");
            }
        }
    }

    @Override
    public void stop() {
        queue.clear();
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void resumeWithAuth(String uploadAuth) {
    }
}
