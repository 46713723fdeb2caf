/*
 * Sends a named analytics event through TCAgent.onEvent, with the app package name and the
 * uppercased company value from CompanyPrefs attached as parameters. recordEvent, logEvent and
 * onEvent only forward to trackEvent.
 */
package app.tracking;

import android.content.Context;

import app.common.CompanyPrefs;

import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;
import java.util.Map;

public class StatisticsUtils {
    /**
     * 埋点事件
     * @param eventName 事件名
     */
    public static void trackEvent(Context context, String eventName) {
        if (context == null)
            return;

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("pck", context.getPackageName());
        // toUpperCase is called directly on getCompanyAddress(), so that value must be non-null or
        // this line throws before the event is sent.
        params.put("org", CompanyPrefs.getCompanyAddress().toUpperCase());

        TCAgent.onEvent(context, eventName, "", params);
    }

    /** 各处对埋点方法的其他叫法 */
    public static void recordEvent(Context context, String eventName) {
        trackEvent(context, eventName);
    }

    public static void logEvent(Context context, String eventName) {
        trackEvent(context, eventName);
    }

    public static void onEvent(Context context, String eventName) {
        trackEvent(context, eventName);
    }
}
