/*
 * Receives push callbacks logged under the xiaomi tag. Each callback calls super first, then logs
 * the message with the current time. A register result stores the first element of message.c() as
 * a user preference. A notification click starts the notice flow with the topLevelType value taken
 * from message.e().
 */
package com.sylefen.saas_reconfiguration.modules.notice.push;

import android.content.Context;
import android.util.Log;

import app.util.TimeUtils;
import app.common.UserPrefs;
import app.push.NoticePushHelper;

import d.m.e.a.i;
import d.m.e.a.j;
import d.m.e.a.n;

import org.joda.time.DateTime;

public class MiPushReceiver extends n {

    /**
     * Formats the current time in milliseconds with the dot date-time pattern; it is used only as
     * a suffix on log lines.
     */
    private String getNowDateTime() {
        return TimeUtils.formatDotDateTime(new DateTime().getMillis());
    }

    @Override
    public void onReceiveRegisterResult(Context context, i message) {
        super.onReceiveRegisterResult(context, message);
        Log.i("MessageReceiver_xiaomi", "onReceiveRegisterResult: " + message.toString() + "----" + getNowDateTime());
        // Nothing is stored when c() is null or empty. Otherwise only the first element is kept,
        // cast to String, and each result writes to the same key.
        if (null == message.c() || message.c().size() <= 0) {
            return;
        }
        UserPrefs.putUserString("V4U053", (String) message.c().get(0));
    }

    @Override
    public void onReceivePassThroughMessage(Context context, j message) {
        super.onReceivePassThroughMessage(context, message);
        Log.i("MessageReceiver_xiaomi", "onReceivePassThroughMessage: " + message.toString() + "----" + getNowDateTime());
    }

    @Override
    public void onNotificationMessageArrived(Context context, j message) {
        super.onNotificationMessageArrived(context, message);
        Log.i("MessageReceiver_xiaomi", "onNotificationMessageArrived: " + message.toString() + "----" + getNowDateTime());
    }

    @Override
    public void onNotificationMessageClicked(Context context, j message) {
        super.onNotificationMessageClicked(context, message);
        Log.i("MessageReceiver_xiaomi", "onNotificationMessageClicked: " + message.toString() + "----" + getNowDateTime());
        // The value under topLevelType is cast to String before it is passed on; if e() has no
        // entry for that key, null is passed to startNoticeFromPush.
        NoticePushHelper.startNoticeFromPush(context, (String) message.e().get("topLevelType"));
    }

    @Override
    public void onCommandResult(Context context, i message) {
        super.onCommandResult(context, message);
        Log.i("MessageReceiver_xiaomi", "onCommandResult: " + message.toString() + "----" + getNowDateTime());
    }

}
