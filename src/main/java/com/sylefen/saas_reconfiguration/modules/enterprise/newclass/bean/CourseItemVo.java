/*
 * One entry in a class's course grouping. It pairs the item's own id with the id, name and type of
 * the resource it points to. It also holds the column it sits under, whether it is required and
 * its completion state. All fields are read through getters only.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean;

import java.io.Serializable;

/**
 * 班级课程分组中的一项
 * resourceType: 1 课堂, 2 全局测试, 3 阶段测试, 4 问卷, 5 作业, 8 其他. isCompulsory is "Y" for a
 * required item.
 */
public class CourseItemVo implements Serializable {

    public static final long serialVersionUID = 1L;

    public long id;// 课程项ID
    public long resourceId;// 资源ID
    public String resourceName;// 资源名称
    public int resourceType;// 资源类型
    public String columnName;// 栏目名称
    /**
     * Compared as text, so a lowercase "y" or a null value does not count as required.
     */
    public String isCompulsory;// 是否必修，Y为必修
    public int state;// 完成状态

    public String getColumnName() {
        return columnName;
    }

    public long getId() {
        return id;
    }

    public String getIsCompulsory() {
        return isCompulsory;
    }

    public long getResourceId() {
        return resourceId;
    }

    public String getResourceName() {
        return resourceName;
    }

    public int getResourceType() {
        return resourceType;
    }

    public int getState() {
        return state;
    }
}
