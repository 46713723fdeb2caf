package com.sylefen.saas_reconfiguration.modules.workstation.bean;

import java.io.Serializable;

/**
 * 应用抄送信息
 */
public class CcInfoVo implements Serializable {

    public static final long serialVersionUID = 1L;

    public int total;// 抄送人数

    public int getTotal() {
        return total;
    }
}
