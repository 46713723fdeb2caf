/*
 * Viewer counts for a live stream: the running total and the number watching now. No relation
 * between the two values is enforced here.
 */
package com.sylefen.saas_reconfiguration.modules.live.bean;

/**
 * 直播观看人数
 */
public class WatchCountVo {

    public long totalCount;// 累计观看人数
    public long currentCount;// 当前观看人数

    public long getCurrentCount() {
        return currentCount;
    }

    public long getTotalCount() {
        return totalCount;
    }
}
