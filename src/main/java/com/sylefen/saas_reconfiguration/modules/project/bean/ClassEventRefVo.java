/*
 * Describes one event attached to a scheduled course lesson as a serializable holder with public
 * fields and plain accessors: its code, time window, lesson times, location and WiFi sign-in
 * settings. Two separate int scales track progress: finishFlag uses the FINISHED_STATE_* constants
 * and timeState uses the TIME_STATE_TYPE_* constants. eventCode holds one of the CODE_* strings.
 * That set adds settlement and site-layout codes to the set in ClassEventFinishStatisticsVo.
 */
package com.sylefen.saas_reconfiguration.modules.project.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The two progress scales start at different numbers: finishFlag runs 0 to 2 and timeState runs 1
 * to 3. So the value 1 means in progress for finishFlag but not started for timeState. An unset
 * timeState reads 0, which matches no TIME_STATE_TYPE_* constant, while an unset finishFlag reads
 * 0, which is FINISHED_STATE_NO_START.
 */
public class ClassEventRefVo implements Serializable {
    // 事件编码 -> 考试
    public static final String CODE_EXAM = "EXAM";
    // 事件编码 -> 作业
    public static final String CODE_HOMEWORK = "HOMEWORK";
    // 事件编码 -> 预习
    public static final String CODE_PREPARE = "PREPARE";
    // 事件编码 => 结算
    public static final String CODE_SETTLEMENT = "SETTLEMENT";
    // 事件编码 -> 签到
    public static final String CODE_SIGN = "SIGN";
    // 事件编码 => 场地布置
    public static final String CODE_SITE_LAYOUT = "SITE_LAYOUT";
    // 事件编码 -> 问卷调查
    public static final String CODE_SURVEY = "SURVEY";

    // 事件结束状态 => 已完成
    public static final int FINISHED_STATE_DONE = 2;
    // 事件结束状态 => 未开始
    public static final int FINISHED_STATE_NO_START = 0;
    // 事件结束状态 => 进行中
    public static final int FINISHED_STATE_START = 1;

    // 事件时间状态 => 已结束
    public static final int TIME_STATE_TYPE_END = 3;
    // 事件时间状态 => 未开始
    public static final int TIME_STATE_TYPE_NO_START = 1;
    // 事件时间状态 => 进行中
    public static final int TIME_STATE_TYPE_START = 2;

    // 开始时间
    public long beginTime;
    // 是否允许补录,1允许补录,0不允许补录
    public int canEntryFlag;
    // 是否可延期完成(1可以完成,0不可完成)
    public int canFinishLate;
    // 课程上课地点
    public String courseAddress;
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
    // 结束状态,0未开始 1进行中 2已完成
    public int finishFlag;
    // 课程具体开始时间
    public long lessonBeginTime;
    // 课程具体结束时间
    public long lessonEndTime;
    // 签到MAC列表
    public List<ClassSignMacVo> macList;
    // 时间状态, 1未开始 2进行中 3已结束
    public int timeState;
    // 是否开启wifi签到, 1 开启 0 不开启
    public int wifiFlag;

    public long getBeginTime() {
        return this.beginTime;
    }

    public int getCanEntryFlag() {
        return this.canEntryFlag;
    }

    public int getCanFinishLate() {
        return this.canFinishLate;
    }

    public String getCourseAddress() {
        return this.courseAddress;
    }

    public long getCourseId() {
        return this.courseId;
    }

    public String getCourseName() {
        return this.courseName;
    }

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

    public int getFinishFlag() {
        return this.finishFlag;
    }

    /**
     * The lesson times are held apart from the event's own beginTime and endTime. No method here
     * relates the two ranges.
     */
    public long getLessonBeginTime() {
        return this.lessonBeginTime;
    }

    public long getLessonEndTime() {
        return this.lessonEndTime;
    }

    /**
     * Returns the stored MAC list itself, or null if it was never set. wifiFlag is a separate
     * field and is not derived from this list.
     */
    public List<ClassSignMacVo> getMacList() {
        return this.macList;
    }

    public int getTimeState() {
        return this.timeState;
    }

    public int getWifiFlag() {
        return this.wifiFlag;
    }

    public void setBeginTime(final long beginTime) {
        this.beginTime = beginTime;
    }

    /**
     * Stores any int. The 1/0 meaning noted on the field is not enforced, so a value such as 2 is
     * kept as is; the same holds for setCanFinishLate.
     */
    public void setCanEntryFlag(final int canEntryFlag) {
        this.canEntryFlag = canEntryFlag;
    }

    public void setCanFinishLate(final int canFinishLate) {
        this.canFinishLate = canFinishLate;
    }

    public void setCourseAddress(final String courseAddress) {
        this.courseAddress = courseAddress;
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

    /**
     * Stores any string without checking it, including null or a code outside the CODE_* set.
     */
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

    public void setFinishFlag(final int finishFlag) {
        this.finishFlag = finishFlag;
    }

    public void setLessonBeginTime(final long lessonBeginTime) {
        this.lessonBeginTime = lessonBeginTime;
    }

    public void setLessonEndTime(final long lessonEndTime) {
        this.lessonEndTime = lessonEndTime;
    }

    /**
     * Keeps the caller's list reference rather than copying it, so later changes to that list show
     * through getMacList.
     */
    public void setMacList(final List<ClassSignMacVo> macList) {
        this.macList = macList;
    }

    public void setTimeState(final int timeState) {
        this.timeState = timeState;
    }

    public void setWifiFlag(final int wifiFlag) {
        this.wifiFlag = wifiFlag;
    }
}
