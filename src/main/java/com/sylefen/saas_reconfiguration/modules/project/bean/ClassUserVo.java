/*
 * Describes one member of a class as a serializable value object: avatar, gender, names, join time
 * and two ids, each a public field with a getter and setter.
 */
package com.sylefen.saas_reconfiguration.modules.project.bean;

import java.io.Serializable;

/**
 * 班级成员
 */
public class ClassUserVo implements Serializable {

    public String avatarUrl;
    /**
     * 班级用户表主键ID
     */
    public long   classUserId;

    /**
     * A raw int; the class defines no constants for its values and accepts any.
     */
    public int    gender;

    /**
     * 加入时间
     */
    public long joinTime;

    public String nickName;

    public String realName;
    /**
     * 用户ID
     */
    public long   userId;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    /**
     * Returns the member record key, kept in a field separate from userId; neither is derived from
     * the other here.
     */
    public long getClassUserId() {
        return classUserId;
    }

    public int getGender() {
        return gender;
    }

    /**
     * Join time as a long with no unit fixed by this class.
     */
    public long getJoinTime() {
        return joinTime;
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

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setClassUserId(long classUserId) {
        this.classUserId = classUserId;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setJoinTime(long joinTime) {
        this.joinTime = joinTime;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

}
