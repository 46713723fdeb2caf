package com.sylefen.saas_reconfiguration.modules.workstation.bean;

import java.io.Serializable;

/**
 * 应用简述中的一条：名称和内容
 */
public class AppsKVVo implements Serializable {

    public static final long serialVersionUID = 1L;

    public String key;// 名称
    public String value;// 内容

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
