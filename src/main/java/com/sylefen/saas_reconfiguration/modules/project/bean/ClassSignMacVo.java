/*
 * Describes one WIFI sign-in location as a serializable value object: its MAC address, firmware
 * number and name, each exposed both as a public field and through a getter and setter.
 */
package com.sylefen.saas_reconfiguration.modules.project.bean;

import java.io.Serializable;

public class ClassSignMacVo implements Serializable {

    /**
     * Mac地址
     */
    public String macAddress;

    /**
     * WIFI固件编号
     */
    public long   macId;
    /**
     * WIFI名称
     */
    public String macName;

    public String getMacAddress() {
        return macAddress;
    }

    public long getMacId() {
        return macId;
    }

    public String getMacName() {
        return macName;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public void setMacId(long macId) {
        this.macId = macId;
    }

    public void setMacName(String macName) {
        this.macName = macName;
    }
}
