/*
 * Carries one scored ability-item row of a simulated result: ids that link it to the result, the
 * level and the item, their names, and a score kept as text. It is the element type of
 * CpSimResultModelVo.comList. Its fields are public and its accessors copy and check nothing. No
 * serialVersionUID is declared, so Java computes one from the class structure, and any change to
 * the members changes that value.
 */
package com.sylefen.saas_reconfiguration.modules.study.evaluation_new.bean;

import java.io.Serializable;

public class CpSimResultComVo implements Serializable
{
    /**
     * A primitive long, so it is 0 until set.
     */
    public long              id;
    
    /**
     * 模拟结果ID
     */
    public long              resultId;
    
    /**
     * 评估等级ID
     */
    public long              levelId;
    
    /**
     * 评估等级名称
     */
    public String            levelItemName;
    
    /**
     * 能力项ID
     */
    public long              levelItemId;
    
    /**
     * 能力项名称
     */
    public String            name;
    
    /**
     * 最终得分
     */
    public String            score;
    
    /**
     * 评估等级是否必选
     * 1:必选，2：不必选
     */
    public int               levelIsCompulsory;
    
    public long getId()
    {
        return id;
    }
    
    public long getLevelId()
    {
        return levelId;
    }
    
    /**
     * Returns the stored int as is. It is 0 when never set, which is neither the 1 nor the 2
     * described on the field.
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
     * The score is a String, so callers that need arithmetic must parse it, and it is null when
     * never set.
     */
    public String getScore()
    {
        return score;
    }
    
    public void setId(long id)
    {
        this.id = id;
    }
    
    public void setLevelId(long levelId)
    {
        this.levelId = levelId;
    }
    
    /**
     * No check restricts the value to 1 or 2.
     */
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
