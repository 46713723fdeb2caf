/*
 * Bundles one download's stored record with the DownloadTask that receives its callbacks and the
 * DownloadWorker returned for its running request, so the service and its queue can pass a single
 * object around. The fields are public and also reachable through plain accessors. The no-argument
 * constructor leaves all three null.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter_download.bean;

import com.sylefen.saas_reconfiguration.modules.usercenter_download.db.DownloadInfo;

import app.http.DownloadWorker;
import app.download.DownloadTask;

public class DownloadItem {

    /**
     * 下载回调
     */
    public DownloadTask mDownloadCallback;

    public DownloadItem() {
    }

    public DownloadTask getDownloadCallback() {
        return mDownloadCallback;
    }

    public DownloadWorker getDownloadController() {
        return mDownloadController;
    }

    public DownloadInfo getDownloadInfo() {
        return mDownloadInfo;
    }

    public void setDownloadCallback(DownloadTask downloadCallback) {
        mDownloadCallback = downloadCallback;
    }

    public void setDownloadController(DownloadWorker downloadController) {
        mDownloadController = downloadController;
    }

    public void setDownloadInfo(DownloadInfo downloadInfo) {
        mDownloadInfo = downloadInfo;
    }

    /**
     * 控制指令
     */
    public DownloadWorker mDownloadController;

    /**
     * 数据
     */
    public DownloadInfo mDownloadInfo;

    /**
     * Starts with only the record; the service attaches a DownloadTask before queueing it, and the
     * worker once beginDownload issues the first request.
     */
    public DownloadItem(DownloadInfo downloadInfo) {
        mDownloadInfo = downloadInfo;
    }
}
