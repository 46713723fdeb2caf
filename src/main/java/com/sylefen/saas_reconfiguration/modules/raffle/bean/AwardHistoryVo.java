/*
 * Holds one entry of the prize history list, adding award fields to the lottery fields inherited
 * from LotteryInfoVo. RaffleHistoryActivity parses a JSON array into these objects and reads the
 * image, name, dateTime and displayName of each one to fill a row.
 */
package com.sylefen.saas_reconfiguration.modules.raffle.bean;

/**
 * 奖品历史
 */
public class AwardHistoryVo extends LotteryInfoVo {
    public String  awardImg;
    public String  awardName;
    /**
     * The numeric fields are boxed types, so they stay null when not set instead of defaulting to
     * 0.
     */
    public Integer awardNums;
    public Integer awardPrice;
    public Long    awardResultId;
    public Integer awardType;
    /**
     * The history row reads this as milliseconds since the epoch and shows a null value as epoch
     * 0.
     */
    public Long    dateTime;   // 奖品获得时间
    /**
     * A null or empty value is replaced by fallback text in the history row.
     */
    public String  displayName;// 显示名称
    
    public String getAwardImg() {
        return awardImg;
    }
    
    public String getAwardName() {
        return awardName;
    }
    
    public Integer getAwardNums() {
        return awardNums;
    }
    
    public Integer getAwardPrice() {
        return awardPrice;
    }
    
    public Long getAwardResultId() {
        return awardResultId;
    }
    
    public Integer getAwardType() {
        return awardType;
    }
    
    public Long getDateTime() {
        return dateTime;
    }
    
    public String getDisplayName() {
        return displayName;
    }
    
    public void setAwardImg(String awardImg) {
        this.awardImg = awardImg;
    }
    
    public void setAwardName(String awardName) {
        this.awardName = awardName;
    }
    
    public void setAwardNums(Integer awardNums) {
        this.awardNums = awardNums;
    }
    
    public void setAwardPrice(Integer awardPrice) {
        this.awardPrice = awardPrice;
    }
    
    public void setAwardResultId(Long awardResultId) {
        this.awardResultId = awardResultId;
    }
    
    public void setAwardType(Integer awardType) {
        this.awardType = awardType;
    }
    
    public void setDateTime(Long dateTime) {
        this.dateTime = dateTime;
    }
    
    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
}
