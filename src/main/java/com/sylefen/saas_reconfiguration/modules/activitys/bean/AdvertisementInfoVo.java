/*
 * Carries only the four display fields of an activity: id, name, cover image and link. The names
 * match ActivityInfoVo, but this class neither extends it nor is Serializable, so turning one into
 * the other needs explicit copying.
 */
package com.sylefen.saas_reconfiguration.modules.activitys.bean;

/**
 * 广告实体
 */
public class AdvertisementInfoVo {

    //活动编号
    public String activityId;
    //活动名称
    public String activityName;
    //活动封面图片
    public String activityImg;
    //活动链接
    public String activityUrl;

    /**
     * Every accessor here reads or writes its public field directly, and a field that was never
     * set returns null.
     */
    public String getActivityId() {
        return activityId;
    }

    public String getActivityImg() {
        return activityImg;
    }

    public String getActivityName() {
        return activityName;
    }

    public String getActivityUrl() {
        return activityUrl;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setActivityImg(String activityImg) {
        this.activityImg = activityImg;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public void setActivityUrl(String activityUrl) {
        this.activityUrl = activityUrl;
    }

}
