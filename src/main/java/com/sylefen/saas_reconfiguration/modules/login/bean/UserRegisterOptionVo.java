/*
 * Option with a numeric id and display name; DepartmentPositionListActivity ticks rows by id and
 * returns both fields as its result.
 */
package com.sylefen.saas_reconfiguration.modules.login.bean;

import java.io.Serializable;

/**
 * 注册、个人资料中的选项（如学历）
 */
public class UserRegisterOptionVo implements Serializable {

    public static final long serialVersionUID = 1L;

    public long id;// 选项ID
    public String name;// 选项名称

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
