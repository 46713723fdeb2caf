// Stand-in for Huawei HMSAgent (com.huawei.android.hms.agent). HMS is not on this device: a
// connect or token request reports RESULT_HMS_UNAVAILABLE to its handler on the main thread.
package com.huawei.android.hms.agent;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;

public class HMSAgent {

    private static final int RESULT_HMS_UNAVAILABLE = -1000;

    public static boolean init(Activity activity) {
        return false;
    }

    public static void connect(Activity activity, final ConnectHandler handler) {
        if (handler == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                handler.onConnect(RESULT_HMS_UNAVAILABLE);
            }
        });
    }

    public static class Push {

        public static void getToken(final GetTokenHandler handler) {
            if (handler == null) {
                return;
            }
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    handler.onResult(RESULT_HMS_UNAVAILABLE);
                }
            });
        }
    }
}
