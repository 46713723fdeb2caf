/*
 * A class the user has joined, with its name and begin and end times. It is Serializable, so it
 * can travel in an Intent or a Bundle.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean;

import java.io.Serializable;

/**
 * 我参加的班级
 */
public class MyJoinClassVo implements Serializable {

    public static final long serialVersionUID = 1L;

    public String className;// 班级名称
    public long beginTime;// 开始时间
    public long endTime;// 结束时间

    public long getBeginTime() {
        return beginTime;
    }

    public String getClassName() {
        return className;
    }

    public long getEndTime() {
        return endTime;
    }
}
