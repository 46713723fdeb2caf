package com.sylefen.saas_reconfiguration.modules.notice.push;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.JobIntentService;

import app.notice.push.poll.NotificationPollThread;
import app.notice.push.poll.RedPointPollThread;

/**
 * 功能：定时轮询消息服务
 */
public class SchoPushService extends JobIntentService {

    /**
     * Both poll threads are static and are replaced each time the service is created.
     */
    public static RedPointPollThread messageThread;
    public static NotificationPollThread heartbeatThread;

    public static void startPushWork(Context context, Intent intent) {
        enqueueWork(context, SchoPushService.class, 1, intent);
    }

    /**
     * Queued work does nothing itself; enqueueing only serves to create the service, which starts
     * the threads.
     */
    @Override
    public void onHandleWork(@NonNull Intent intent) {

    }

    @Override
    public void onCreate() {
        super.onCreate();
        // 线程启动
        messageThread = new RedPointPollThread();
        heartbeatThread = new NotificationPollThread();
        // The threads are freshly constructed, so these checks always pass and each thread is
        // started once.
        if (null != messageThread && !messageThread.isAlive()) {
            messageThread.start();
        }
        if (null != heartbeatThread && !heartbeatThread.isAlive()) {
            heartbeatThread.start();
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
