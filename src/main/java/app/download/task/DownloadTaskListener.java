/*
 * Turns worker callbacks into record updates and passes each event to up to three
 * TaskStateListeners, always in item, adapter, service order. Failure stores status 3, success
 * status 1 and pause status 0, each saved before any listener runs. Progress updates the record on
 * every call but limits how often it is saved and how often listeners are called.
 */
package app.download.task;

import android.util.Log;

import app.util.AppDatabase;
import app.http.ResponseCallback;

public class DownloadTaskListener extends ResponseCallback {
    /**
     * Both times start at 0, so the first progress call always saves and notifies.
     */
    public long lastNotifyTime;
    public long lastSaveTime;
    public DownloadTask task;

    /**
     * Any of the three may be null and is then skipped; the manager sets serviceListener, and
     * addTask sets itemListener.
     */
    public TaskStateListener itemListener;
    public TaskStateListener adapterListener;
    public TaskStateListener serviceListener;
    public DownloadTaskListener(DownloadTask task) {
        this.task = task;
    }

    public void setItemListener(TaskStateListener itemListener) {
        this.itemListener = itemListener;
    }

    public void setAdapterListener(TaskStateListener adapterListener) {
        this.adapterListener = adapterListener;
    }

    public void setServiceListener(TaskStateListener serviceListener) {
        this.serviceListener = serviceListener;
    }

    @Override
    public void onFailure(int errorNo, String errorMsg) {
        super.onFailure(errorNo, errorMsg);
        task.getInfo().setStatus(3);
        AppDatabase.getDatabase().save(task.getInfo());
        if (itemListener != null) {
            itemListener.onError(task);
        }
        if (adapterListener != null) {
            adapterListener.onError(task);
        }
        if (serviceListener != null) {
            serviceListener.onError(task);
        }
    }

    @Override
    public void onProgress(long count, long current) {
        // The callback passes count before current, while listeners receive current before count.
        super.onProgress(count, current);
        Log.d("zxh", "count:" + count + "  current:" + current);
        // Example: current 250 of count 1000 gives progress 25.0; a count of 0 yields a non-finite
        // float rather than an exception, since this is float arithmetic.
        task.getInfo().setProgress(current * 100f / count);
        task.getInfo().setCurrSize(current);
        task.getInfo().setFileSize(count);

        // 数据库存储
        if (System.currentTimeMillis() - lastSaveTime > 500 || current >= count) {
            AppDatabase.getDatabase().save(task.getInfo());
            lastSaveTime = System.currentTimeMillis();
        }
        // 下载回调
        if (System.currentTimeMillis() - lastNotifyTime > 200 || current >= count) {
            lastNotifyTime = System.currentTimeMillis();
            if (itemListener != null) {
                Log.d("zxh", "mOnDownloadListener_Item");
                itemListener.onProgress(task, current, count);
            }
            if (adapterListener != null) {
                Log.d("zxh", "mOnDownloadListener_Adapter");
                adapterListener.onProgress(task, current, count);
            }
            if (serviceListener != null) {
                Log.d("zxh", "mOnDownloadListener_Service");
                serviceListener.onProgress(task, current, count);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        task.getInfo().setStatus(0);
        AppDatabase.getDatabase().save(task.getInfo());

        if (itemListener != null) {
            itemListener.onPause(task);
        }
        if (adapterListener != null) {
            adapterListener.onPause(task);
        }
        if (serviceListener != null) {
            serviceListener.onPause(task);
        }
    }

    @Override
    public void onSuccess(byte[] t) {
        super.onSuccess(t);
        task.getInfo().setStatus(1);
        AppDatabase.getDatabase().save(task.getInfo());
        if (itemListener != null) {
            itemListener.onComplete(task);
        }
        if (adapterListener != null) {
            adapterListener.onComplete(task);
        }
        if (serviceListener != null) {
            serviceListener.onComplete(task);
        }
    }

    public interface TaskStateListener {
        void onProgress(DownloadTask task, long current, long count);

        /**
         * 下载完成（附件列表叫 onStart：开始可以打开文件）
         */
        default void onComplete(DownloadTask task) {
            onStart(task);
        }

        default void onStart(DownloadTask task) {
        }

        void onError(DownloadTask task);

        void onPause(DownloadTask task);
    }

}
