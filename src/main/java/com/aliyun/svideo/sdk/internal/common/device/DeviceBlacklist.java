/*
 * Holds device model strings that are checked by exact, case-sensitive List.contains. One model is
 * added when the class loads.
 */
package com.aliyun.svideo.sdk.internal.common.device;

import java.util.ArrayList;
import java.util.List;

public class DeviceBlacklist {
    public static final List<String> blacklist = new ArrayList<>();

    static {
        blacklist.add("HUAWEI P6-U06");
    }

    public static final boolean isBlacklisted(String deviceModel) {
        return blacklist.contains(deviceModel);
    }
}
