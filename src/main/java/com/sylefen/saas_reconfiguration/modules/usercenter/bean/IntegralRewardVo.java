/*
 * Serializable points reward entry with a title, description, requirement text and image address,
 * all plain strings read through getters.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.bean;

import java.io.Serializable;

/**
 * 积分奖励
 */
public class IntegralRewardVo implements Serializable {

    public static final long serialVersionUID = 1L;

    public String title;// 标题
    public String description;// 说明
    public String requirement;// 条件
    public String imgUrl;// 图片

    public String getDescription() {
        return description;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getRequirement() {
        return requirement;
    }

    public String getTitle() {
        return title;
    }
}
