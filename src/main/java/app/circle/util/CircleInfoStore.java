/*
 * Keeps the current circle's id, name and icon URL in user preferences under three fixed keys.
 * saveCircleInfo writes them, each getter reads one back with null as the default, and
 * clearCircleInfo removes all three.
 */
package app.circle.util;

import android.text.TextUtils;

import app.common.UserPrefs;

/**
 * 圈子[icon, name, id]统一存储
 */
public class CircleInfoStore {
    public static void saveCircleInfo(String id, String name, String iconUrl) {
        UserPrefs.putUserString("V4U028", id);
        UserPrefs.putUserString("V4U029", name);
        // An empty or null icon leaves the previously stored icon in place, so it may still belong
        // to an earlier circle.
        if (!TextUtils.isEmpty(iconUrl)) {
            UserPrefs.putUserString("V4U031", iconUrl);
        }
    }

    public static String getCircleId() {
        return UserPrefs.getStringValue("V4U028", null);
    }

    public static String getCircleName() {
        return UserPrefs.getStringValue("V4U029", null);
    }

    public static String getCircleIcon() {
        return UserPrefs.getStringValue("V4U031", null);
    }

    public static void clearCircleInfo() {
        UserPrefs.removeValue("V4U028");
        UserPrefs.removeValue("V4U029");
        UserPrefs.removeValue("V4U031");
    }
}
