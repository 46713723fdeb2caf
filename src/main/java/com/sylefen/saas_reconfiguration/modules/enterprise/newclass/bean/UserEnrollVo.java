/*
 * Carries a user's enrollment review state as one int code, with constants naming the four codes 0
 * to 3.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean;

import java.io.Serializable;

public class UserEnrollVo implements Serializable {
    /**
     * 无
     */
    public static final int STATE_NONE = 0;
    /**
     * 审核中
     */
    public static final int STATE_ING = 1;
    /**
     * 已通过
     */
    public static final int STATE_PASSED = 2;
    /**
     * 未通过
     */
    public static final int STATE_NOT_PASSED = 3;
    /**
     * 审核状态(0:无；1:报名审核中；2：已通过；3：未通过)
     */
    public int passState;

    /**
     * An unset value reads 0, which is STATE_NONE.
     */
    public int getPassState() {
        return passState;
    }

    /**
     * Stores any int; nothing limits it to the STATE_* codes.
     */
    public void setPassState(int passState) {
        this.passState = passState;
    }
}
