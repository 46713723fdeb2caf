/*
 * Wraps an array of OffLineLibrary records in one Serializable object; the array is stored and
 * returned by reference, so edits through either side are shared.
 */
package com.sylefen.saas_reconfiguration.modules.grassroots_star.bean;

import java.io.Serializable;

/**
 * 离线数据
 *
 */
public class UserOffLineLibrarys implements Serializable {
    public static final long serialVersionUID = 3795453489594796465L;
    public OffLineLibrary[] offLineLibrarys;

    public OffLineLibrary[] getOffLineLibrarys() {
        return offLineLibrarys;
    }

    public void setOffLineLibrarys(OffLineLibrary[] offLineLibrarys) {
        this.offLineLibrarys = offLineLibrarys;
    }

}
