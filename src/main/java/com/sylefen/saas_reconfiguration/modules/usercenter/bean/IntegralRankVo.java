/*
 * Serializable points level: its number, the minimum and maximum scores that bound it, and its
 * title. Nothing here checks that minScore is at or below maxScore.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.bean;

import java.io.Serializable;

/**
 * 积分等级
 */
public class IntegralRankVo implements Serializable {

    public static final long serialVersionUID = 1L;

    public int level;// 等级
    public int minScore;// 最低积分
    public int maxScore;// 最高积分
    public String title;// 称号

    public int getLevel() {
        return level;
    }

    public int getMaxScore() {
        return maxScore;
    }

    public int getMinScore() {
        return minScore;
    }

    public String getTitle() {
        return title;
    }
}
