/*
 * Carries one user's record for a sign definition: who the user is, which definition it belongs to
 * (id and name), the sign state and three time values. It has public fields with getters and
 * setters and no logic. No serialVersionUID is declared, so Java derives one from the class's
 * shape, and changing the fields changes that value.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean;

import java.io.Serializable;

public class UserSignVo implements Serializable {

    /**
     * Codes for signState. Nothing checks that signState holds one of them, and an unset int field
     * reads as 0, which matches none.
     */
    public static final int SIGN_STATE_SIGNED = 1;
    public static final int SIGN_STATE_NOT_SIGN = 2;
    public static final int SIGN_STATE_LATE = 3;

    public long userId;
    public String nickName;
    public String avatarUrl;
    public String realName;
    /**
     * gender is an int here, unlike the String gender in UserInfoVo.
     */
    public int gender;
    public String signDefineName;
    public long signDefineId;
    /**
     * Compare against the SIGN_STATE_ constants above.
     */
    public int signState;
    /**
     * signTime, startTime and endTime are raw long values stored as given; no ordering between
     * them is checked here.
     */
    public long signTime;
    public long startTime;
    public long endTime;

    public long getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getRealName() {
        return realName;
    }

    public int getGender() {
        return gender;
    }

    public String getSignDefineName() {
        return signDefineName;
    }

    public long getSignDefineId() {
        return signDefineId;
    }

    public int getSignState() {
        return signState;
    }

    public long getSignTime() {
        return signTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setSignDefineName(String signDefineName) {
        this.signDefineName = signDefineName;
    }

    public void setSignDefineId(long signDefineId) {
        this.signDefineId = signDefineId;
    }

    public void setSignState(int signState) {
        this.signState = signState;
    }

    public void setSignTime(long signTime) {
        this.signTime = signTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
