// Stand-in for JPush (cn.jpush.android). The push service is not here: the device never gets a
// registration id ("", as before registration) and no message arrives.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    /**
     * This does nothing here, while JPush's init starts the push service and registration.
     */
    public static void init(Context context) {
    }

    public static void setDebugMode(boolean debug) {
    }

    public static String getRegistrationID(Context context) {
        return "";
    }
}
