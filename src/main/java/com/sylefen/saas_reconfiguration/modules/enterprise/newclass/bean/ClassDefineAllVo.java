/*
 * Holds the fields of one training class as public values with matching getters and setters, and
 * is serializable through java.io.Serializable. Integer codes for the class state and class type
 * are given as constants, and state and classType are meant to be compared against them. No
 * accessor checks or converts anything, so values come back exactly as they were set.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean;

import java.io.Serializable;

/**
 * 新的培训班类，支持详情页
 */
public class ClassDefineAllVo implements Serializable {

    /**
     * 培训班状态：未开始
     */
    public static final int CLASS_STATE_NOT_BEGIN = 1;
    /**
     * 培训班状态：进行中
     */
    public static final int CLASS_STATE_ING = 2;
    /**
     * 培训班状态：已结束
     */
    public static final int CLASS_STATE_END = 3;
    /**
     * 培训班状态，全部
     */
    public static final int CLASS_STATE_ALL = 0;

    /**
     * 培训班型，老式
     */
    public static final int CLASS_TYPE_OLD = 1;
    /**
     * 培训班型，新式
     */
    public static final int CLASS_TYPE_NEW = 2;

    /**
     * The id is a primitive long, so an unset id reads as 0 rather than null.
     */
    public long classId; // 班级Id
    public String className; // 班级名称
    /**
     * The class period and the lesson period are stored as separate pairs; nothing here keeps them
     * ordered or nested.
     */
    public long beginTime; // 开始时间
    public long endTime; // 结束时间
    public long lessonBeginTime; // 课程开始时间
    public long lessonEndTime; // 课程结束时间
    public String description; // 活动描述
    public String imageUrl; // 图片地址
    public String qCodeUrl; // 二维码
    public long schemeId; // 方案id
    public String schemeName; // 方案名称
    /**
     * joinUserCount is not checked against userCount, so it can be set higher than the limit.
     */
    public int joinUserCount; // 参与人数
    public int userCount; // 用户上限
    /**
     * Holds one of CLASS_STATE_ALL (0), NOT_BEGIN (1), ING (2) or END (3), although setState
     * accepts any int.
     */
    public int state; // 活动状态 0-全部 1-未开始,2-进行中,3-已结束
    public String address;//,详细地址
    public int joinStateV2;//加入状态
    /**
     * 培训班型，老式，新式
     */
    public int classType;

    public String getAddress() {
        return address;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public long getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    /**
     * Compare with CLASS_TYPE_OLD (1) or CLASS_TYPE_NEW (2); an unset field reads 0, which matches
     * neither.
     */
    public int getClassType() {
        return classType;
    }

    public String getDescription() {
        return description;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getJoinStateV2() {
        return joinStateV2;
    }

    public int getJoinUserCount() {
        return joinUserCount;
    }

    public long getLessonBeginTime() {
        return lessonBeginTime;
    }

    public long getLessonEndTime() {
        return lessonEndTime;
    }

    public long getSchemeId() {
        return schemeId;
    }

    public String getSchemeName() {
        return schemeName;
    }

    public int getState() {
        return state;
    }

    public int getUserCount() {
        return userCount;
    }

    /**
     * This accessor pair keeps the field's lowercase first letter, getqCodeUrl and setqCodeUrl,
     * instead of capitalising it.
     */
    public String getqCodeUrl() {
        return qCodeUrl;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public void setClassId(long classId) {
        this.classId = classId;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setClassType(int classType) {
        this.classType = classType;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setJoinStateV2(int joinStateV2) {
        this.joinStateV2 = joinStateV2;
    }

    public void setJoinUserCount(int joinUserCount) {
        this.joinUserCount = joinUserCount;
    }

    public void setLessonBeginTime(long lessonBeginTime) {
        this.lessonBeginTime = lessonBeginTime;
    }

    public void setLessonEndTime(long lessonEndTime) {
        this.lessonEndTime = lessonEndTime;
    }

    public void setSchemeId(long schemeId) {
        this.schemeId = schemeId;
    }

    public void setSchemeName(String schemeName) {
        this.schemeName = schemeName;
    }

    /**
     * Stores the value as given, without checking it against the CLASS_STATE_* constants.
     */
    public void setState(int state) {
        this.state = state;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    public void setqCodeUrl(String qCodeUrl) {
        this.qCodeUrl = qCodeUrl;
    }
}
