/*
 * Writes each shortcut click's item code to the Android info log; a null code is logged as the
 * text "null".
 */
package app.common.ui;

import android.util.Log;

/**
 * 记录首页快捷入口的点击（写入日志，标签 "ShortcutClick"，内容为入口的 itemCode）
 */
public class ClickLogger {

    private static final String TAG = "ShortcutClick";

    public static void logClick(String itemCode) {
        Log.i(TAG, String.valueOf(itemCode));
    }
}
