/*
 * Serializable study-score filter option pairing a display name with a value string, both read
 * through getters.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.bean;

import java.io.Serializable;

/**
 * 学分筛选项：名称和值
 */
public class StudyScoreFilterItemVo implements Serializable {

    public static final long serialVersionUID = 1L;

    public String name;// 名称
    public String value;// 值

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
