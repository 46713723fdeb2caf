/*
 * Reports the caller's own ranking: whether the deadline has passed, the share of colleagues
 * surpassed as text, and the user's own AppsRankInfoVo row. Unlike most sibling beans, it does not
 * implement Serializable.
 */
package com.sylefen.saas_reconfiguration.modules.workstation.bean;

/**
 * app我的排名返回参数
 */

public class AppsMyRankVo {
    public int              isFinished;//是否截止 0:未截止 1:已截止
    public String           surpassRate;//超越的同事百分比
    public AppsRankInfoVo submitUserRank;

    public int getIsFinished() {
        return isFinished;
    }

    public AppsRankInfoVo getSubmitUserRank() {
        return submitUserRank;
    }

    public String getSurpassRate() {
        return surpassRate;
    }

    public void setIsFinished(int isFinished) {
        this.isFinished = isFinished;
    }

    public void setSubmitUserRank(AppsRankInfoVo submitUserRank) {
        this.submitUserRank = submitUserRank;
    }

    public void setSurpassRate(String surpassRate) {
        this.surpassRate = surpassRate;
    }
}
