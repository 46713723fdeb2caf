/*
 * Serializable theme record: a code, a name, two color strings and an image description held as a
 * string-to-string map. Because the map values are strings, the picture height and width come back
 * as text. They need parsing before use as numbers, for example "640" via Integer.parseInt, and a
 * missing key yields null.
 */
package com.sylefen.saas_reconfiguration.modules.login.bean;

import java.io.Serializable;
import java.util.Map;

/**
 * @description 主题模块主题配置
 */
public class AppThemeConfigVo implements Serializable {
    public String themeCode; // 主题代码
    public String themeName; // 主题名
    public String themeValue; // 主题色
    public String themeBottomValue; // 主题辅助颜色
    public Map<String, String> themeImage; // 主题图片，pictureUrl代表图片地址，pictureHeight代表图片高，pictureWidth 图片款

    public String getThemeBottomValue() {
        return themeBottomValue;
    }

    public String getThemeCode() {
        return themeCode;
    }

    /**
     * Returns the map itself, not a copy.
     */
    public Map<String, String> getThemeImage() {
        return themeImage;
    }

    public String getThemeName() {
        return themeName;
    }

    public String getThemeValue() {
        return themeValue;
    }

    public void setThemeBottomValue(String themeBottomValue) {
        this.themeBottomValue = themeBottomValue;
    }

    public void setThemeCode(String themeCode) {
        this.themeCode = themeCode;
    }

    public void setThemeImage(Map<String, String> themeImage) {
        this.themeImage = themeImage;
    }

    public void setThemeName(String themeName) {
        this.themeName = themeName;
    }

    public void setThemeValue(String themeValue) {
        this.themeValue = themeValue;
    }
}
