/*
 * Style of a small node in a game map skin: image address, size, text and text-background colours,
 * and the top margin of its info area. Unlike NodeBig, it has no type key.
 */
package com.sylefen.saas_reconfiguration.modules.study_game.bean;

import java.io.Serializable;

/**
 * 闯关地图皮肤中的小关卡节点样式
 */
public class NodeSmall implements Serializable {

    public static final long serialVersionUID = 1L;

    public String url;// 图片
    public int width;// 宽
    public int height;// 高
    public String textColor;// 文字颜色
    public String textBackgroundColor;// 文字背景颜色
    public int infoMarginTop;// 信息上边距(dp)

    public int getHeight() {
        return height;
    }

    public int getInfoMarginTop() {
        return infoMarginTop;
    }

    public String getTextBackgroundColor() {
        return textBackgroundColor;
    }

    public String getTextColor() {
        return textColor;
    }

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }
}
