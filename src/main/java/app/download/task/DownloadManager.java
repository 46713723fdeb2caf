/*
 * Keeps global download state in static fields: pending and finished task lists, completion
 * listeners, a binder for callers and the scheduler thread. getBinder builds all of it on first
 * use through init, which reloads records and starts the scheduler. addTask and resumeTask queue a
 * task and add one token; the scheduler then calls enqueue, which marks the record as downloading
 * and posts the fetch to the main thread. The service listener attached to each task moves it to
 * the finished list on completion and returns its slot on completion or error. stopAll halts
 * workers and clears the binder, so the next getBinder rebuilds everything.
 */
package app.download.task;

import android.os.Binder;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sylefen.saas_reconfiguration.modules.base.download.DownloadInfoVo;

import app.api.request.ApiRequests;
import app.common.CompanyPrefs;
import app.common.UserPrefs;
import app.http.DownloadWorker;
import app.util.AppDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 下载管理器
 *
 */
public class DownloadManager {

    /**
     * Created in init and replaced by each later init; its thread runs from the start call at the
     * end of init until stopAll shuts it down.
     */
    public static DownloadScheduler scheduler;
    /**
     * Filled by callers through getCompleteListeners; each non-null entry is told about every task
     * that completes.
     */
    public static List<CompleteListener> completeListeners;
    // 正在下载
    public static List<DownloadTask> pendingTasks;
    // 下载完成
    public static List<DownloadTask> finishedTasks;


    /**
     * Null until the first getBinder call and again after stopAll, which is what makes getBinder
     * run init.
     */
    public static DownloadBinder binder;

    /**
     *  拿到download任务 调用方法
     */
    public static DownloadBinder getBinder() {
        if (binder == null) {
            init();
        }
        return binder;
    }

    /**
     * Every call replaces all lists and starts a new scheduler thread, so it relies on getBinder
     * calling it only while the binder is null. Tasks loaded here get no task listener; resumeTask
     * attaches one before they run again.
     */
    public static void init() {
        finishedTasks = new ArrayList<DownloadTask>();
        pendingTasks = new ArrayList<DownloadTask>();
        completeListeners = new ArrayList<CompleteListener>();
        binder = new DownloadBinder();
        scheduler = new DownloadScheduler(new DownloadScheduler.TaskReadyListener() {

            @Override
            public void onTaskReady(DownloadTask task) {
                DownloadManager.enqueue(task);
            }
        });

        // 将完成的已完成列表 与 未完成的正在完成的列表
        List<DownloadInfoVo> complete = DownloadDao.queryCompleted();
        List<DownloadInfoVo> incomplete = DownloadDao.queryIncomplete();

        // Records whose file is gone are deleted instead of loaded, except incomplete ones that
        // may not have written a file yet: queued (status 4) or stopped by stopAll (status 2). A
        // queued task no longer runs after a restart, so it is loaded as stopped and can be resumed.
        for (DownloadInfoVo info : complete) {
            if (new File(info.getStorePath()).exists()) {
                finishedTasks.add(new DownloadTask(info));
            } else {
                DownloadDao.delete(info);
            }
        }
        for (DownloadInfoVo info : incomplete) {
            if (info.getStatus() == 4) {
                info.setStatus(2);
            }
            if (info.getStatus() == 2 || new File(info.getStorePath()).exists()) {
                pendingTasks.add(new DownloadTask(info));
            } else {
                DownloadDao.delete(info);
            }
        }

        scheduler.start();
    }

    /**
     * 下载任务操作
     */
    public static class DownloadBinder extends Binder {

        /**
         * 根据链接找任务
         */
        public DownloadTask findByUrl(String url) {
            // Finished tasks are searched before pending ones, so a URL present in both lists
            // returns the finished task.
            for (int i = 0; i <  getFinishedTasks().size(); i++) {
                DownloadTask task = (DownloadTask) getFinishedTasks().get(i);
                if (task.getInfo().getUrl().equals(url)) {
                    return task;
                }
            }
            for (int i = 0; i < getPendingTasks().size(); i++) {
                DownloadTask task = (DownloadTask) getPendingTasks().get(i);
                if (task.getInfo().getUrl().equals(url)) {
                    return task;
                }
            }
            return null;
        }

        /**
         * 根据存储路径找Task
         */
        public DownloadTask findByStorePath(String storePath) {
            // Only the finished list is searched, so the path of a download that has not completed
            // yields null.
            for (int i = 0; i < getFinishedTasks().size(); i++) {
                DownloadTask task = (DownloadTask) getFinishedTasks().get(i);
                if (task.getInfo().getStorePath().equals(storePath)) {
                    return task;
                }
            }
            return null;
        }

        /**
         * 添加下载任务
         *
         * @param info     下载任务信息
         * @param listener 下载任务监听
         */
        public DownloadTask addTask(DownloadInfoVo info, DownloadTaskListener.TaskStateListener listener) {
            // The record is saved before the task is built, so it survives a restart even if it
            // never runs; createTask gives it status 4.
            if (info == null) {
                return null;
            }

            AppDatabase.getDatabase().save(info);
            DownloadTask task = new DownloadTask(info);
            // Each new task gets its own listener chain: the caller's listener receives item
            // events, and attachTaskListener adds the manager's service listener.
            task.setTaskListener(new DownloadTaskListener(task));
            task.getTaskListener().setItemListener(listener);
            attachTaskListener(task.getTaskListener());
            if (!getPendingTasks().contains(task)) {
                getPendingTasks().add(task);
            }


            if (!getScheduler().isQueued(task)) {
                getScheduler().enqueue(task);
            }
            // One token lets the scheduler thread try one more dispatch; without it the task could
            // wait in the queue until some other token arrives.
            getScheduler().addTokens(1);

            return task;
        }

        /**
         * Drops tasks from memory and from the scheduler queue and deletes every stored record;
         * running workers are not stopped here.
         */
        public void clearAll() {
            if (getFinishedTasks() != null) {
                getFinishedTasks().clear();
            }
            if (getPendingTasks() != null) {
                getPendingTasks().clear();
            }
            if (getScheduler() != null) {
                getScheduler().clearQueue();
            }
            DownloadDao.deleteAll();
        }

        public List<DownloadTask> getFinished() {
            return getFinishedTasks();
        }

        public List<DownloadTask> getPending() {
            return getPendingTasks();
        }

        /**
         * 重新开始任务
         *
         * @param task 上次的任务
         */
        public void resumeTask(DownloadTask task) {
            // Tasks reloaded by init have no listener, so one is created here; an existing
            // listener keeps its item listener.
            if (task.getTaskListener() == null) {
                task.setTaskListener(new DownloadTaskListener(task));
            }
            attachTaskListener(task.getTaskListener());
            if (!getPendingTasks().contains(task)) {
                getPendingTasks().add(task);
            }


            // 将任务放进队列中
            if (!getScheduler().isQueued(task)) {
                getScheduler().enqueue(task);
            }
            getScheduler().addTokens(1);
        }
    }

    public static List getFinishedTasks() {
        return finishedTasks;
    }

    public static List getPendingTasks() {
        return pendingTasks;
    }

    public static DownloadScheduler getScheduler() {
        return scheduler;
    }

    public static List getCompleteListeners() {
        return completeListeners;
    }

    /**
     * Called on the scheduler thread by the TaskReadyListener set up in init.
     */
    public static void enqueue(DownloadTask task) {
        startDownload(task);
    }

    public static void startDownload(final DownloadTask task) {
        // A task that cannot start gives back the slot the scheduler counted for it, plus a token,
        // so the next waiting task can still be dispatched.
        if (task == null) {
            scheduler.releaseSlots(1);
            scheduler.addTokens(1);
            return;
        }
        final DownloadInfoVo info = task.getInfo();
        if (info == null) {
            scheduler.releaseSlots(1);
            scheduler.addTokens(1);
            return;
        }

        // Status 0 marks the record as downloading before the fetch is issued; this save runs on
        // the scheduler thread.
        info.setStatus(0);
        AppDatabase.getDatabase().save(info);

        // The fetch runs on the main looper, so the task's downloader stays null until this
        // runnable has run.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                DownloadWorker worker = ApiRequests.fetchFileInfo(info.getStorePath(),
                        info.getUrl(), task.getTaskListener());
                task.setDownloader(worker);
            }
        });
    }

    /**
     * 暂停所有
     */
    public static void stopAll() {
        // Without a scheduler init never ran and there is nothing to stop, but the binder is still
        // cleared below.
        if (scheduler != null) {
            scheduler.clearQueue();

            for (DownloadTask t : pendingTasks) {
                if (t != null) {
                    DownloadWorker downloader = t.getDownloader();
                    if (downloader != null) {
                        downloader.stop();
                    }
                    DownloadInfoVo info = t.getInfo();
                    if (info != null) {
                        // Status 2 lets init reload the record as pending even when its file does
                        // not exist yet.
                        info.setStatus(2);
                        AppDatabase.getDatabase().save(info);
                    }
                }
            }

            if (scheduler != null) {
                // shutdown interrupts the scheduler thread and ends its loop; a later getBinder
                // call starts a fresh thread through init.
                scheduler.shutdown();
            }
        }
        binder = null;
    }

    public static void attachTaskListener(DownloadTaskListener listener) {
        attachServiceListener(listener);
    }

    /**
     * 将任务状态通知下载服务
     */
    public static void attachServiceListener(DownloadTaskListener listener) {
        // Only completion and error act here. Both return one slot and add one token, which lets
        // the scheduler dispatch again once it has reached its limit of active downloads.
        listener.setServiceListener(new DownloadTaskListener.TaskStateListener() {
            @Override
            public void onProgress(DownloadTask task, long current, long count) {

            }

            @Override
            public void onComplete(DownloadTask task) {
                // 任务完成进入列表
                getPendingTasks().remove(task);
                // The lists are updated before completion listeners run, so those listeners
                // already see the task as finished.
                getFinishedTasks().add(task);
                for (CompleteListener completeListener : (List<CompleteListener>) getCompleteListeners()) {
                    if (completeListener != null) {
                        completeListener.onComplete(task);
                    }
                }
                getScheduler().releaseSlots(1);
                getScheduler().addTokens(1);
            }

            @Override
            public void onPause(DownloadTask task) {

            }

            @Override
            public void onError(DownloadTask task) {
                getScheduler().releaseSlots(1);
                getScheduler().addTokens(1);
            }
        });
    }

    public static DownloadInfoVo createTask(String url, int downloadType, String folder,
                                            String fileName) {

        // Example: with no file name given, a URL ending in /docs/report.pdf gives file name
        // report.pdf and suffix pdf. A URL ending in a slash, or in a name without a dot, returns
        // null.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (TextUtils.isEmpty(fileName)) {
            fileName = url.substring(url.lastIndexOf('/') + 1);

            if (TextUtils.isEmpty(fileName)) {
                return null;
            }
            // 不包含后缀名 则返回null
            if (!fileName.contains(".")) {
                return null;
            }
        }
        String suffix = fileName.substring(fileName.lastIndexOf(".") + 1);
        if (TextUtils.isEmpty(suffix)) {
            return null;
        }

        DownloadInfoVo info = new DownloadInfoVo();
        info.setOrgId(CompanyPrefs.getCompanyVersion());
        info.setUserId(UserPrefs.getUserId());
        info.setUrl(url);
        info.setFileName(fileName);
        info.setSuffix(suffix);
        info.setStorePath(folder + File.separator + info.getFileName());
        info.setFolder(folder);
        info.setProgress(0.0f);
        info.setCreateTime(new Date());
        // Status 4 marks a new record that has not been dispatched yet; after a restart init turns
        // it into 2.
        info.setStatus(4);
        info.setDownloadType(downloadType);

        return info;
    }

    public interface CompleteListener {
        void onComplete(DownloadTask task);
    }

}
