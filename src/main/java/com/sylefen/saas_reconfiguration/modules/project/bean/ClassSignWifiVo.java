/*
 * Describes one WIFI sign-in task as a serializable value object: the task, its class and plan,
 * its time window, a time state and a list of ClassSignMacVo locations. Two constants give the
 * time state values, and every field is public with a matching getter and setter.
 */
package com.sylefen.saas_reconfiguration.modules.project.bean;

import java.io.Serializable;
import java.util.List;

public class ClassSignWifiVo implements Serializable {

    /**
     * 未开始
     */
    public static final int TIME_STATE_NOT_START = 1;
    /**
     * 进行中
     */
    public static final int TIME_STATE_ING       = 2;

    /**
     * Window bounds as longs with no unit fixed here; timeState is stored separately and is never
     * derived from them, so callers must keep the two consistent.
     */
    public long                beginTime;
    public long                classId;
    /**
     * 班级名称
     */
    public String              className;
    public long                endTime;
    /**
     * 签到定位列表
     */
    public List<ClassSignMacVo> macList;

    public long schemeId;
    public String schemeName;
    /**
     * A long read and written as is; nothing in this class relates it to beginTime or endTime.
     */
    public long secondLimit;
    /**
     * 签到任务ID
     */
    public long   signId;
    /**
     * 签到任务名称
     */
    public String signName;
    /**
     * 时间状态(1-未开始，2-进行中)
     */
    public int    timeState;

    public long getBeginTime() {
        return beginTime;
    }

    public long getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    public long getEndTime() {
        return endTime;
    }

    /**
     * Returns the stored list reference itself, so changes made through it show in this object; it
     * is null until set.
     */
    public List<ClassSignMacVo> getMacList() {
        return macList;
    }

    public long getSchemeId() {
        return schemeId;
    }

    public String getSchemeName() {
        return schemeName;
    }

    public long getSecondLimit() {
        return secondLimit;
    }

    public long getSignId() {
        return signId;
    }

    public String getSignName() {
        return signName;
    }

    /**
     * Returns whatever int was stored; the class does not restrict it to the two constants.
     */
    public int getTimeState() {
        return timeState;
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

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setMacList(List<ClassSignMacVo> macList) {
        this.macList = macList;
    }

    public void setSchemeId(long schemeId) {
        this.schemeId = schemeId;
    }

    public void setSchemeName(String schemeName) {
        this.schemeName = schemeName;
    }

    public void setSecondLimit(long secondLimit) {
        this.secondLimit = secondLimit;
    }

    public void setSignId(long signId) {
        this.signId = signId;
    }

    public void setSignName(String signName) {
        this.signName = signName;
    }

    public void setTimeState(int timeState) {
        this.timeState = timeState;
    }
}
