/*
 * Holds one sign-in session's definition and its tallies: title, time window, rate text, and late,
 * signed, unsigned and total counts, with getters and setters that pass values through unchanged.
 * No serialVersionUID is declared, so Java serialization derives one from the class shape, and
 * changing the fields can stop older serialized instances from being read.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean;

import java.io.Serializable;

/**
 * 签到定义Vo
 */
@SuppressWarnings("serial")
public class SignDefineVo implements Serializable {
    /**
     * This is the only boxed numeric field, so only id can be null; the other numbers read as 0
     * when unset.
     */
    public Long id; // 签到Id

    public String name; // 签到标题

    public long beginTime; // 开始时间

    public long endTime; // 结束时间

    /**
     * Stored as text and not computed here from signCount and totalCount.
     */
    public String signInRate; // 签到率

    public int lateCount; // 迟到数

    public int signCount; // 已签到数

    /**
     * The counts are independent fields, so totalCount need not equal signCount plus unSignCount.
     */
    public int totalCount; // 总签数

    public int unSignCount; // 未签到数

    public long latestUpdateTime; // 最新更新时间

    /**
     * 签到开始时间
     */
    public long getBeginTime() {
        return beginTime;
    }

    /**
     * 签到结束时间
     */
    public long getEndTime() {
        return endTime;
    }

    /**
     * 签到Id
     */
    public Long getId() {
        return id;
    }

    /**
     * 迟到数
     */
    public int getLateCount() {
        return lateCount;
    }

    /**
     * 最新更新时间
     */
    public long getLatestUpdateTime() {
        return latestUpdateTime;
    }

    /**
     * 签到标题
     */
    public String getName() {
        return name;
    }

    /**
     * 已签到数
     */
    public int getSignCount() {
        return signCount;
    }

    /**
     * 签到率
     */
    public String getSignInRate() {
        return signInRate;
    }

    /**
     * 总签到数
     */
    public int getTotalCount() {
        return totalCount;
    }

    /**
     * 未签到数
     */
    public int getUnSignCount() {
        return unSignCount;
    }

    /**
     * No setter checks that beginTime comes before endTime.
     */
    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLateCount(int lateCount) {
        this.lateCount = lateCount;
    }

    public void setLatestUpdateTime(long latestUpdateTime) {
        this.latestUpdateTime = latestUpdateTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSignCount(int signCount) {
        this.signCount = signCount;
    }

    public void setSignInRate(String signInRate) {
        this.signInRate = signInRate;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setUnSignCount(int unSignCount) {
        this.unSignCount = unSignCount;
    }
}
