/*
 * Pairs a user's profile with their record in the current season. That record holds its own
 * PkUserInfoVo, so user data can appear in both places.
 */
package com.sylefen.saas_reconfiguration.modules.pk.bean;

public class PkUserIndexVo {
    public PkUserSeasonVo currSeasonRecord;
    public PkUserInfoVo userInfo;

    public PkUserSeasonVo getCurrSeasonRecord() {
        return currSeasonRecord;
    }

    public PkUserInfoVo getUserInfo() {
        return userInfo;
    }

    public void setCurrSeasonRecord(PkUserSeasonVo currSeasonRecord) {
        this.currSeasonRecord = currSeasonRecord;
    }

    public void setUserInfo(PkUserInfoVo userInfo) {
        this.userInfo = userInfo;
    }
}
