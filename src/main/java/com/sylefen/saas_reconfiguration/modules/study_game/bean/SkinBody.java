/*
 * Groups four parts: lists of NodeXyPath, NodeBig and NodeSmall entries, and one NodeBackground.
 * Nothing in this class ties the lists' sizes or order together, and every field is null until
 * set. GameDetailVo holds one of these in its skinBody field.
 */
package com.sylefen.saas_reconfiguration.modules.study_game.bean;

import java.io.Serializable;
import java.util.List;

public class SkinBody implements Serializable {


    /**
     * Getters return these lists by reference and setters store the caller's list without copying,
     * so both sides share one list.
     */
    public List<NodeXyPath> nodesXyPathList;
    public List<NodeBig> bigNodeList;
    public List<NodeSmall> smallNodeList;
    /**
     * A single object rather than a list, and null until setBackground or a direct field write.
     */
    public NodeBackground background;

    /**
     * 获取nodesXyPathList。
     * @return nodesXyPathList
     */
    public List<NodeXyPath> getNodesXyPathList() {
        return nodesXyPathList;
    }

    /**
     * 获取bigNodeList。
     * @return bigNodeList
     */
    public List<NodeBig> getBigNodeList() {
        return bigNodeList;
    }

    /**
     * 获取smallNodeList。
     * @return smallNodeList
     */
    public List<NodeSmall> getSmallNodeList() {
        return smallNodeList;
    }

    /**
     * 获取background。
     * @return background
     */
    public NodeBackground getBackground() {
        return background;
    }

    /**
     * 设置nodesXyPathList。
     * @param nodesXyPathList nodesXyPathList
     */
    public void setNodesXyPathList(List<NodeXyPath> nodesXyPathList) {
        this.nodesXyPathList = nodesXyPathList;
    }

    /**
     * 设置bigNodeList。
     * @param bigNodeList bigNodeList
     */
    public void setBigNodeList(List<NodeBig> bigNodeList) {
        this.bigNodeList = bigNodeList;
    }

    /**
     * 设置smallNodeList。
     * @param smallNodeList smallNodeList
     */
    public void setSmallNodeList(List<NodeSmall> smallNodeList) {
        this.smallNodeList = smallNodeList;
    }

    /**
     * 设置background。
     * @param background background
     */
    public void setBackground(NodeBackground background) {
        this.background = background;
    }

}
