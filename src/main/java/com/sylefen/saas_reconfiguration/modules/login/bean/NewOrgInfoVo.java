/*
 * Serializable organization record held by AppSpecialConfigVo: display names, code, points label
 * and icon, logo link and numeric id. Each is a public field with a plain getter and setter.
 */
package com.sylefen.saas_reconfiguration.modules.login.bean;

import java.io.Serializable;

/**
 * @description 登录模块组织信息
 */
public class NewOrgInfoVo implements Serializable {
    public String appName; //产品名称
    public String code; //组织代码
    public String coinIcon; //积分图标
    public String coinName; //积分名称
    public String logoUrl; //组织logo链接
    public String name; //组织名称
    /**
     * Primitive long, so an absent id reads as 0. LoginResultVo keeps its own orgId field, and
     * nothing here keeps the two equal.
     */
    public long orgId; //组织ID

    public String getAppName() {
        return appName;
    }

    public String getCode() {
        return code;
    }

    public String getCoinIcon() {
        return coinIcon;
    }

    public String getCoinName() {
        return coinName;
    }

    /**
     * Returns the stored link as is, null if never set.
     */
    public String getLogoUrl() {
        return logoUrl;
    }

    public String getName() {
        return name;
    }

    public long getOrgId() {
        return orgId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCoinIcon(String coinIcon) {
        this.coinIcon = coinIcon;
    }

    public void setCoinName(String coinName) {
        this.coinName = coinName;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }
}
