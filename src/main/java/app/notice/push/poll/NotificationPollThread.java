/*
 * Runs a loop that waits for pull signals on a shared queue and, for each signal while an access
 * token is present, requests notification records from the stored sync version. Records returned
 * in the success callback wake the screen and are posted one by one as system notifications that
 * open the handling activity when tapped. The sync version is kept per user in preferences, so a
 * restart resumes from the last successfully pulled value.
 */
package app.notice.push.poll;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.modules.base.SaasApplication;
import com.sylefen.saas_reconfiguration.modules.notice.push.NotificationHandleActivity;
import com.sylefen.saas_reconfiguration.modules.notice.push.bean.NotificationVo;

import app.util.CommonUtils;
import app.util.JsonUtils;
import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.common.UserPrefs;
import app.push.PushRegistrar;
import app.notice.push.util.NotificationHelper;

import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 消息拉取线程
 *
 */
public class NotificationPollThread extends Thread {
    /**
     * Created at the start of run(), so offers must come after the thread starts; the queued
     * Integer is never read, each element just triggers one pull.
     */
    public static LinkedBlockingQueue<Integer> pendingQueue;
    public volatile long syncVersion;

    @Override
    public void run() {
        pendingQueue = new LinkedBlockingQueue<>();
        // Falls back to -1 when this user has no stored value.
        syncVersion = UserPrefs.getLongValue("V4U043" + UserPrefs.getUserId(), -1); // 初始化同步记录
        while (true) {
            try {
                pendingQueue.take();
                if (TextUtils.isEmpty(UserPrefs.getAccessToken())) { // Token不可用则不进行同步拉取
                    continue;
                }
                // 轮询请求
                final long requestedVersion = syncVersion;
                ApiRequests.downloadMaterial(requestedVersion, new JsonCallback() {
                    @Override
                    public void onSuccess(String content, int code, String msg) {
                        List<NotificationVo> notificationVos = JsonUtils.parseArray(content, NotificationVo[].class);
                        if (!CommonUtils.isEmpty(notificationVos)) {
                            PushRegistrar.wakeScreen();
                            showNotifications(notificationVos);
                        }
                        // Advances even when the list is empty, while onFailure leaves syncVersion
                        // unchanged so the next signal asks for the same version again.
                        UserPrefs.putUserLong("V4U043" + UserPrefs.getUserId(), syncVersion = requestedVersion + 1);
                    }
                    @Override
                    public void onFailure(int code, String msg) {
                    }
                });
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 展示弹窗提示消息
     */
    public final void showNotifications(List<NotificationVo> data) {
        Context context = SaasApplication.instance;
        for (NotificationVo notification : data) {
            // The same allocated id serves as the extra, the PendingIntent request code and the
            // posted notification id, linking a tap back to this entry.
            int notifyId = NotificationHelper.allocateId();
            Intent realIntent = new Intent(context, NotificationHandleActivity.class);
            realIntent.putExtra("id", notifyId);
            realIntent.putExtra("data", notification);
            NotificationCompat.Builder n = new NotificationCompat.Builder(context, "jinka")
                    .setContentTitle(notification.getTitle())
                    .setContentText(notification.getContent())
                    .setSmallIcon(R.drawable.icon);
            // Removes the notification from the shade once the user taps it.
            n.setAutoCancel(true);
            // 每条通知使用各自的requestCode，避免PendingIntent互相覆盖
            PendingIntent pendingIntent = PendingIntent.getActivity(context, notifyId, realIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            n.setContentIntent(pendingIntent);
            NotificationHelper.postNotification(n.build(), notifyId);
        }
    }
}
