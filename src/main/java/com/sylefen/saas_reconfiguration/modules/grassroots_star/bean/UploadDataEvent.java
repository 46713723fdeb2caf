/*
 * Reports whether an upload succeeded, with an integer code that stays -1 unless setCode is
 * called; success is fixed at construction because no setter exists for it.
 */
package com.sylefen.saas_reconfiguration.modules.grassroots_star.bean;

import java.io.Serializable;

public class UploadDataEvent implements Serializable {
    public boolean isSucceed = false;
    public int code = -1;

    public UploadDataEvent(boolean isSucceed) {
        this.isSucceed = isSucceed;
    }

    public int getCode() {
        return code;
    }

    public boolean isSucceed() {
        return isSucceed;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
