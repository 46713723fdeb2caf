/*
 * Holds a user's integral rank state: a level, the current and next rank names, current and next
 * scores as floats, and a list of accounting items. It does not implement Serializable, unlike its
 * sibling beans, so Java object serialization of it throws NotSerializableException. No method
 * derives one value from another, so nextScore is only what a caller set.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.bean;

import java.util.List;

public class UserIntegralInfoVo {
    public int level;
    public String curRankName;
    public String nextRankName;
    /**
     * These scores are float, so they keep about seven significant digits; for example, 16777217
     * stored here reads back as 16777216.
     */
    public float curScore;
    public float nextScore;
    public List<IntegralAccountingItemVo> accountingItems;

    public List<IntegralAccountingItemVo> getAccountingItems() {
        return accountingItems;
    }

    public String getCurRankName() {
        return curRankName;
    }

    public float getCurScore() {
        return curScore;
    }

    public int getLevel() {
        return level;
    }

    public String getNextRankName() {
        return nextRankName;
    }

    public float getNextScore() {
        return nextScore;
    }

    /**
     * Stores the caller's list reference without copying, so later changes to that list are
     * visible here.
     */
    public void setAccountingItems(List<IntegralAccountingItemVo> accountingItems) {
        this.accountingItems = accountingItems;
    }

    public void setCurRankName(String curRankName) {
        this.curRankName = curRankName;
    }

    public void setCurScore(float curScore) {
        this.curScore = curScore;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setNextRankName(String nextRankName) {
        this.nextRankName = nextRankName;
    }

    public void setNextScore(float nextScore) {
        this.nextScore = nextScore;
    }
}
