/*
 * Captcha check result as an int flag with a boolean view.
 */
package com.sylefen.saas_reconfiguration.modules.login.bean;

public class CaptchaVerifyResultVo {
    /**
     * 是否验证通过（1-通过 0-未通过）
     */
    public int isPass;

    public int getIsPass() {
        return isPass;
    }

    /**
     * Only exactly 1 is true; 0 or anything else is false.
     */
    public boolean isPass() {
        return this.isPass == 1;
    }

    public void setIsPass(int isPass) {
        this.isPass = isPass;
    }
}
