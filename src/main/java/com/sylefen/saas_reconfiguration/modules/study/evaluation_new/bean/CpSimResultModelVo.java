/*
 * Represents one ability-item node of a simulated result. It has the same scalar fields as
 * CpSimResultComVo, plus comList, which holds the CpSimResultComVo rows under this node.
 * CpSimResultVo keeps these nodes in modelList, so a report is read as CpSimResultVo, then
 * modelList, then comList. Accessors hand fields in and out directly, with no checks or copies.
 */
package com.sylefen.saas_reconfiguration.modules.study.evaluation_new.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 能力项模拟结果VO
 *
 */
public class CpSimResultModelVo implements Serializable
{
    /**
     * A primitive long that reads 0 until set.
     */
    public long                           id;
    
    /**
     * 模拟结果ID
     */
    public long                           resultId;
    
    /**
     * 评估等级ID
     */
    public long                           levelId;
    
    /**
     * 评估等级名称
     */
    public String                         levelItemName;
    
    /**
     * 能力项ID
     */
    public long                           levelItemId;
    
    /**
     * 能力项名称
     */
    public String                         name;
    
    /**
     * 最终得分
     */
    public String                         score;
    
    /**
     * 评估等级是否必选
     * 1:必选，2：不必选
     */
    public int                            levelIsCompulsory;
    
    /**
     * Null until setComList is called. Code that walks the report must allow for a node with no
     * child list.
     */
    public List<CpSimResultComVo> comList;
    
    /**
     * Returns the stored list reference itself, so a caller that changes the returned list also
     * changes this node's children.
     */
    public List<CpSimResultComVo> getComList()
    {
        return comList;
    }
    
    public long getId()
    {
        return id;
    }
    
    public long getLevelId()
    {
        return levelId;
    }
    
    /**
     * It reads 0 when unset, which is outside the 1 and 2 values described on the field.
     */
    public int getLevelIsCompulsory()
    {
        return levelIsCompulsory;
    }
    
    public long getLevelItemId()
    {
        return levelItemId;
    }
    
    public String getLevelItemName()
    {
        return levelItemName;
    }
    
    public String getName()
    {
        return name;
    }
    
    public long getResultId()
    {
        return resultId;
    }
    
    /**
     * Text, not a number, so callers that compare or total scores must parse it themselves.
     */
    public String getScore()
    {
        return score;
    }
    
    /**
     * Keeps the given reference rather than a copy, so later changes to that list show up here.
     * Null is accepted as well.
     */
    public void setComList(List<CpSimResultComVo> comList)
    {
        this.comList = comList;
    }
    
    public void setId(long id)
    {
        this.id = id;
    }
    
    public void setLevelId(long levelId)
    {
        this.levelId = levelId;
    }
    
    public void setLevelIsCompulsory(int levelIsCompulsory)
    {
        this.levelIsCompulsory = levelIsCompulsory;
    }
    
    public void setLevelItemId(long levelItemId)
    {
        this.levelItemId = levelItemId;
    }
    
    public void setLevelItemName(String levelItemName)
    {
        this.levelItemName = levelItemName;
    }
    
    public void setName(String name)
    {
        this.name = name;
    }
    
    public void setResultId(long resultId)
    {
        this.resultId = resultId;
    }
    
    public void setScore(String score)
    {
        this.score = score;
    }
}
