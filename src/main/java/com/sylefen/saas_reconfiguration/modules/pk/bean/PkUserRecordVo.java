/*
 * Describes a user's record at one level: the level, matches played and won, and current rank. Its
 * userInfo field has this same type, so records can nest one inside another as deep as callers
 * link them.
 */
package com.sylefen.saas_reconfiguration.modules.pk.bean;

/**
 * 用户在某个段位的记录
 */
public class PkUserRecordVo {
    /**
     * 用户信息
     */
    public PkUserRecordVo userInfo;

    /**
     * 段位信息
     */
    public PkLevelVo lvInfo;

    /**
     * 总场次
     */
    public int totalNum;

    /**
     * 赢的场次
     */
    public int winNum;

    /**
     * 当前排名
     */
    public int rank;

    /**
     * Returns the stored PkLevelVo as is, with no copy, so changes through it affect this record.
     */
    public PkLevelVo getLvInfo() {
        return lvInfo;
    }

    public int getRank() {
        return rank;
    }

    public int getTotalNum() {
        return totalNum;
    }

    /**
     * Returns the nested record of the same type, which is null unless a caller set it.
     */
    public PkUserRecordVo getUserInfo() {
        return userInfo;
    }

    public int getWinNum() {
        return winNum;
    }

    public void setLvInfo(PkLevelVo lvInfo) {
        this.lvInfo = lvInfo;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public void setUserInfo(PkUserRecordVo userInfo) {
        this.userInfo = userInfo;
    }

    public void setWinNum(int winNum) {
        this.winNum = winNum;
    }
}
