/*
 * Handles JPush callbacks. Each connection callback triggers push registration through
 * PushRegistrar. Custom messages with the silent-ring marker wake the notification and/or RPM
 * queues, depending on MSG_TYPE in their extra JSON. Opening any notification starts the main
 * activity.
 */
package com.sylefen.saas_reconfiguration.modules.notice.push;

import android.content.Context;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import app.util.CommonUtils;
import app.push.PushRegistrar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 极光推送回调：连接后注册推送，处理无声响铃的自定义消息，点击通知时打开主页。
 */
public class SchoJPushReceiver extends JPushMessageReceiver {

    @Override
    public void onConnected(Context context, boolean b) {
        super.onConnected(context, b);
        // Runs on every connection callback, whatever the value of b.
        PushRegistrar.registerPush(context);
    }

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        super.onMessage(context, customMessage);
        // Messages with any other body get no handling beyond super.
        if ("__SCHO_MESSAGE_SILENT_RING__".equals(customMessage.message)) {
            try {
                JSONObject jsonObject = new JSONObject(customMessage.extra);
                // NTF and RPM each wake one queue, and NWR wakes both. A missing or other MSG_TYPE
                // does nothing. An extra that is not a JSON object is caught and only printed.
                if ("NTF".equals(jsonObject.optString("MSG_TYPE"))) {
                    PushRegistrar.notifyNtfQueue();
                } else if ("RPM".equals(jsonObject.optString("MSG_TYPE"))) {
                    PushRegistrar.notifyRpmQueue();
                } else if ("NWR".equals(jsonObject.optString("MSG_TYPE"))) {
                    PushRegistrar.notifyNtfQueue();
                    PushRegistrar.notifyRpmQueue();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        super.onNotifyMessageOpened(context, message);
        // The main activity starts from the receiver context, whatever the message holds.
        context.startActivity(CommonUtils.getMainIntent(context));
    }
}
