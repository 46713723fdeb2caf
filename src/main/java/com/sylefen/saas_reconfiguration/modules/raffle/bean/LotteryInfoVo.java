/*
 * Holds the basic fields of one lottery: its id, its name and its begin and end times.
 * AwardHistoryVo extends it to add award details.
 */
package com.sylefen.saas_reconfiguration.modules.raffle.bean;

/**
 * 抽奖信息
 */
public class LotteryInfoVo {
    /**
     * These are primitives, so they read as 0 when not set rather than null.
     */
    public long   beginTime;
    public long   endTime;
    public long   lotteryId;
    public String name;
    
    public long getBeginTime() {
        return beginTime;
    }
    
    public long getEndTime() {
        return endTime;
    }
    
    public long getLotteryId() {
        return lotteryId;
    }
    
    public String getName() {
        return name;
    }
    
    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }
    
    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
    
    public void setLotteryId(long lotteryId) {
        this.lotteryId = lotteryId;
    }
    
    public void setName(String name) {
        this.name = name;
    }
    
}
