/*
 * Acts as the response callback for one download item, copying each network event into the item's
 * stored download info and passing it on to up to three optional listeners, always in primary,
 * secondary, tertiary order. The status codes written are 0 on stop, 3 on failure and 1 on
 * completion. On success the downloaded temporary file is encrypted to a second path. Only after
 * encryption succeeds is the temporary file deleted and the item marked complete. Progress writes
 * to the database and progress callbacks to listeners are throttled separately.
 */
package app.download;

import com.sylefen.saas_reconfiguration.modules.usercenter_download.bean.DownloadItem;

import app.crypto.EncryptFileTask;
import app.crypto.FileCryptoUtils;
import app.download.util.DownloadUtils;
import app.util.DbHelper;
import app.util.StoragePaths;
import app.http.ResponseCallback;

import java.io.File;

/**
 * 下载任务具体实现类
 */
public class DownloadTask extends ResponseCallback {
    /**
     * 资源下载项
     */
    public DownloadItem downloadItem;
    /**
     * 主监听
     */
    public TaskListener primaryListener;
    /**
     * 次监听
     */
    public TaskListener secondaryListener;
    /**
     * 第三监听
     */
    public TaskListener tertiaryListener;
    /**
     * 最后一次更新下载资源项进度，状态（SQLite）的时间记录
     */
    public long lastNotifyTime;
    /**
     * 最后一次回调下载任务进度事件时间记录
     */
    public long lastProgressTime;

    public DownloadTask(DownloadItem downoadItem) {
        this.downloadItem = downoadItem;
    }

    public void setPrimaryListener(TaskListener primaryListener) {
        this.primaryListener = primaryListener;
    }

    public void setSecondaryListener(TaskListener secondaryListener) {
        this.secondaryListener = secondaryListener;
    }

    public void setTertiaryListener(TaskListener tertiaryListener) {
        this.tertiaryListener = tertiaryListener;
    }

    @Override
    public void onFailure(int errorCode, String errorMsg) {
        super.onFailure(errorCode, errorMsg);
        // 3：失败
        downloadItem.getDownloadInfo().setStatus(3);
        // The failed status is persisted before any listener is notified, so a listener that
        // reloads the record sees status 3.
        DbHelper.saveOrUpdate(downloadItem.getDownloadInfo());
        if (primaryListener != null) {
            primaryListener.onFailed(downloadItem);
        }
        if (secondaryListener != null) {
            secondaryListener.onFailed(downloadItem);
        }
        if (tertiaryListener != null) {
            tertiaryListener.onFailed(downloadItem);
        }
    }

    @Override
    public void onProgress(long totalSize, long currSize) {
        super.onProgress(totalSize, currSize);
        // Progress is stored as a float percentage; e.g. 250 of 1000 bytes gives 25.0.
        downloadItem.getDownloadInfo().setProgress(currSize*100f / totalSize);
        downloadItem.getDownloadInfo().setCurrSize(currSize);
        downloadItem.getDownloadInfo().setFileSize(totalSize);
        // Database writes happen at most once every 500 ms, but the final chunk (current size
        // reaching total) is always written. lastNotifyTime starts at 0, so the first call always
        // writes.
        if(System.currentTimeMillis() - lastNotifyTime > 500 || currSize >= totalSize) {
            DbHelper.saveOrUpdate(downloadItem.getDownloadInfo());
            lastNotifyTime = System.currentTimeMillis();
        }
        // Listener callbacks use a separate 200 ms throttle with the same final-chunk exception,
        // so listeners can be updated more often than the database.
        if (System.currentTimeMillis() - lastProgressTime > 200 || currSize >= totalSize) {
            lastProgressTime = System.currentTimeMillis();
            if (primaryListener != null) {
                primaryListener.onProgress(downloadItem,currSize, totalSize);
            }
            if (secondaryListener != null) {
                secondaryListener.onProgress(downloadItem,currSize, totalSize);
            }
            if (tertiaryListener != null) {
                tertiaryListener.onProgress(downloadItem,currSize, totalSize);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // 0：停止
        downloadItem.getDownloadInfo().setStatus(0);
        DbHelper.saveOrUpdate(downloadItem.getDownloadInfo());
        if (primaryListener != null) {
            primaryListener.onPaused(downloadItem);
        }
        if (secondaryListener != null) {
            secondaryListener.onPaused(downloadItem);
        }
        if (tertiaryListener != null) {
            tertiaryListener.onPaused(downloadItem);
        }
    }

    @Override
    public void onSuccess(byte[] bytes) {
        // The bytes argument is not used; encryption reads the data from the file at storePath
        // instead.
        super.onSuccess(bytes);
        //下载完成
        FileCryptoUtils.encrypt(new File(downloadItem.getDownloadInfo().getStorePath())
                , DownloadUtils.toSchosecPath(downloadItem.getDownloadInfo()),  new EncryptFileTask.EncryptListener () {
                    // Only the failure and success of encryption change state; the start, progress
                    // and completion events are ignored.
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onProgress(long totalSize, long currSize) {
                    }

                    @Override
                    public void onComplete(boolean success, File outputFile) {
                    }

                    @Override
                    public void onFailure(Exception e) {
                        // A failed encryption marks the item failed and resets its current size to
                        // 0, so a later attempt counts from zero. The temporary file is left in
                        // place on this path.
                        downloadItem.getDownloadInfo().setStatus(3);
                        downloadItem.getDownloadInfo().setCurrSize(0);
                        DbHelper.saveOrUpdate(downloadItem.getDownloadInfo());
                        if (primaryListener != null) {
                            primaryListener.onFailed(downloadItem);
                        }
                        if (secondaryListener != null) {
                            secondaryListener.onFailed(downloadItem);
                        }
                        if (tertiaryListener != null) {
                            tertiaryListener.onFailed(downloadItem);
                        }
                    }

                    // This runs only after the encrypted copy has been written, and the plain
                    // temporary file is removed before the record is marked complete.
                    @Override
                    public void onSuccess() {
                        //删除临时文件
                        StoragePaths.deleteFile(downloadItem.getDownloadInfo().getStorePath());
                        //更新下载项，1：完成
                        downloadItem.getDownloadInfo().setStatus(1);
                        DbHelper.saveOrUpdate(downloadItem.getDownloadInfo());
                        if (primaryListener != null) {
                            primaryListener.onComplete(downloadItem);
                        }
                        if (secondaryListener != null) {
                            secondaryListener.onComplete(downloadItem);
                        }
                        if (tertiaryListener != null) {
                            tertiaryListener.onComplete(downloadItem);
                        }
                    }
                });
    }

    /**
     * Only onProgress must be implemented. The defaults route onComplete to onSuccess and onFailed
     * to onError, so an implementer can override either name and still be called. onPaused and
     * onStart do nothing unless overridden.
     */
    public interface TaskListener {
        /**
         * 下载完成（部分页面叫 onSuccess）
         */
        default void onComplete(DownloadItem downoadItem) {
            onSuccess(downoadItem);
        }

        default void onSuccess(DownloadItem downoadItem) {
        }

        /**
         * 更新进度
         */
        void onProgress(DownloadItem downoadItem, long currSize, long totalSize);

        /**
         * 下载失败（部分页面叫 onError）
         */
        default void onFailed(DownloadItem downoadItem) {
            onError(downoadItem);
        }

        default void onError(DownloadItem downoadItem) {
        }

        /**
         * 下载暂停
         */
        default void onPaused(DownloadItem downoadItem) {
        }

        /**
         * 开始下载
         */
        default void onStart(DownloadItem downoadItem) {
        }
    }
}
