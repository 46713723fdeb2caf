// Stand-in for Xiaomi MiPush as the app's code names it under an obfuscated name: d.m.e.a.n is
// PushMessageReceiver, the receiver apps extend to hear from MiPush. MiPush is not here, so
// nothing calls these.
package d.m.e.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class n extends BroadcastReceiver {

    /**
     * Empty, so a broadcast never reaches the callbacks below, while MiPush's receiver hands each
     * one on to them.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public void onReceiveRegisterResult(Context context, i message) {
    }

    public void onCommandResult(Context context, i message) {
    }

    public void onReceivePassThroughMessage(Context context, j message) {
    }

    public void onNotificationMessageArrived(Context context, j message) {
    }

    public void onNotificationMessageClicked(Context context, j message) {
    }
}
