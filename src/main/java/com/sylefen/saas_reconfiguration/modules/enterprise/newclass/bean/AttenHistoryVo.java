/*
 * One sign-in history entry: the sign-in name, the start and end times of its window, the moment
 * the user signed, and a state text that chooses the label.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean;

import java.io.Serializable;

/**
 * 签到历史
 * state "1" and any other non-empty state pick the two attendance labels.
 */
public class AttenHistoryVo implements Serializable {

    public static final long serialVersionUID = 1L;

    public String signDefineName;// 签到名称
    public long startTime;// 开始时间
    public long endTime;// 结束时间
    public long signTime;// 签到时间
    /**
     * A String, so compare it with equals("1") and not ==; a null or empty state matches neither
     * label.
     */
    public String state;// 签到状态

    public long getEndTime() {
        return endTime;
    }

    public String getSignDefineName() {
        return signDefineName;
    }

    public long getSignTime() {
        return signTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getState() {
        return state;
    }
}
