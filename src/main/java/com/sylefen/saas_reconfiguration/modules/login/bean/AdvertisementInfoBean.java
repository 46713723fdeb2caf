/*
 * Serializable record of one promoted activity: numeric activity and object ids plus image, name,
 * type and link strings. Each is exposed both as a public field and through a plain getter and
 * setter that add no checks.
 */
package com.sylefen.saas_reconfiguration.modules.login.bean;

import java.io.Serializable;

/**
 * @Description 广告信息获取
 */
public class AdvertisementInfoBean implements Serializable {

    /**
     * Fixed stream id. Java serialization rejects stored instances whose id differs, so changing
     * it breaks reading older data.
     */
    public static final long serialVersionUID = 1L;
    /**
     * Primitive long, so an unset id reads as 0 rather than null.
     */
    public long activityId;
    public String activityImg;
    public String activityName;
    public String activityType;
    public String activityUrl;
    public long objectId;

    public long getActivityId() {
        return activityId;
    }

    public String getActivityImg() {
        return activityImg;
    }

    public String getActivityName() {
        return activityName;
    }

    public String getActivityType() {
        return activityType;
    }

    public String getActivityUrl() {
        return activityUrl;
    }

    public long getObjectId() {
        return objectId;
    }

    public void setActivityId(long activityId) {
        this.activityId = activityId;
    }

    public void setActivityImg(String activityImg) {
        this.activityImg = activityImg;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public void setActivityUrl(String activityUrl) {
        this.activityUrl = activityUrl;
    }

    public void setObjectId(long objectId) {
        this.objectId = objectId;
    }
}
