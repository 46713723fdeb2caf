/*
 * Style of a big node in a game map skin: a type key, an image address, a width and height, a text
 * colour, and the top margin of its label.
 */
package com.sylefen.saas_reconfiguration.modules.study_game.bean;

import java.io.Serializable;

/**
 * 闯关地图皮肤中的大关卡节点样式
 * Sizes are in the units the map lays out with; a NodeBig made with new keeps 0 and null.
 */
public class NodeBig implements Serializable {

    public static final long serialVersionUID = 1L;

    public String type;// 节点类型
    public String url;// 图片
    public int width;// 宽
    public int height;// 高
    /**
     * The colour is kept as text, so turning it into a colour value is left to whoever draws the
     * node.
     */
    public String textColor;// 文字颜色
    public int textMarginTop;// 文字上边距(dp)

    public int getHeight() {
        return height;
    }

    public String getTextColor() {
        return textColor;
    }

    public int getTextMarginTop() {
        return textMarginTop;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }
}
