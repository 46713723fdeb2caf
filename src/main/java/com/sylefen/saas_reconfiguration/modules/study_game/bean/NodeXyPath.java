/*
 * Placement of one node slot on a game map skin: the node's x and y, the image, position and size
 * of the line drawn for it, and the big-node style key for that slot.
 */
package com.sylefen.saas_reconfiguration.modules.study_game.bean;

import java.io.Serializable;

/**
 * 闯关地图皮肤中一个节点的位置及连线
 * bigNodeType names the NodeBig style used when the slot holds a selected item.
 */
public class NodeXyPath implements Serializable {

    public static final long serialVersionUID = 1L;

    public String bigNodeType;// 大节点类型
    public String url;// 连线图片
    public int nodeX;// 节点X
    public int nodeY;// 节点Y
    /**
     * Line coordinates are stored apart from the node coordinates, so a line's position does not
     * depend on its node's position.
     */
    public int lineX;// 连线X
    public int lineY;// 连线Y
    public int lineWidth;// 连线宽
    public int lineHeight;// 连线高

    public String getBigNodeType() {
        return bigNodeType;
    }

    public int getLineHeight() {
        return lineHeight;
    }

    public int getLineWidth() {
        return lineWidth;
    }

    public int getLineX() {
        return lineX;
    }

    public int getLineY() {
        return lineY;
    }

    public int getNodeX() {
        return nodeX;
    }

    public int getNodeY() {
        return nodeY;
    }

    public String getUrl() {
        return url;
    }
}
