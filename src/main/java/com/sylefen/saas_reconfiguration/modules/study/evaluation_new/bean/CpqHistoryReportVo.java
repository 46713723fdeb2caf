/*
 * Describes one row of a user's Cp evaluation history. A row ties an exam result to its
 * evaluation, its ability item and its user, and carries a join time held as a long and a score
 * held as text with a percent sign. Fields are public, and the accessors neither convert nor check
 * anything, so formatting the score and reading the time are left to callers.
 */
package com.sylefen.saas_reconfiguration.modules.study.evaluation_new.bean;

import java.io.Serializable;

public class CpqHistoryReportVo implements Serializable
{
    /**
     * 得分ID
     */
    public long              examResultId;
    
    /**
     * Cp评估ID
     */
    public long              cpqId;
    
    /**
     * Cp评估名称
     */
    public String            cpqName;
    
    /**
     * 参加时间
     */
    public long              joinTime;
    
    /**
     * 用户ID
     */
    public long              userId;
    
    /**
     * 能力项ID
     */
    public long              levelItemId;
    
    /**
     * 能力项名称
     */
    public String            levelItemName;
    
    /**
     * 得分 带百分号
     */
    public String            score;
    
    public long getCpqId()
    {
        return cpqId;
    }
    
    public String getCpqName()
    {
        return cpqName;
    }
    
    public long getExamResultId()
    {
        return examResultId;
    }
    
    /**
     * Returns the raw long, and this class fixes no unit or epoch for it.
     */
    public long getJoinTime()
    {
        return joinTime;
    }
    
    public long getLevelItemId()
    {
        return levelItemId;
    }
    
    public String getLevelItemName()
    {
        return levelItemName;
    }
    
    /**
     * The score includes its percent sign, so the sign must be removed before the text can be
     * parsed as a number.
     */
    public String getScore()
    {
        return score;
    }
    
    public long getUserId()
    {
        return userId;
    }
    
    public void setCpqId(long cpqId)
    {
        this.cpqId = cpqId;
    }
    
    public void setCpqName(String cpqName)
    {
        this.cpqName = cpqName;
    }
    
    public void setExamResultId(long examResultId)
    {
        this.examResultId = examResultId;
    }
    
    public void setJoinTime(long joinTime)
    {
        this.joinTime = joinTime;
    }
    
    public void setLevelItemId(long levelItemId)
    {
        this.levelItemId = levelItemId;
    }
    
    public void setLevelItemName(String levelItemName)
    {
        this.levelItemName = levelItemName;
    }
    
    public void setScore(String score)
    {
        this.score = score;
    }
    
    /**
     * Any long is accepted, and the value is 0 when never set.
     */
    public void setUserId(long userId)
    {
        this.userId = userId;
    }
    
}
