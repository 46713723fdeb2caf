/*
 * Serializable study-score summary line. The score is held as a string, so any arithmetic on it
 * needs parsing first.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.bean;

import java.io.Serializable;

/**
 * 学分汇总项：名称和分值
 */
public class StudyScoreSummaryItemVo implements Serializable {

    public static final long serialVersionUID = 1L;

    public String name;// 名称
    public String value;// 分值

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
