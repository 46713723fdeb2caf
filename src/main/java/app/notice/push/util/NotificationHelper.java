/*
 * Hands out increasing notification ids, tracks them in a static list, and posts or cancels
 * notifications through the system NotificationManager. An id from allocateId is what
 * postNotification should receive, so that cancelAll can later cancel it. releaseId drops an id
 * from tracking.
 */
package app.notice.push.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.modules.base.SaasApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知工具类
 *
 */
public class NotificationHelper {
    public static List<Integer> activeIds;
    /**
     * Starts at 0, so the first id handed out is 1; it only ever grows.
     */
    public static int idCounter = 0;

    public static void cancelAll() {
        if (activeIds == null || activeIds.isEmpty()) {
            return;
        }
        NotificationManager nm = (NotificationManager) SaasApplication.instance.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) {
            return;
        }
        for (int id : activeIds) {
            nm.cancel(id);
        }
    }

    /**
     * 生成一个唯一的ID
     */
    public static int allocateId() {
        if (activeIds == null) {
            activeIds = new ArrayList<>();
        }
        ++idCounter;
        activeIds.add(idCounter);
        return idCounter;
    }

    /**
     * 释放之前生成的ID
     */
    public static void releaseId(int id) {
        if (activeIds == null) {
            return;
        }
        for (Integer activeId : activeIds) {
            if (id == activeId) {
                // Removes by value since activeId is an Integer, and returns at once so the loop
                // never continues over the changed list.
                activeIds.remove(activeId);
                return;
            }
        }
    }

    public static void postNotification(Notification notification, int notifyId) {
        NotificationManager nm = (NotificationManager) SaasApplication.instance.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) {
            return;
        }
        // Channels exist from Android O on; creating one with an existing id does not duplicate
        // it, so doing this on every post is fine.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String name = SaasApplication.instance.getString(R.string.scho_notify);
            NotificationChannel mChannel = new NotificationChannel("jinka", name, NotificationManager.IMPORTANCE_HIGH);
            nm.createNotificationChannel(mChannel);
        }
        nm.notify(notifyId, notification);
    }
}
