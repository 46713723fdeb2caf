/*
 * Holds whether an SMS-code login hit a new account, as an int flag.
 */
package com.sylefen.saas_reconfiguration.modules.login.bean;

import java.io.Serializable;

public class LoginSmsCodeVo implements Serializable {
    /**
     * 是否新用户(0-否 1-是)
     */
    public int isNewUser;

    /**
     * There is no boolean helper, so callers compare the value against 1 themselves.
     */
    public int getIsNewUser() {
        return isNewUser;
    }

    public void setIsNewUser(int isNewUser) {
        this.isNewUser = isNewUser;
    }
}
