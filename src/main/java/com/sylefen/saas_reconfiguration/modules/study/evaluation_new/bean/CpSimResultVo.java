/*
 * Top level of a simulated report for one Cp evaluation. It holds ids for the evaluation, its
 * result, the exam and the exam result, along with the evaluation name, the comLevel type and
 * modelList of CpSimResultModelVo nodes. TYPE_REQUIRED and TYPE_NOT_REQUIRED are the two
 * documented comLevel values, but no method here sets or checks comLevel against them.
 */
package com.sylefen.saas_reconfiguration.modules.study.evaluation_new.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 模拟结果VO
 *
 */
public class CpSimResultVo implements Serializable
{
    /**
     *  当前能力模型里面，存在必选能力项达标
     *  模拟报告只存在必选级别，必选能力项列表，以及等级（简称必选项）
     */
    public final static int                 TYPE_REQUIRED    = 1;
    
    /**
     * 当前能力模型里面，不存在必选能力项达标
     * 模拟报告只存在等级，但不依靠等级判断，返回结果为能力项列表（简称非必选项）
     */
    public final static int                 TYPE_NOT_REQUIRED = 2;
    
    /**
     * A primitive long, so it reads 0 until set.
     */
    public long                            cpqResultId;
    
    /**
     * Null until setCpqName is called.
     */
    public String                          cpqName;
    
    /**
     * 试卷结果id
     */
    public long                            examResultId;
    
    /**
     * Kept alongside examResultId. The two are set separately, and nothing here checks that they
     * match.
     */
    public long                            examId;
    
    /**
     * A primitive long that reads 0 when unset.
     */
    public long                            cpqId;
    
    /**
     * 完成级别等级
     * 等级类型
     * 1,必选
     * 2,非必选
     */
    public int                             comLevel;
    
    /**
     * 模拟结果详细信息列表
     */
    public List<CpSimResultModelVo> modelList;
    
    /**
     * Returns whatever was stored. A value other than TYPE_REQUIRED (1) or TYPE_NOT_REQUIRED (2),
     * such as 0 when never set, is passed on unchanged.
     */
    public int getComLevel()
    {
        return comLevel;
    }
    
    public long getCpqId()
    {
        return cpqId;
    }
    
    public String getCpqName()
    {
        return cpqName;
    }
    
    public long getCpqResultId()
    {
        return cpqResultId;
    }
    
    public long getExamId()
    {
        return examId;
    }
    
    public long getExamResultId()
    {
        return examResultId;
    }
    
    /**
     * Returns the stored reference, or null before setModelList has been called.
     */
    public List<CpSimResultModelVo> getModelList()
    {
        return modelList;
    }
    
    /**
     * No check limits the value to the two TYPE constants.
     */
    public void setComLevel(int comLevel)
    {
        this.comLevel = comLevel;
    }
    
    public void setCpqId(long cpqId)
    {
        this.cpqId = cpqId;
    }
    
    public void setCpqName(String cpqName)
    {
        this.cpqName = cpqName;
    }
    
    public void setCpqResultId(long cpqResultId)
    {
        this.cpqResultId = cpqResultId;
    }
    
    public void setExamId(long examId)
    {
        this.examId = examId;
    }
    
    public void setExamResultId(long examResultId)
    {
        this.examResultId = examResultId;
    }
    
    /**
     * Stores the caller's list itself, not a copy, and null is accepted.
     */
    public void setModelList(List<CpSimResultModelVo> modelList)
    {
        this.modelList = modelList;
    }
}
