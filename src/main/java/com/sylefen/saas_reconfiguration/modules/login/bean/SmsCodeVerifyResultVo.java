/*
 * Serializable SMS-code check result: an int pass flag and a ticket string.
 */
package com.sylefen.saas_reconfiguration.modules.login.bean;

import java.io.Serializable;

public class SmsCodeVerifyResultVo implements Serializable {

    /**
     * 是否验证通过（1-通过 0-未通过）
     */
    public int isPass;

    /**
     * 验证通过凭证（校验通过后返回，后续操作传入）
     */
    public String ticket;

    public int getIsPass() {
        return isPass;
    }

    public String getTicket() {
        return ticket;
    }

    /**
     * Only exactly 1 counts as passed. The check ignores ticket, which stays null unless set.
     */
    public boolean isPass() {
        return isPass == 1;
    }

    public void setIsPass(int isPass) {
        this.isPass = isPass;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }
}
