/*
 * Holds the reply to starting a lottery: which lottery, an integer result type and a ticket
 * string.
 */
package com.sylefen.saas_reconfiguration.modules.raffle.bean;

/**
 * 抽奖返回信息
 */
public class LotteryStartResultVo {
    public long   lotteryId;
    public int    resultType;
    /**
     * The only reference field here, so it is null when not set; the other two fields default to
     * 0.
     */
    public String ticket;
    
    public long getLotteryId() {
        return lotteryId;
    }
    
    public int getResultType() {
        return resultType;
    }
    
    public String getTicket() {
        return ticket;
    }
    
    public void setLotteryId(long lotteryId) {
        this.lotteryId = lotteryId;
    }
    
    public void setResultType(int resultType) {
        this.resultType = resultType;
    }
    
    public void setTicket(String ticket) {
        this.ticket = ticket;
    }
}
