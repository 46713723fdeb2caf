/*
 * A material column (tag category) with a String id and a display name, read through getters.
 */
package com.sylefen.saas_reconfiguration.modules.grassroots_star.bean;

import java.io.Serializable;

/**
 * 资料栏目（标签分类）
 */
public class UserLibraryClassifyVo implements Serializable {

    public static final long serialVersionUID = 1L;

    public String id;// 栏目ID
    public String name;// 栏目名称

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
