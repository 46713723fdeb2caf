/*
 * Holds a single total of points values as text, returned exactly as set.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.bean;

/**
 * 学习积分汇总
 */
public class StudyScoreDetailStatsVo {

    //积分值总和
    public String sumValue;

    public String getSumValue() {
        return sumValue;
    }

    public void setSumValue(String sumValue) {
        this.sumValue = sumValue;
    }

}
