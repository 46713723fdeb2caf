/*
 * Read-only descriptor for one learning-task tab: the label, the state value the tab selects, and
 * an optional count shown beside the label.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.bean;

import java.io.Serializable;

/**
 * 学习任务状态（页签）
 * When isShowNumber is 1 the tab shows number after the name.
 */
public class TaskStateVo implements Serializable {

    public static final long serialVersionUID = 1L;

    public String name;// 状态名称
    public int value;// 状态值
    /**
     * Held as a String, so no numeric formatting or range check is applied before it is shown.
     */
    public String number;// 数量
    public int isShowNumber;// 是否显示数量，1为显示

    public int getIsShowNumber() {
        return isShowNumber;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public int getValue() {
        return value;
    }
}
