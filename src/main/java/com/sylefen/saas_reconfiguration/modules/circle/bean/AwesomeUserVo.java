/*
 * Serializable holder for one user who liked something: public id, nickname, avatar URL and gender
 * fields, each also read through a getter that returns it unchanged.
 */
package com.sylefen.saas_reconfiguration.modules.circle.bean;

import java.io.Serializable;

/**
 * 点赞用户
 */
public class AwesomeUserVo implements Serializable {

    /**
     * Objects serialized under one value fail to deserialize if this number is changed.
     */
    public static final long serialVersionUID = 1L;

    public long userId;// 用户ID
    public String nickName;// 昵称
    public String avatarUrl;// 头像
    public int gender;// 性别

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public int getGender() {
        return gender;
    }

    public String getNickName() {
        return nickName;
    }

    public long getUserId() {
        return userId;
    }
}
