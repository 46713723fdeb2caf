/*
 * Reports the platform name and checks whether the running system is one of two vendor ROMs by
 * reading system properties.
 */
package app.client.core.util.device;

import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * 设备信息：平台名与厂商系统（ROM）判断。
 */
public class DeviceUtils {

    /** 推送报到用的平台名 */
    public static String getPlatform() {
        return "android";
    }

    /**
     * 是否为指定的厂商系统："MIUI"（小米）或 "EMUI"（华为），按各自的系统属性是否存在判断。
     */
    public static boolean isRom(String rom) {
        if ("MIUI".equalsIgnoreCase(rom)) {
            return !TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name"));
        } else if ("EMUI".equalsIgnoreCase(rom)) {
            return !TextUtils.isEmpty(getSystemProperty("ro.build.version.emui"));
        }
        // Any other name, including null, gives false.
        return false;
    }

    static String getSystemProperty(String key) {
        try {
            // SystemProperties is not public API, so it is reached by reflection. Any failure,
            // such as a missing class or method, yields an empty string, which makes isRom return
            // false.
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class);
            Object value = get.invoke(null, key);
            return value == null ? "" : value.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
