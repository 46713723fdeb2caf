/*
 * Reports whether a send succeeded plus an integer code; the constructor starts the code at -1
 * until setCode replaces it.
 */
package com.sylefen.saas_reconfiguration.modules.circle.bean;

import java.io.Serializable;

public class SendEvent implements Serializable {
    public boolean isSucceed = false;
    public int code;

    public SendEvent(boolean isSucceed) {
        this.isSucceed = isSucceed;
        this.code = -1;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public boolean isSucceed() {
        return isSucceed;
    }
}
