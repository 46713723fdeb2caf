/*
 * Holds the completion figures for one scheduled event of a course as a serializable holder with
 * public fields and plain accessors: the event's identity, time window and user counts. eventCode
 * carries one of the CODE_* strings. The figures are stored exactly as set: the class neither
 * computes finishRate nor checks that finished plus unfinished users equals the total.
 */
package com.sylefen.saas_reconfiguration.modules.project.bean;

import java.io.Serializable;

/**
 * The CODE_* values are Strings, so match eventCode with equals, for example
 * CODE_EXAM.equals(vo.getEventCode()). That call also returns false instead of throwing when
 * eventCode is null, whereas == would compare references.
 */
public class ClassEventFinishStatisticsVo implements Serializable {
    // 事件编码定义->考试
    public static final String CODE_EXAM = "EXAM";
    // 事件编码定义->作业
    public static final String CODE_HOMEWORK = "HOMEWORK";
    // 事件编码定义->预习
    public static final String CODE_PREPARE = "PREPARE";
    // 事件编码定义->签到
    public static final String CODE_SIGN = "SIGN";
    // 事件编码定义->问卷调查
    public static final String CODE_SURVEY = "SURVEY";

    // 开始时间
    public long beginTime;
    // 课程ID
    public long courseId;
    // 课程名称
    public String courseName;
    // 结束时间
    public long endTime;
    // 事件编码
    public String eventCode;
    // 事件定义ID
    public long eventDefineId;
    // 事件名称
    public String eventName;
    // 课程排课对象ID
    public long eventObjId;
    // 课程排课对象名称
    public String eventObjName;
    // 关联ID
    public long eventRefId;
    // 完成率
    public String finishRate;
    // 完成人数
    public int finishUserCount;
    // 总共人数
    public int totalUserCount;
    // 未完成人数
    public int unFinishUserCount;

    public long getBeginTime() {
        return this.beginTime;
    }

    public long getCourseId() {
        return this.courseId;
    }

    public String getCourseName() {
        return this.courseName;
    }

    /**
     * beginTime and endTime are stored as raw longs. No method here compares them or checks their
     * order.
     */
    public long getEndTime() {
        return this.endTime;
    }

    public String getEventCode() {
        return this.eventCode;
    }

    public long getEventDefineId() {
        return this.eventDefineId;
    }

    public String getEventName() {
        return this.eventName;
    }

    public long getEventObjId() {
        return this.eventObjId;
    }

    public String getEventObjName() {
        return this.eventObjName;
    }

    public long getEventRefId() {
        return this.eventRefId;
    }

    /**
     * finishRate is text, not a number. With 3 of 10 users finished, the caller supplies whatever
     * string it wants shown, because nothing here divides finishUserCount by totalUserCount.
     */
    public String getFinishRate() {
        return this.finishRate;
    }

    public int getFinishUserCount() {
        return this.finishUserCount;
    }

    /**
     * totalUserCount is independent of the other two counts. Setting finishUserCount to 4 leaves
     * unFinishUserCount unchanged, so a caller that changes one count has to update the others
     * itself.
     */
    public int getTotalUserCount() {
        return this.totalUserCount;
    }

    public int getUnFinishUserCount() {
        return this.unFinishUserCount;
    }

    public void setBeginTime(final long beginTime) {
        this.beginTime = beginTime;
    }

    public void setCourseId(final long courseId) {
        this.courseId = courseId;
    }

    public void setCourseName(final String courseName) {
        this.courseName = courseName;
    }

    public void setEndTime(final long endTime) {
        this.endTime = endTime;
    }

    public void setEventCode(final String eventCode) {
        this.eventCode = eventCode;
    }

    public void setEventDefineId(final long eventDefineId) {
        this.eventDefineId = eventDefineId;
    }

    public void setEventName(final String eventName) {
        this.eventName = eventName;
    }

    public void setEventObjId(final long eventObjId) {
        this.eventObjId = eventObjId;
    }

    public void setEventObjName(final String eventObjName) {
        this.eventObjName = eventObjName;
    }

    public void setEventRefId(final long eventRefId) {
        this.eventRefId = eventRefId;
    }

    public void setFinishRate(final String finishRate) {
        this.finishRate = finishRate;
    }

    public void setFinishUserCount(final int finishUserCount) {
        this.finishUserCount = finishUserCount;
    }

    public void setTotalUserCount(final int totalUserCount) {
        this.totalUserCount = totalUserCount;
    }

    public void setUnFinishUserCount(final int unFinishUserCount) {
        this.unFinishUserCount = unFinishUserCount;
    }
}
