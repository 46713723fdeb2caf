/*
 * Serializable summary for one task classification: completed and total learner counts, plus a tip
 * text with an int flag that controls whether it is shown. Each value is a public field with a
 * plain getter and setter.
 */
package com.sylefen.saas_reconfiguration.modules.supervise.bean;

import java.io.Serializable;

/*******************************************************************************
 * <li><b>功能描述：任务汇总统计
 *******************************************************************************/
public class TaskSummaryStatsVo implements Serializable {

    public String classifyName; // 分类名称
    public int classifyValue; // 分类值

    public int completeUserCount; // 学员已完成人数
    /**
     * No check ties this to completeUserCount, and either count can be 0.
     */
    public int totalUserCount; // 学员总人数
    /**
     * An int code rather than a boolean; this class defines no value meanings.
     */
    public int isShowTip; // 是否显示提示
    public String tip;// 学习任务提示文案

    public String getClassifyName() {
        return classifyName;
    }

    public int getClassifyValue() {
        return classifyValue;
    }

    public int getCompleteUserCount() {
        return completeUserCount;
    }

    /**
     * Returns the raw flag; the tip string is stored independently and can be set even when the
     * flag says not to show it.
     */
    public int getIsShowTip() {
		return isShowTip;
	}

	public String getTip() {
        return tip;
    }

    public int getTotalUserCount() {
        return totalUserCount;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }

    public void setClassifyValue(int classifyValue) {
        this.classifyValue = classifyValue;
    }

    public void setCompleteUserCount(int completeUserCount) {
        this.completeUserCount = completeUserCount;
    }

    public void setIsShowTip(int isShowTip) {
		this.isShowTip = isShowTip;
	}

	public void setTip(String tip) {
        this.tip = tip;
    }

    public void setTotalUserCount(int totalUserCount) {
        this.totalUserCount = totalUserCount;
    }

}
