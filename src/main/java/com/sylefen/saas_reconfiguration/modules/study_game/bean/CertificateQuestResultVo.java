/*
 * Pairs a list of CertificateQuestVo entries with an int code in one mutable holder. The fields
 * are public, so direct writes and the setters change the same state.
 */
package com.sylefen.saas_reconfiguration.modules.study_game.bean;

import java.util.List;

/**
 * 卡片Vo
 */


public class CertificateQuestResultVo {
    public List<CertificateQuestVo> certificateList;
    /**
     * Starts at 0 until set, so an unset code reads the same as an explicit 0.
     */
    public int code;

    /**
     * 获取certificateList。
     * @return certificateList
     */
    public List<CertificateQuestVo> getCertificateList() {
        return certificateList;
    }

    /**
     * 获取code。
     * @return code
     */
    public int getCode() {
        return code;
    }

    /**
     * 设置certificateList。
     * @param certificateList certificateList
     */
    public void setCertificateList(List<CertificateQuestVo> certificateList) {
        this.certificateList = certificateList;
    }

    /**
     * 设置code。
     * @param code code
     */
    public void setCode(int code) {
        this.code = code;
    }


}
