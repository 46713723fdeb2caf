// Stand-in for JPush (cn.jpush.android): the receiver apps extend to hear from the push service.
// The service is not here, so nothing calls these.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.NotificationMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {

    /**
     * This ignores every intent, while JPush's receiver parses each one and calls the matching
     * callback below.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public void onConnected(Context context, boolean connected) {
    }

    public void onMessage(Context context, CustomMessage message) {
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
    }
}
