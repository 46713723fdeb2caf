/*
 * Update check result read by the update flow: whether a newer version exists, how urgent it is,
 * and where to download it.
 */
package com.sylefen.saas_reconfiguration.config.bean;

/**
 * 版本更新信息
 * UpdateManager reads important: 999 offers an optional update, 1 and other values a forced one
 * under the conditions it checks.
 */
public class UpdateVo {

    public boolean hasNewVersion;// 是否有新版本
    /**
     * 999 means optional, any other value forced.
     */
    public int important;// 更新级别
    public String versionName;// 版本名
    public String description;// 更新说明
    public String downloadURL;// 下载地址

    public String getDescription() {
        return description;
    }

    public String getDownloadURL() {
        return downloadURL;
    }

    public int getImportant() {
        return important;
    }

    public String getVersionName() {
        return versionName;
    }

    public boolean isHasNewVersion() {
        return hasNewVersion;
    }
}
