/*
 * Describes one tier of a rank ladder: its position, the star range from startRank to endRank, and
 * the award for reaching it. Nothing here checks that startRank is at most endRank or that tiers
 * do not overlap.
 */
package com.sylefen.saas_reconfiguration.modules.pk.bean;

/**
 * 段位
 */
public class PkRankVo {
    /**
     * 第几段位
     */
    public int idx;

    /**
     * 开始星数
     */
    public int startRank;

    /**
     * 结束星数
     */
    public int endRank;

    /**
     * 每段奖励
     */
    public PkAwardVo awardInfo;

    public PkAwardVo getAwardInfo() {
        return awardInfo;
    }

    public int getEndRank() {
        return endRank;
    }

    public int getIdx() {
        return idx;
    }

    public int getStartRank() {
        return startRank;
    }

    public void setAwardInfo(PkAwardVo awardInfo) {
        this.awardInfo = awardInfo;
    }

    public void setEndRank(int endRank) {
        this.endRank = endRank;
    }

    public void setIdx(int idx) {
        this.idx = idx;
    }

    public void setStartRank(int startRank) {
        this.startRank = startRank;
    }
}
