/*
 * Serializable pair of a login-method code and its display name. The code is kept as a string such
 * as "1", so it must be compared as text, not as a number.
 */
package com.sylefen.saas_reconfiguration.modules.login.bean;

import java.io.Serializable;

/**
 * @description 登录模块登录方式配置
 */
public class AppLoginWayConfigVo implements Serializable {
    public String loginWayCode;//登录方式：1-手机验证码登录，2-用户名密码登录，3-邮箱验证码登录
    public String loginWayName;//登陆方式名称

    public String getLoginWayCode() {
        return loginWayCode;
    }

    public String getLoginWayName() {
        return loginWayName;
    }

    public void setLoginWayCode(String loginWayCode) {
        this.loginWayCode = loginWayCode;
    }

    public void setLoginWayName(String loginWayName) {
        this.loginWayName = loginWayName;
    }
}
