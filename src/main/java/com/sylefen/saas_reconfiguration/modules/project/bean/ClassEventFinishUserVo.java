/*
 * Plain serializable record of one member who completed a class event: the id, both names, the
 * avatar address and gender.
 */
package com.sylefen.saas_reconfiguration.modules.project.bean;

import java.io.Serializable;

/**
 * 班级活动完成成员
 */
public class ClassEventFinishUserVo implements Serializable {

    /**
     * Fixed so serialized copies still match after compatible edits to the fields.
     */
    public static final long serialVersionUID = 1L;

    public long userId;// 用户ID
    public String nickName;// 昵称
    public String realName;// 姓名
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

    public String getRealName() {
        return realName;
    }

    public long getUserId() {
        return userId;
    }
}
