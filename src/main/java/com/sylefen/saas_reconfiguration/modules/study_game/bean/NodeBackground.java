/*
 * Serializable holder for the background image address of a game map skin.
 */
package com.sylefen.saas_reconfiguration.modules.study_game.bean;

import java.io.Serializable;

/**
 * 闯关地图皮肤背景
 */
public class NodeBackground implements Serializable {

    public static final long serialVersionUID = 1L;

    public String url;// 背景图片

    public String getUrl() {
        return url;
    }
}
