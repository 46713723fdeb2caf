/*
 * Derives the company theme from CompanyPrefs values and caches it in static fields: primary and
 * accent colors parsed on first use, and a background drawable decoded once. resetTheme clears all
 * three, so the next call reads the prefs again. Views get either the background image or the
 * primary color, and web URLs get an img or color query parameter.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

public class ThemeUtils {

    public static int primaryColor;
    public static int accentColor;
    public static Drawable backgroundDrawable;

    /**
     * True only when getCompanyWechat is non-empty and a file exists at the path from
     * getCompanyWeibo.
     */
    public static boolean hasBackgroundImage() {
        String image = app.common.CompanyPrefs.getCompanyWechat("");
        if (!TextUtils.isEmpty(image)) {
            boolean exists = StoragePaths.fileExists(app.common.CompanyPrefs.getCompanyWeibo(""));
            if (exists) {
                return true;
            }
        }
        return false;
    }

    public static int getAccentColor() {
        if (accentColor != 0) {
            return accentColor;
        }
        // Parses the stored value with #ffb300 as both default and fallback. A parsed 0 is not
        // cached: it falls back to the primary color and is parsed again on the next call.
        accentColor = CommonUtils.parseColor(
                app.common.CompanyPrefs.getCompanyWebsite("#ffb300"),
                Color.parseColor("#ffb300")
        );
        if (accentColor == 0) {
            return getPrimaryColor();
        } else {
            return accentColor;
        }
    }

    public static int getPrimaryColor() {
        if (primaryColor == 0) {
            primaryColor = CommonUtils.parseColor(
                    app.common.CompanyPrefs.getCompanyFax("#373d49"),
                    Color.parseColor("#373d49")
            );
        }
        return primaryColor;
    }

    /**
     * Returns hex string of primary color without alpha
     */
    public static String getPrimaryColorHex() {
        String color = CommonUtils.colorToHex(getPrimaryColor());
        // An 8-character result is read as AARRGGBB and its first two characters are dropped, so
        // ff373d49 becomes 373d49. Any other length returns the default.
        if (!TextUtils.isEmpty(color) && color.length() == 8) {
            // ARGB
            color = color.substring(2);
            return color;
        } else {
            return "373d49";
        }
    }

    /**
     * 得到对应的webview的图片显示
     */
    public static String appendThemeParam(String url) {
        String newUrl;
        if (hasBackgroundImage()) {
            if (!CommonUtils.isBlank(app.common.CompanyPrefs.getCompanyWechat(""))) {
                newUrl = url + "?img=" + app.common.CompanyPrefs.getCompanyWechat("");
            } else {
                String hexString = Integer.toHexString(getPrimaryColor());
                // Integer.toHexString of an opaque color has 8 characters, so substring(2) drops
                // the alpha: 0xFF373D49 gives "373d49".
                newUrl = url + "?color=" + hexString.substring(2, hexString.length());
            }
        } else {
            String hexString = Integer.toHexString(getPrimaryColor());
            newUrl = url + "?color=" + hexString.substring(2, hexString.length());
        }
        return newUrl;
    }

    /**
     * 清除于主题有关的所有缓存数据
     */
    public static void resetTheme() {
        primaryColor = 0;
        accentColor = 0;
        backgroundDrawable = null;
    }

    /**
     * 应用主题色，如果设置了背景图片则应用背景图片
     */
    public static void applyBackground(View view) {
        if (hasBackgroundImage()) {
            // The bitmap is decoded from the getCompanyWeibo path once and reused for every view
            // until resetTheme clears it.
            if (backgroundDrawable == null) {
                Bitmap bmp = BitmapFactory.decodeFile(app.common.CompanyPrefs.getCompanyWeibo(""));
                backgroundDrawable = new BitmapDrawable(view.getContext().getResources(), bmp);
            }
            view.setBackground(backgroundDrawable);
        } else {
            view.setBackgroundColor(getPrimaryColor());
        }
    }

    // 各页面的其他叫法

    public static void appThemeColor(View view) {
        applyBackground(view);
    }

    public static void updateTheme() {
        resetTheme();
    }
}
