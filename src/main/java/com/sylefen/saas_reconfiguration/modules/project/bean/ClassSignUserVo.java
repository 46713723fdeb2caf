/*
 * Describes one user's entry in a sign-in list as a serializable value object: names, sign-in
 * state and time, and user id, each a public field with a getter and setter.
 */
package com.sylefen.saas_reconfiguration.modules.project.bean;

import java.io.Serializable;

/**
 * 签到人员
 */
public class ClassSignUserVo implements Serializable {

    public String nickName;

    public String realName;
    /**
     * 签到状态
     */
    public int    signState;

    public long signTime;
    public long userId;

    public String getNickName() {
        return nickName;
    }

    public String getRealName() {
        return realName;
    }

    /**
     * Returns the raw int; this class defines no constants for the states and does not limit the
     * range.
     */
    public int getSignState() {
        return signState;
    }

    public long getSignTime() {
        return signTime;
    }

    public long getUserId() {
        return userId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setSignState(int signState) {
        this.signState = signState;
    }

    public void setSignTime(long signTime) {
        this.signTime = signTime;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
