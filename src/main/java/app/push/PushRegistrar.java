/*
 * Registers and unbinds this device's push ids with the app server, and turns server notification
 * flags into wake-ups of the polling threads. Each report or unbind builds a PushRegisterParams.
 * Vendor fields come from a MIUI or EMUI branch for system push, or from JPush. Shared fields
 * (package name, SDK level and model, app version and build, platform) are then added before
 * ApiRequests sends the request, and the results are only logged. registerPush and unbindPush are
 * the entry points, and both do nothing while UserPrefs.isUvkEnabled() is true.
 */
package app.push;

import android.content.Context;
import android.os.Build;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.sylefen.saas_reconfiguration.modules.base.SaasApplication;
import com.sylefen.saas_reconfiguration.modules.notice.push.bean.PushRegisterParams;
import com.sylefen.saas_reconfiguration.statistics.Behavior;

import app.util.AppDatabase;
import app.util.CommonUtils;
import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.api.request.LegacyJsonCallback;
import app.notice.push.poll.NotificationPollThread;
import app.notice.push.poll.RedPointPollThread;
import app.common.UserPrefs;
import app.client.core.util.device.DeviceUtils;

import java.util.Map;

public class PushRegistrar {

    /**
     * Delegates straight to reportSystemPushRegId with no extra checks, as registerJPush does for
     * reportJPushRegId.
     */
    public static void registerSystemPush(Context context) {
        reportSystemPushRegId(context);
    }

    public static void registerJPush(Context context) {
        reportJPushRegId(context);
    }

    /**
     * Reads the X-Scho-Notification-Type header and wakes poll queues by substring match. The
     * checks run in the order NTF, RPM, NWR, and only the first hit acts. So "NWR" wakes both
     * queues, while "NTF,NWR" wakes only the notification queue because NTF matches first. Null
     * headers, a missing header or an empty value do nothing.
     */
    public static void handleNotificationType(Map<String, String> headers) {

        if (headers == null || !headers.containsKey("X-Scho-Notification-Type")) {
            return;
        }
        String flag = headers.get("X-Scho-Notification-Type");
        if (TextUtils.isEmpty(flag)) {
            return;
        }
        if (flag.contains("NTF")){
            notifyNtfQueue();
        }else if (flag.contains("RPM")){
            notifyRpmQueue();
        }else if (flag.contains("NWR")){
            notifyNtfQueue();
            notifyRpmQueue();
        }

    }

    /**
     * Returns at once while SaasApplication.instance is null. The wake lock is acquired with a
     * 5000 ms timeout and released straight after. ACQUIRE_CAUSES_WAKEUP turns the screen on at
     * acquisition, and ON_AFTER_RELEASE lets it stay on briefly after release.
     */
    public static void wakeScreen() {
        if (SaasApplication.instance == null) return;
        PowerManager pm = (PowerManager) SaasApplication.instance.getSystemService(Context.POWER_SERVICE);
        if (pm != null) {
            PowerManager.WakeLock w = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP |
                    PowerManager.ON_AFTER_RELEASE, "");
            w.acquire(5000);
            w.release();
        }
    }

    /**
     * Offers a marker value to the notification poll thread's pending queue. While that static
     * queue is null, the signal is dropped rather than stored.
     */
    public static void notifyNtfQueue() {
        if (null != NotificationPollThread.pendingQueue)
            NotificationPollThread.pendingQueue.offer(100086);
    }

    /**
     * Same as notifyNtfQueue, but targets the red-point poll thread's queue.
     */
    public static void notifyRpmQueue() {
        if (null != RedPointPollThread.pendingQueue)
            RedPointPollThread.pendingQueue.offer(100086);
    }

    /**
     * On MIUI, the id stored under V4U053 is used. On EMUI, the same version gate as
     * NoticePushHelper.initPush applies first, then the id under V4U054 is used. If the id is
     * empty, a Behavior record with phone info is saved locally and no request is sent. Any other
     * ROM returns without sending or saving anything.
     */
    public static void reportSystemPushRegId(Context context) {
        PushRegisterParams params = new PushRegisterParams();
        //厂商信息
        if (DeviceUtils.isRom("MIUI")) {
            String mRegId = UserPrefs.getStringValue("V4U053", "");
            if (TextUtils.isEmpty(mRegId)) {//小米token为空，先上报意向台行为
                AppDatabase.saveBehavior(new Behavior("小米系统推送_报到",
                        "token为空 手机信息：" + CommonUtils.getPhoneInfo()));
                return;
            }
            params.setRegId(mRegId);
            params.setSpiVendorCode("XIAOMI");
            params.setSpiAppKey(CommonUtils.getMetaData(context, "XIAOMI_APPKEY"));
            params.setSpiSDKVersion("3.6.9");
        } else if (DeviceUtils.isRom("EMUI")) {
            if (CommonUtils.getVersionCode(context) < 20401300 || CommonUtils.getEmuiVersion() < 9) {
                return;
            }
            String mRegId = UserPrefs.getStringValue("V4U054", "");
            if (TextUtils.isEmpty(mRegId)) {//华为token为空，先上报意向台行为
                AppDatabase.saveBehavior(new Behavior("华为系统推送_报到",
                        "token为空 手机信息：" + CommonUtils.getPhoneInfo()));
                return;
            }
            params.setRegId(mRegId);
            params.setSpiVendorCode("HUAWEI");
            params.setSpiAppKey(CommonUtils.getMetaData(context, "HUAWEI_APP_ID"));
            params.setSpiSDKVersion("2.6.1.301");
        } else {
            return;
        }
        // Shared fields are added only after a vendor branch has filled in its id, key and SDK
        // version. The OS field joins the SDK level and model with a semicolon, for example "28;"
        // followed by the model name.
        params.setSpiAppId(context.getPackageName());
        params.setDeviceOSVersion(Build.VERSION.SDK_INT + ";" + Build.MODEL);
        params.setAppVersion("1.3.502");
        params.setAppBuildNo("402");
        params.setPlatform(DeviceUtils.getPlatform());
        // Success and failure are only logged. A failed report is not retried or recorded here.
        ApiRequests.registerPush(params, new JsonCallback() {
            @Override
            public void onSuccess(final String response, int code, String message) {
                Log.d("_SystemPush", "报到成功");

            }

            @Override
            public void onFailure(final int code, final String message) {
                Log.d("_SystemPush", "报到失败：" + code + ":" + message);
            }
        });
    }

    /**
     * Unlike the system path, there is no ROM check or empty-id check here. The JPush registration
     * id is sent as returned, with the app key taken from the JPUSH_APPKEY meta-data.
     */
    public static void reportJPushRegId(Context context) {
        PushRegisterParams params = new PushRegisterParams();
        //厂商信息
        params.setRegId(JPushInterface.getRegistrationID(context));
        params.setSpiVendorCode("JPUSH");

        params.setSpiAppId(context.getPackageName());
        params.setSpiAppKey(CommonUtils.getMetaData(context, "JPUSH_APPKEY"));
        params.setSpiSDKVersion("3.0.0");
        params.setDeviceOSVersion(Build.VERSION.SDK_INT + ";" + Build.MODEL);
        params.setAppVersion("1.3.502");
        params.setAppBuildNo("402");
        params.setPlatform(DeviceUtils.getPlatform());
        ApiRequests.registerPush(params, new JsonCallback() {
            @Override
            public void onSuccess(final String response, int code, String message) {
                Log.d("_jpush", "报到成功");

            }

            @Override
            public void onFailure(final int code, final String message) {
                Log.d("_jpush", "报到失败：" + code + ":" + message);
            }
        });
    }

    //查看当前用户的mobile属性 有值：向后台重新上报pushId，为空：重新获取token，token为空不上报
    public static void registerPush(final Context context) {
        // Does nothing while isUvkEnabled is true, the same guard that unbindPush uses.
        if (UserPrefs.isUvkEnabled()) return;
        if (TextUtils.isEmpty(UserPrefs.getMobile())) {
            // With no mobile stored, the token refresh runs first, and both reports are sent only
            // from its onResponse after super.onResponse. With a mobile stored, both reports go
            // out at once. In both cases the system report is started before the JPush one.
            ApiRequests.refreshToken(new LegacyJsonCallback() {
                @Override
                public void onResponse(String response) {
                    super.onResponse(response);
                    registerSystemPush(context);
                    registerJPush(context);
                }
            });

        } else {
            reportSystemPushRegId(context);
            reportJPushRegId(context);
        }

    }

    /**
     * 取消推送绑定
     */
    public static void unbindPush(Context context) {
        // Sends the JPush unbind before the system unbind.
        if (UserPrefs.isUvkEnabled()) return;
        unbindJPush(context);
        unbindSystemPush(context);
    }

    /**
     * Builds the same fields as reportJPushRegId but posts them to ApiRequests.unbindPush. The
     * registration id is again not checked for emptiness.
     */
    public static void unbindJPush(Context context) {
        PushRegisterParams params = new PushRegisterParams();
        //厂商信息
        params.setRegId(JPushInterface.getRegistrationID(context));
        params.setSpiVendorCode("JPUSH");

        params.setSpiAppId(context.getPackageName());
        params.setSpiAppKey(CommonUtils.getMetaData(context, "JPUSH_APPKEY"));
        params.setSpiSDKVersion("3.0.0");
        params.setDeviceOSVersion(Build.VERSION.SDK_INT + ";" + Build.MODEL);
        params.setAppVersion("1.3.502");
        params.setAppBuildNo("402");
        params.setPlatform(DeviceUtils.getPlatform());

        ApiRequests.unbindPush(params, new JsonCallback() {
            @Override
            public void onSuccess(final String response, int code, String message) {
                Log.d("_jpush", "解绑成功");
            }

            @Override
            public void onFailure(final int code, final String message) {
                Log.d("_jpush", "解绑失败：" + code + ":" + message);
            }
        });
    }

    /**
     * Mirrors reportSystemPushRegId field for field, including the EMUI version gate and the
     * empty-id Behavior record under an unbind label, but posts to ApiRequests.unbindPush.
     */
    public static void unbindSystemPush(Context context) {
        PushRegisterParams params = new PushRegisterParams();
        //厂商信息
        if (DeviceUtils.isRom("MIUI")) {
            String mRegId = UserPrefs.getStringValue("V4U053", "");
            if (TextUtils.isEmpty(mRegId)) {//小米token为空，先上报意向台行为
                AppDatabase.saveBehavior(new Behavior("小米系统推送_解绑",
                        "token为空 手机信息：" + CommonUtils.getPhoneInfo()));
                return;
            }

            params.setRegId(mRegId);
            params.setSpiVendorCode("XIAOMI");
            params.setSpiAppKey(CommonUtils.getMetaData(context, "XIAOMI_APPKEY"));
            params.setSpiSDKVersion("3.6.9");
        } else if (DeviceUtils.isRom("EMUI")) {
            if (CommonUtils.getVersionCode(context) < 20401300 || CommonUtils.getEmuiVersion() < 9) {
                return;
            }

            String mRegId = UserPrefs.getStringValue("V4U054", "");
            if (TextUtils.isEmpty(mRegId)) {// 华为token为空，先上报意向台行为
                AppDatabase.saveBehavior(new Behavior("华为系统推送_解绑",
                        "token为空 手机信息：" + CommonUtils.getPhoneInfo()));
                return;
            }

            params.setRegId(mRegId);
            params.setSpiVendorCode("HUAWEI");
            params.setSpiAppKey(CommonUtils.getMetaData(context, "HUAWEI_APP_ID"));
            params.setSpiSDKVersion("2.6.1.301");
        } else {
            return;
        }
        params.setSpiAppId(context.getPackageName());
        params.setDeviceOSVersion(Build.VERSION.SDK_INT + ";" + Build.MODEL);
        params.setAppVersion("1.3.502");
        params.setAppBuildNo("402");
        params.setPlatform(DeviceUtils.getPlatform());

        ApiRequests.unbindPush(params, new JsonCallback() {
            @Override
            public void onSuccess(final String response, int code, String message) {
                Log.d("_SystemPush", "解绑成功");
            }

            @Override
            public void onFailure(final int code, final String message) {
                Log.d("_SystemPush", "解绑失败：" + code + ":" + message);
            }
        });
    }
}
