/*
 * Registration here only writes the appId to PushLogger, which drops the message unless a callback
 * was set; nothing else is done.
 */
package app.thirdparty.push.sdk;

import android.content.Context;

/**
 * Plain stand-in for the Xiaomi push client's registration call. There is no vendor push service
 * on this host, so no registration id ever arrives (the app then reports none, as on a phone
 * whose registration has not come back yet).
 */
public class PushClient {

    public static void registerPush(Context context, String appId, String appKey) {
        PushLogger.log("registerPush appId=" + appId);
    }
}
