package com.sylefen.saas_reconfiguration.modules.workstation.bean;

import java.io.Serializable;

/**
 * 应用接收信息
 */
public class ToInfoVo implements Serializable {

    public static final long serialVersionUID = 1L;

    public int total;// 接收人数

    public int getTotal() {
        return total;
    }
}
