/*
 * Extends ActivityInfoVo with a detail description string, so it carries every base activity field
 * and is Serializable through its parent.
 */
package com.sylefen.saas_reconfiguration.modules.activitys.bean;

/**
 * 活动详情实体
 */
public class ActivityDetailInfoVo extends ActivityInfoVo {

    //活动详情介绍
    public String activitydesc;

    public String getActivitydesc() {
        return activitydesc;
    }

    public void setActivitydesc(String activitydesc) {
        this.activitydesc = activitydesc;
    }

}
