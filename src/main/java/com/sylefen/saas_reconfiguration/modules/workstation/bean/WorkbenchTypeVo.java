package com.sylefen.saas_reconfiguration.modules.workstation.bean;

import java.io.Serializable;

/**
 * 工作台记录类型（页签）
 * When isShowNumber is 1 the tab shows number after the name.
 */
public class WorkbenchTypeVo implements Serializable {

    public static final long serialVersionUID = 1L;

    public String name;// 类型名称
    public int value;// 类型值
    public int number;// 数量
    public int isShowNumber;// 是否显示数量，1为显示

    public int getIsShowNumber() {
        return isShowNumber;
    }

    public String getName() {
        return name;
    }

    public int getNumber() {
        return number;
    }

    public int getValue() {
        return value;
    }
}
