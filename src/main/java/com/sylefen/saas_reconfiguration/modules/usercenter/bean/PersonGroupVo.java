/*
 * Serializable person group with an id, name, description and logo address.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.bean;

import java.io.Serializable;

/**
 * 人员分组
 */
public class PersonGroupVo implements Serializable {

    public static final long serialVersionUID = 1L;

    public String id;// 分组ID
    public String name;// 分组名称
    public String description;// 说明
    public String logoUrl;// 图标

    public String getDescription() {
        return description;
    }

    public String getId() {
        return id;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getName() {
        return name;
    }

    /**
     * id, name and description have setters so callers can build or edit a group; logoUrl has none
     * and changes only through the public field or deserialization.
     */
    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
