/*
 * Carries the filters for searching app submissions: a time range, a keyword, and the ids of the
 * users who sent them.
 */
package com.sylefen.saas_reconfiguration.modules.workstation.bean;

import java.util.List;

/**
 * 应用提交搜索参数类
 */

public class AppsSearchBodyVo {
    /**
     * beginTime and endTime are plain Strings; this class sets no format and does not check that
     * the start comes before the end.
     */
    public String     beginTime;//开始时间
    public String     endTime;//结束时间
    public String     search;//搜索字
    public List<Long> sendUserIds;//发起人Id集合

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getSearch() {
        return search;
    }

    public List<Long> getSendUserIds() {
        return sendUserIds;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setSearch(String search) {
        this.search = search;
    }

    public void setSendUserIds(List<Long> sendUserIds) {
        this.sendUserIds = sendUserIds;
    }
}
