/*
 * Links one season to a user's standing in it. PkUserIndexVo uses it as the current-season record.
 * Both fields start null and are filled only through the setters or by direct assignment.
 */
package com.sylefen.saas_reconfiguration.modules.pk.bean;

/**
 * 用户在某个赛季的记录
 */
public class PkUserSeasonVo {
    /**
     * 赛季信息
     */
    public PkSeasonVo seasonInfo;
    /**
     * 用户在段位的信息
     */
    public PkUserInfoVo userInfo;

    public PkSeasonVo getSeasonInfo() {
        return seasonInfo;
    }

    public PkUserInfoVo getUserInfo() {
        return userInfo;
    }

    public void setSeasonInfo(PkSeasonVo seasonInfo) {
        this.seasonInfo = seasonInfo;
    }

    public void setUserInfo(PkUserInfoVo userInfo) {
        this.userInfo = userInfo;
    }
}
