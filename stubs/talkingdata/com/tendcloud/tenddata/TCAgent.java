// Stand-in for TalkingData analytics (com.tendcloud.tenddata). The analytics service is not
// here: page and event reports are dropped (written to the log when LOG_ON is true).
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class TCAgent {

    public static boolean LOG_ON = true;

    /**
     * Empty here, while TalkingData's init starts its SDK session.
     */
    public static void init(Context context) {
    }

    public static void onPageStart(Context context, String pageName) {
        if (LOG_ON) {
            Log.d("TCAgent", "page start " + pageName);
        }
    }

    public static void onPageEnd(Context context, String pageName) {
        if (LOG_ON) {
            Log.d("TCAgent", "page end " + pageName);
        }
    }

    public static void onEvent(Context context, String eventId, String label, Map<String, Object> params) {
        if (LOG_ON) {
            Log.d("TCAgent", "event " + eventId + " " + label + " " + params);
        }
    }
}
