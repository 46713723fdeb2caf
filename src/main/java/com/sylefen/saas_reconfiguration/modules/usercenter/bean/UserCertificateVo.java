/*
 * Holds a certificate name and thumbUrl text as a serializable bean with public fields and plain
 * accessors, and no declared serialVersionUID.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.bean;

import java.io.Serializable;

/**
 * 我的证书
 */
public class UserCertificateVo implements Serializable{
    public String certificateName;
    public String thumbUrl;

    public String getCertificateName() {
        return certificateName;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setCertificateName(String certificateName) {
        this.certificateName = certificateName;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }
}
