/*
 * Ties a stored download record to its listener chain and to the worker returned by the fetch; the
 * worker is set on the main thread once the fetch is issued, and stopAll reads it.
 */
package app.download.task;

import com.sylefen.saas_reconfiguration.modules.base.download.DownloadInfoVo;

import app.http.DownloadWorker;

/**
 * 下载任务
 */
public class DownloadTask {
    // 下载任务信息
    public DownloadInfoVo info;
    // 下载任务监听器
    public DownloadTaskListener listener;
    // 下载器
    public DownloadWorker downloader;

    public DownloadTask() { }
    public DownloadTask(DownloadInfoVo info) {
        this.info = info;
    }

    public DownloadTaskListener getTaskListener() {
        return listener;
    }

    public DownloadWorker getDownloader() {
        return downloader;
    }

    public DownloadInfoVo getInfo() {
        return info;
    }

    public void setTaskListener(DownloadTaskListener listener) {
        this.listener = listener;
    }

    public void setDownloader(DownloadWorker downloader) {
        this.downloader = downloader;
    }

}
