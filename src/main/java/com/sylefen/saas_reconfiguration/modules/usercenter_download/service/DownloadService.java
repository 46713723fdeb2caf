/*
 * Android service that manages course file downloads. It loads finished and unfinished records
 * from the database when created, lets bound clients start or resume downloads through its binder,
 * and pauses active items when destroyed. A DownloadQueue decides when an item may run and hands
 * it back through onItemReady to beginDownload. beginDownload marks the record as downloading and
 * issues the first request on the main thread. Each item's DownloadTask gets the service's
 * tertiary listener. On completion that listener moves the item from the active list to the
 * completed list, notifies registered listeners and posts a red-point event. On completion or
 * error it releases one active slot and adds one permit, so the queue can go on.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter_download.service;

import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.JobIntentService;
import android.text.TextUtils;

import com.sylefen.saas_reconfiguration.modules.course.bean.CourseVo;
import com.sylefen.saas_reconfiguration.modules.notice.push.bean.RedPointVo;
import com.sylefen.saas_reconfiguration.modules.study.bean.CompetencyVo;
import com.sylefen.saas_reconfiguration.modules.usercenter_download.bean.DownloadItem;
import com.sylefen.saas_reconfiguration.modules.usercenter_download.db.DownloadInfo;

import app.common.CompanyPrefs;
import app.common.UserPrefs;
import app.http.DownloadWorker;
import app.download.DownloadQueue;
import app.download.DownloadTask;
import app.notice.data.RedPointManager;
import app.notice.model.RedPointList;
import app.util.JsonUtils;
import app.util.DbHelper;
import app.util.StoragePaths;
import app.api.request.ApiRequests;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DownloadService extends JobIntentService {

    /**
     * 描述：处理已完成下载项
     */
    public List<DownloadItem> completedItems;

    /**
     * 描述：处理下载中的项
     */
    public List<DownloadItem> activeItems;

    /**
     * 描述：状态通知
     */
    public List<DownloadListener> listeners;

    /**
     * Handed to every client by onBind. Its methods act directly on the service's lists and queue,
     * and its getters return the live lists rather than copies.
     */
    public class DownloadBinder extends Binder {
        public void addListener(DownloadListener listener) {
            listeners.add(listener);
        }

        public DownloadQueue getQueue() {
            return queue;
        }

        public List<DownloadItem> getCompletedItems() {
            return completedItems;
        }

        public List<DownloadItem> getActiveItems() {
            return activeItems;
        }

        /**
         * Builds a record from the course and returns null when the course URL yields no usable
         * file name or suffix. If an active item already targets the same storePath, that item is
         * reused: it is re-queued when it has no task or is paused or failed, and then the
         * caller's callback becomes its primary listener. Otherwise the record is saved if new,
         * wrapped in a fresh item with its own task, added to the active list and queued, and one
         * permit is added so the queue can pick it up.
         */
        public DownloadItem startCourseDownload(CourseVo course, DownloadTask.TaskListener callback) {
            DownloadInfo downloadInfo = createDownloadInfo(course);
            if (downloadInfo == null) return null;

            for (DownloadItem existing : getActiveItems()) {
                if (existing != null && existing.getDownloadInfo() != null
                        && TextUtils.equals(existing.getDownloadInfo().getStorePath(), downloadInfo.getStorePath())) {
                    // A stopped, failed or not yet started item is queued again, as a resume does.
                    int status = existing.getDownloadInfo().getStatus();
                    // Items rebuilt from the database in onCreate have no task yet, so they take
                    // this branch the first time a client starts them.
                    if (existing.getDownloadCallback() == null || status == DownloadInfo.PAUSE || status == DownloadInfo.FAILED) {
                        existing.getDownloadInfo().setStatus(DownloadInfo.WAITING);
                        DbHelper.saveOrUpdate(existing.getDownloadInfo());
                        resumeItem(existing);
                    }
                    // Runs for both re-queued and already running items, so the latest caller's
                    // callback becomes the primary listener.
                    existing.getDownloadCallback().setPrimaryListener(callback);
                    return existing;
                }
            }

            DbHelper.saveIfNew(downloadInfo);
            DownloadItem item = new DownloadItem(downloadInfo);
            item.setDownloadCallback(new DownloadTask(item));
            item.getDownloadCallback().setPrimaryListener(callback);

            bindCallback(item.getDownloadCallback());
            // contains relies on DownloadItem equality, which is by identity here; a repeated
            // start for the same file returns the active item above instead.
            if (!getActiveItems().contains(item)) {
                getActiveItems().add(item);
            }

            // Skips enqueuing an item the queue already holds, but a permit is still added below.
            if (!getQueue().isPending(item)) {
                getQueue().enqueue(item);
            }

            // One permit per start or resume. Each completion or error seen by bindCallback's
            // listener, and each null item or record in beginDownload, releases one active slot
            // and adds one permit back.
            getQueue().addPermits(1);
            return item;
        }

        public void removeListener(DownloadListener listener) {
            listeners.remove(listener);
        }

        /**
         * Re-queues an item, first creating its DownloadTask if absent, as for items restored from
         * the database. The service listener is attached again on every call.
         */
        public void resumeItem(DownloadItem item) {
            if (item.getDownloadCallback() == null) {
                item.setDownloadCallback(new DownloadTask(item));
            }
            bindCallback(item.getDownloadCallback());
            if (!getActiveItems().contains(item)) {
                getActiveItems().add(item);
            }

            if (!getQueue().isPending(item)) {
                getQueue().enqueue(item);
            }

            getQueue().addPermits(1);
        }
    }

    public DownloadBinder binder;
    public DownloadQueue queue;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // The binder exists only after onCreate has run.
        return binder;
    }

    /**
     * Creates the lists, binder and queue before anything reads them, then rebuilds items from
     * stored records. Completed records get their competency list parsed back from the JSON string
     * kept on the course. Unfinished records go into activeItems without a task. The queue is
     * started last, after the lists are filled.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        completedItems = new ArrayList<>();
        activeItems = new ArrayList<>();
        listeners = new ArrayList<>();

        binder = new DownloadBinder();
        queue = new DownloadQueue(new DownloadQueue.ItemReadyListener() {
            @Override
            public void onItemReady(DownloadItem item) {
                beginDownload(item);
            }
        });
        List<DownloadInfo> completedMemento = DbHelper.findCompletedList();
        List<DownloadInfo> activeMemento = DbHelper.findUnfinishedList();

        for (DownloadInfo memento : completedMemento) {
            if (memento != null && memento.getCourse() != null && !TextUtils.isEmpty(memento.getCourse().getCompyStr())) {
                memento.getCourse().setCompyVoLs(
                        (ArrayList<CompetencyVo>) JsonUtils.parseArray(memento.getCourse().getCompyStr(), CompetencyVo[].class));
            }
            completedItems.add(new DownloadItem(memento));
        }

        for (DownloadInfo memento : activeMemento) {
            activeItems.add(new DownloadItem(memento));
        }

        queue.start();
    }

    /**
     * Drops pending items, then cancels each active item's worker and saves its record as PAUSE.
     * Finally it shuts the queue down.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        queue.clearPending();
        for (DownloadItem item : activeItems) {
            if (item != null) {
                DownloadWorker worker = item.getDownloadController();
                if (worker != null) {
                    worker.cancel();
                }

                DownloadInfo df = item.getDownloadInfo();
                if (df != null) {
                    df.setStatus(DownloadInfo.PAUSE);
                    DbHelper.saveOrUpdate(df);
                }
            }
        }

        if (queue != null) {
            queue.shutdown();
        }
    }

    @Override
    public void onHandleWork(@NonNull Intent intent) {

    }


    /**
     * Called by the queue when an item may run. A null item or record gives the slot straight back
     * by releasing one active count and adding one permit. Otherwise the record is set to
     * DOWNLOADING and saved, the file-info request is posted to the main looper, and the worker it
     * returns is stored on the item, where onDestroy can cancel it.
     */
    public final void beginDownload(final DownloadItem item) {


        if (item == null) {
            queue.releaseActive(1);
            queue.addPermits(1);
            return;
        }

        final DownloadInfo info = item.getDownloadInfo();
        if (info == null) {
            queue.releaseActive(1);
            queue.addPermits(1);
            return;
        }

        info.setStatus(DownloadInfo.DOWNLOADING);
        DbHelper.saveOrUpdate(info);

        //execute first request in UI thread
        new Handler(getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The item's DownloadTask is passed as the request's callback. Until this runs,
                // getDownloadController returns null, which onDestroy allows for.
                DownloadWorker controller = ApiRequests.fetchFileInfo(info.getStorePath(), info.getUrl(), item.getDownloadCallback());
                item.setDownloadController(controller);
            }
        });
    }

    /**
     * Puts the service's own listener in the task's tertiary slot and leaves the primary slot for
     * the client's callback; onProgress and onStart do nothing here.
     */
    public final void bindCallback(DownloadTask callback) {

        callback.setTertiaryListener(new DownloadTask.TaskListener() {
            @Override
            public void onProgress(DownloadItem downloadItem, long downSize, long totalSize) {
            }

            @Override
            public void onComplete(DownloadItem downloadItem) {
                // The item moves from activeItems to completedItems before listeners are told, so
                // they see the updated lists.
                activeItems.remove(downloadItem);
                completedItems.add(downloadItem);
                for (DownloadListener listener : listeners) {
                    if (listener != null) {
                        listener.onItemUpdated(downloadItem);
                    }
                }
                // Frees the finished slot and adds a permit for the next waiting item.
                queue.releaseActive(1);
                queue.addPermits(1);

                // 发送下载完成广播
                if (downloadItem != null && downloadItem.getDownloadInfo() != null &&
                        !TextUtils.isEmpty(downloadItem.getDownloadInfo().getCourseId())) {
                    // Long.parseLong throws if the courseId text is not a number.
                    List<RedPointVo> rps = RedPointManager.createDownloadNotice(Long.parseLong(downloadItem.getDownloadInfo().getCourseId()));
                    EventBus.getDefault().post(new RedPointList(rps));
                }
            }

            @Override
            public void onError(DownloadItem downloadItem) {
                // A failed item stays in activeItems with its status unchanged here; only its
                // queue slot is given back.
                queue.releaseActive(1);
                queue.addPermits(1);
            }

            @Override
            public void onStart(DownloadItem downloadItem) {
            }

        });
    }

    /**
     * Derives the record from the course's download URL: the file name is the text after the last
     * '/', and the suffix is the text after the last '.'. For example, a URL ending in
     * "/files/intro.mp4" for course id 42 gives fileName "intro.mp4", suffix "mp4", folder
     * "<download dir>/42" and storePath "<download dir>/42/intro.mp4". Returns null for an empty
     * URL, a URL ending in '/', a name without a dot, or a name ending in a dot.
     */
    public final DownloadInfo createDownloadInfo(CourseVo course) {

        String url = course.getDownloadUrl();
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        // With no '/', lastIndexOf gives -1 and the whole URL becomes the file name.
        String fileName = url.substring(url.lastIndexOf('/') + 1);
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }

        if (fileName.contains(".")) {
            String suffix = fileName.substring(fileName.lastIndexOf(".") + 1);
            if (TextUtils.isEmpty(suffix)) {
                return null;
            }

            DownloadInfo downloadFile = new DownloadInfo();
            downloadFile.setOrgId(CompanyPrefs.getCompanyVersion());
            downloadFile.setUserId(UserPrefs.getUserId());
            downloadFile.setCourse(course);
            downloadFile.setCourseId(course.getCourseId());
            downloadFile.setUrl(url);
            downloadFile.setFileName(fileName);
            downloadFile.setSuffix(suffix);
            downloadFile.setStorePath(StoragePaths.getDownloadDir() + File.separator  + course.getCourseId() + File.separator + downloadFile.getFileName());
            downloadFile.setFolder(StoragePaths.getDownloadDir() + File.separator  + course.getCourseId());
            downloadFile.setProgress(0);
            downloadFile.setCreateTime(new Date());
            downloadFile.setStatus(DownloadInfo.WAITING);

            return downloadFile;
        }

        return null;
    }

    public static void enqueue(Context context, Intent intent) {
        // Hands work to JobIntentService under job id 2; every enqueueWork call for this service
        // class has to use the same id.
        enqueueWork(context, DownloadService.class, 2, intent);
    }

    /**
     * Registered through the binder. onItemUpdated is called only when an item completes, after it
     * has moved to completedItems.
     */
    public interface DownloadListener {
        void onItemUpdated(DownloadItem item);
    }

}
