/*
 * Holds one activity's data as public mutable fields, each with a getter and setter pair. It is
 * Serializable, so instances can go through standard Java serialization. ActivityDetailInfoVo adds
 * a description field, and ActivityInfoOfObjectVo adds nothing and is the element type of
 * ObjectRelateActivityVo's list.
 */
package com.sylefen.saas_reconfiguration.modules.activitys.bean;

import java.io.Serializable;

/**
 * 活动信息实体
 */
public class ActivityInfoVo implements Serializable {

    // 活动状态
    public int activityState;
    // 活动编号
    public String activityId;
    // 活动名称
    public String activityName;
    // 活动类型
    public String activityType;
    // 转换的业务对象编号
    public String activityObjId;
    // 活动封面图片
    public String activityImg;
    // 活动链接
    public String activityUrl;
    /**
     * 活动开始时间
     */
    public long beginTime;
    /**
     * 活动结束时间
     */
    public long endTime;
    /**
     * 活动阶段
     */
    public int activityStage;
    /**
     * 是否审核通过
     */
    public int isPassed;
    /**
     * 参加活动时间
     */
    public long attendTime;

    /**
     * Fields are public, so callers may skip these accessors. Every getter and setter here reads
     * or writes its field directly, with no validation, copying or default.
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

    public String getActivityObjId() {
        return activityObjId;
    }

    /**
     * Stage, state and isPassed are plain ints with no range check. An instance that was never
     * filled reads 0 for each, so 0 cannot be told apart from a value that was never set.
     */
    public int getActivityStage() {
        return activityStage;
    }

    public int getActivityState() {
        return activityState;
    }

    public String getActivityType() {
        return activityType;
    }

    public String getActivityUrl() {
        return activityUrl;
    }

    /**
     * The times are longs stored exactly as given, with no unit conversion. Nothing here checks
     * that endTime is not earlier than beginTime, or that attendTime falls between them.
     */
    public long getAttendTime() {
        return attendTime;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    /**
     * The accessor follows the field name, so it is getIsPassed and returns an int, not a boolean
     * isPassed().
     */
    public int getIsPassed() {
        return isPassed;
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

    public void setActivityObjId(String activityObjId) {
        this.activityObjId = activityObjId;
    }

    public void setActivityStage(int activityStage) {
        this.activityStage = activityStage;
    }

    public void setActivityState(int activityState) {
        this.activityState = activityState;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public void setActivityUrl(String activityUrl) {
        this.activityUrl = activityUrl;
    }

    public void setAttendTime(long attendTime) {
        this.attendTime = attendTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setIsPassed(int isPassed) {
        this.isPassed = isPassed;
    }
}
