/*
 * Code and entered-value pair for one dynamic registration field. The no-argument constructor
 * leaves both null for later setters, while the two-argument one fills both at once.
 */
package com.sylefen.saas_reconfiguration.modules.login.bean;

/**
 * @desc 注册动态字段实体类
 */
public class RegisterUserItemVo {
    public String code;
    public String fullValue;

    public RegisterUserItemVo() {
    }

    public String getCode() {
        return code;
    }

    public String getFullValue() {
        return fullValue;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setFullValue(String fullValue) {
        this.fullValue = fullValue;
    }

    public RegisterUserItemVo(String code, String fullValue) {
        this.code = code;
        this.fullValue = fullValue;
    }
}
