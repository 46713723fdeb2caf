/*
 * Holds the summary of one sign-in task as a serializable value object: its id, title, time span,
 * last update time and head counts, plus a rate kept as text. Values are only stored and returned;
 * the class computes nothing from them.
 */
package com.sylefen.saas_reconfiguration.modules.project.bean;

import java.io.Serializable;

/**
 * 签到统计
 */
public class ClassSignStatisticsVo implements Serializable {

    /**
     * Begin and end of the sign-in window as longs; the class fixes no unit and does not check
     * that beginTime precedes endTime.
     */
    public long beginTime;
    public long endTime;
    /**
     * 最后操作时间
     */
    public long lastUpdateTime;
    /**
     * 迟到人数
     */
    public int  lateCount;
    /**
     * 已签到人数
     */
    public int  signCount;
    /**
     * 签到主键ID
     */
    public long signId;

    /**
     * 签到标题
     */
    public String signName;
    /**
     * 签到率
     */
    public String signRate;
    /**
     * 未签到人数
     */
    public int    unSignCount;
    /**
     * 应签到总人数
     */
    public int    userCount;

    public long getBeginTime() {
        return beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public int getLateCount() {
        return lateCount;
    }

    public int getSignCount() {
        return signCount;
    }

    public long getSignId() {
        return signId;
    }

    public String getSignName() {
        return signName;
    }

    /**
     * Returns the stored text as is; it is never derived from signCount and userCount, so it
     * matches them only if whoever fills this object keeps them in step.
     */
    public String getSignRate() {
        return signRate;
    }

    /**
     * Stored apart from the other counts; nothing here keeps signCount plus unSignCount equal to
     * userCount.
     */
    public int getUnSignCount() {
        return unSignCount;
    }

    public int getUserCount() {
        return userCount;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setLateCount(int lateCount) {
        this.lateCount = lateCount;
    }

    public void setSignCount(int signCount) {
        this.signCount = signCount;
    }

    public void setSignId(long signId) {
        this.signId = signId;
    }

    public void setSignName(String signName) {
        this.signName = signName;
    }

    public void setSignRate(String signRate) {
        this.signRate = signRate;
    }

    public void setUnSignCount(int unSignCount) {
        this.unSignCount = unSignCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }
}
