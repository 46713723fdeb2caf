/*
 * Serializable year choice that pairs a display label in key with a value string, each read
 * through its getter.
 */
package com.sylefen.saas_reconfiguration.modules.supervise.bean;

import java.io.Serializable;

/**
 * 年份选项：显示名称和值
 */
public class YearOptionVo implements Serializable {

    public static final long serialVersionUID = 1L;

    public String key;// 显示名称
    public String value;// 值

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
