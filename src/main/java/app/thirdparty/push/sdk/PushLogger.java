/*
 * Keeps one process-wide log callback, which init sets and log forwards to.
 */
package app.thirdparty.push.sdk;

import android.content.Context;

import app.thirdparty.common.util.log.PushLogCallback;

/**
 * Plain stand-in for the Xiaomi push client's logger hook. There is no vendor push service on
 * this host; PushClient writes what it does to the callback set here.
 */
public class PushLogger {

    /**
     * A later init replaces the callback; the context passed to init is not kept.
     */
    public static PushLogCallback callback;

    public static void init(Context context, PushLogCallback logCallback) {
        callback = logCallback;
    }

    public static void log(String message) {
        // Messages logged before init, or after init with null, are dropped.
        if (callback != null) {
            callback.log(message);
        }
    }
}
