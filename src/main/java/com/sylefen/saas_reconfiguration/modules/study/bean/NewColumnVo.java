/*
 * Serializable course column entry holding a numeric id and a display name, both read through
 * getters.
 */
package com.sylefen.saas_reconfiguration.modules.study.bean;

import java.io.Serializable;

/**
 * 课程栏目
 */
public class NewColumnVo implements Serializable {

    public static final long serialVersionUID = 1L;

    public long columnId;// 栏目ID
    public String columnName;// 栏目名称

    public long getColumnId() {
        return columnId;
    }

    public String getColumnName() {
        return columnName;
    }
}
