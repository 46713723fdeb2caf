/*
 * Pairs a type string with an OtherParams object; both fields are public with plain accessors, and
 * params stays null until set.
 */
package com.sylefen.saas_reconfiguration.commonUtils.zxing.bean;

public class QrCodeVo {
    public String type;//页面跳转类型

    public OtherParams params;

    public OtherParams getParams() {
        return params;
    }

    public String getType() {
        return type;
    }

    public void setParams(OtherParams params) {
        this.params = params;
    }

    public void setType(String type) {
        this.type = type;
    }
}
