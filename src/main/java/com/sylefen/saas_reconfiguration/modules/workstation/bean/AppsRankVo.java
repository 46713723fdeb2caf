/*
 * Holds a single flag telling whether rankings are shown; a new instance has 0, meaning hidden.
 */
package com.sylefen.saas_reconfiguration.modules.workstation.bean;

import java.io.Serializable;

/**
 * 排名信息类
 */

public class AppsRankVo implements Serializable {
    public int isShowRanking;//是否显示排名？0-不显示。1-显示

    public int getIsShowRanking() {
        return isShowRanking;
    }

    public void setIsShowRanking(int isShowRanking) {
        this.isShowRanking = isShowRanking;
    }
}
