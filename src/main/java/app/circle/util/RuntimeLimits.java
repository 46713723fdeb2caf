/*
 * Reads two integer limits from module preferences, falling back to 200 and 10 when unset.
 */
package app.circle.util;

import app.common.ModulePrefs;

public class RuntimeLimits {
    public static int getPrimaryLimit() {
        return ModulePrefs.getIntValue("V4M030", 200);
    }

    public static int getSecondaryLimit() {
        return ModulePrefs.getIntValue("V4M032", 10);
    }
}
