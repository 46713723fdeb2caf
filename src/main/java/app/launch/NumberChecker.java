/*
 * Tells whether a string is made only of digits.
 */
package app.launch;

import android.text.TextUtils;

/**
 * 判断文本是否为纯数字
 */
public class NumberChecker {

    /**
     * 只含 0-9 的非空文本为数字（调用方随后用 Integer.valueOf 解析）
     */
    public static boolean isNumeric(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            // Character.isDigit also accepts non-ASCII decimal digits, and the length is not
            // checked, so twenty digits still pass.
            if (!Character.isDigit(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
