/*
 * Publisher of materials or topics, with id, nickname, avatar URL, sex code and a short bio.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean;

import java.io.Serializable;

/**
 * 资料、话题等的发布者
 */
public class User implements Serializable {

    public static final long serialVersionUID = 1L;

    /**
     * A String id, unlike the long userid in StudentInfoVo.
     */
    public String userId;// 用户ID
    public String nickName;// 昵称
    public String avasterURL;// 头像
    public int sex;// 性别
    public String remark;// 个人简介

    public String getAvasterURL() {
        return avasterURL;
    }

    public String getNickName() {
        return nickName;
    }

    public String getRemark() {
        return remark;
    }

    public int getSex() {
        return sex;
    }

    public String getUserId() {
        return userId;
    }
}
