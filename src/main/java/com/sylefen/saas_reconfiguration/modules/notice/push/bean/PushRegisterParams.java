/*
 * A mutable holder for push registration values: a registration id, platform, app version and
 * build number, OS version, and four spi-prefixed fields. Every field is public and also has a
 * getter and setter. The setters do no checking, so any value, including null, is kept as given.
 */
package com.sylefen.saas_reconfiguration.modules.notice.push.bean;

public class PushRegisterParams {

    /**
     * All fields start as null, and nothing in this class requires any of them to be set.
     */
    public String regId;
    public String platform;
    public String appVersion;
    public String appBuildNo;
    public String deviceOSVersion;
    public String spiAppId;
    public String spiSDKVersion;
    public String spiAppKey;
    public String spiVendorCode;

    public String getRegId() {
        return regId;
    }

    /**
     * Like every setter here, this stores the argument as given, with no trimming or validation.
     */
    public void setRegId(String regId) {
        this.regId = regId;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getAppBuildNo() {
        return appBuildNo;
    }

    public void setAppBuildNo(String appBuildNo) {
        this.appBuildNo = appBuildNo;
    }

    public String getDeviceOSVersion() {
        return deviceOSVersion;
    }

    public void setDeviceOSVersion(String deviceOSVersion) {
        this.deviceOSVersion = deviceOSVersion;
    }

    public String getSpiAppId() {
        return spiAppId;
    }

    public void setSpiAppId(String spiAppId) {
        this.spiAppId = spiAppId;
    }

    public String getSpiSDKVersion() {
        return spiSDKVersion;
    }

    public void setSpiSDKVersion(String spiSDKVersion) {
        this.spiSDKVersion = spiSDKVersion;
    }

    public String getSpiAppKey() {
        return spiAppKey;
    }

    public void setSpiAppKey(String spiAppKey) {
        this.spiAppKey = spiAppKey;
    }

    public String getSpiVendorCode() {
        return spiVendorCode;
    }

    public void setSpiVendorCode(String spiVendorCode) {
        this.spiVendorCode = spiVendorCode;
    }
}
