/*
 * Describes one field of a registration form: its code, whether it must be filled, the placeholder
 * hint and the display name. The fifteen constants are code strings, each spelled the same as its
 * constant name. Matching a received code against them with String.equals is therefore exact and
 * case-sensitive.
 */
package com.sylefen.saas_reconfiguration.modules.login.bean;

public class RegisterItemVo {

    /**
     * Upper-case text, so a received "user_name" would not match.
     */
    public static final String USER_NAME = "USER_NAME";
    public static final String PASSWORD = "PASSWORD";
    public static final String PHONE = "PHONE";
    public static final String PHONE_CHECK_NUMBER = "PHONE_CHECK_NUMBER";
    public static final String EMAIL = "EMAIL";
    public static final String EMAIL_CHECK_NUMBER = "EMAIL_CHECK_NUMBER";
    public static final String NICK_NAME = "NICK_NAME";
    public static final String REAL_NAME = "REAL_NAME";
    public static final String GENDER = "GENDER";
    public static final String AVATAR_URL = "AVATAR_URL";
    public static final String DEPT_CODE = "DEPT_CODE";
    public static final String EDUCATION = "EDUCATION";
    public static final String POSITION = "POSITION";
    public static final String CERTIFY_PHOTO = "CERTIFY_PHOTO";
    public static final String CERTIFY_NUMBER = "CERTIFY_NUMBER";

    // 项目代码
    public String code;
    // 是否必填（0-否 1-是）
    public int required;
    // 输入框置灰提示
    public String hint;
    // 项目名称
    public String name;

    public String getCode() {
        return code;
    }

    public String getHint() {
        return hint;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the raw int. Only 1 marks the field as required, and an unset value reads as 0,
     * optional.
     */
    public int getRequired() {
        return required;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRequired(int required) {
        this.required = required;
    }
}
