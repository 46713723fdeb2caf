/*
 * Serializable department level for the leaderboard picker, holding the department id and name as
 * strings, exposed only through getters.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.bean;

import java.io.Serializable;

/**
 * 排行榜可选的部门层级
 */
public class DeptHierarchyVo implements Serializable {

    public static final long serialVersionUID = 1L;

    public String deptId;// 部门ID
    public String deptName;// 部门名称

    public String getDeptId() {
        return deptId;
    }

    public String getDeptName() {
        return deptName;
    }
}
