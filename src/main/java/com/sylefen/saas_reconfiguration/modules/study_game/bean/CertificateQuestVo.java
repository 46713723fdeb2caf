package com.sylefen.saas_reconfiguration.modules.study_game.bean;

/**
 * 卡片Vo
 */


public class CertificateQuestVo{
    /**
     * Primitive long, so an id that was never set reads as 0 rather than null and cannot be told
     * apart from a real id of 0.
     */
    public long certificateId;
    public String certificateName;
    public String certificatePicPath;
    //是否获得卡片
    public int isObtain;

    /**
     * 获取certificateId。
     * @return certificateId
     */
    public long getCertificateId() {
        return certificateId;
    }

    /**
     * 获取certificateName。
     * @return certificateName
     */
    public String getCertificateName() {
        return certificateName;
    }

    /**
     * 获取certificatePicPath。
     * @return certificatePicPath
     */
    public String getCertificatePicPath() {
        return certificatePicPath;
    }

    /**
     * 获取isObtain。
     * @return isObtain
     */
    public int getIsObtain() {
        // Returned as a raw int; this class does not limit it to any range.
        return isObtain;
    }

    /**
     * 设置certificateId。
     * @param certificateId certificateId
     */
    public void setCertificateId(long certificateId) {
        this.certificateId = certificateId;
    }

    /**
     * 设置certificateName。
     * @param certificateName certificateName
     */
    public void setCertificateName(String certificateName) {
        this.certificateName = certificateName;
    }

    /**
     * 设置certificatePicPath。
     * @param certificatePicPath certificatePicPath
     */
    public void setCertificatePicPath(String certificatePicPath) {
        this.certificatePicPath = certificatePicPath;
    }

    /**
     * 设置isObtain。
     * @param isObtain isObtain
     */
    public void setIsObtain(int isObtain) {
        // Any int is stored as given; nothing here checks or normalises the value.
        this.isObtain = isObtain;
    }
}
