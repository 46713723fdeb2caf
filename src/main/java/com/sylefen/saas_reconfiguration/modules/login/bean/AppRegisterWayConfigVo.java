/*
 * Serializable pair of a registration-method code and its display name. With no serialVersionUID
 * declared, Java derives one from the class shape, so adding or removing fields changes it.
 */
package com.sylefen.saas_reconfiguration.modules.login.bean;

import java.io.Serializable;

/**
 * @description 注册模块注册方式配置
 */
public class AppRegisterWayConfigVo implements Serializable {
    public String registerWayCode;//注册方式：1-手机号码，2-用户名，3-邮箱
    public String registerWayName;//注册方式名称

    public String getRegisterWayCode() {
        return registerWayCode;
    }

    public String getRegisterWayName() {
        return registerWayName;
    }

    public void setRegisterWayCode(String registerWayCode) {
        this.registerWayCode = registerWayCode;
    }

    public void setRegisterWayName(String registerWayName) {
        this.registerWayName = registerWayName;
    }
}
