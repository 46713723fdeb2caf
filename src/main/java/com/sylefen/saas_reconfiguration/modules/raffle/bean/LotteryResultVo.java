/*
 * Holds the outcome of a lottery draw: the awards involved, the ids of the result, the lottery and
 * the winning award, and an integer result type. Its meaning is not defined in this class.
 */
package com.sylefen.saas_reconfiguration.modules.raffle.bean;

import java.util.List;

/**
 * 抽奖结果
 */
public class LotteryResultVo {
    /**
     * The only reference field here, so it is null when not set. The getter hands back this same
     * list rather than a copy, so changes made through it affect this object.
     */
    public List<AwardDetailVo> awardList;
    public long                awardResultId;
    public long                lotteryId;
    public int                 resultType;
    /**
     * This is a primitive, so it reads as 0 when not set.
     */
    public long                winAwardId;
    
    public List<AwardDetailVo> getAwardList() {
        return awardList;
    }
    
    public long getAwardResultId() {
        return awardResultId;
    }
    
    public long getLotteryId() {
        return lotteryId;
    }
    
    public int getResultType() {
        return resultType;
    }
    
    public long getWinAwardId() {
        return winAwardId;
    }
    
    public void setAwardList(List<AwardDetailVo> awardList) {
        this.awardList = awardList;
    }
    
    public void setAwardResultId(long awardResultId) {
        this.awardResultId = awardResultId;
    }
    
    public void setLotteryId(long lotteryId) {
        this.lotteryId = lotteryId;
    }
    
    public void setResultType(int resultType) {
        this.resultType = resultType;
    }
    
    public void setWinAwardId(long winAwardId) {
        this.winAwardId = winAwardId;
    }
    
}
