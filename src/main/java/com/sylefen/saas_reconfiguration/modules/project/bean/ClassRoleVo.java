/*
 * Holds three integer project permission flags in a serializable value object. Each flag is a
 * public field with a matching getter and setter, so both routes read and write the same value;
 * the class never checks the values.
 */
package com.sylefen.saas_reconfiguration.modules.project.bean;

import java.io.Serializable;

/**
 * 项目权限
 */
public class ClassRoleVo implements Serializable {

    public int managerFlag;

    public int studentFlag;

    //学管师权限
    public int teacherFlag;

    public int getManagerFlag() {
        return managerFlag;
    }

    public int getStudentFlag() {
        return studentFlag;
    }

    public int getTeacherFlag() {
        return teacherFlag;
    }

    public void setManagerFlag(int managerFlag) {
        this.managerFlag = managerFlag;
    }

    public void setStudentFlag(int studentFlag) {
        this.studentFlag = studentFlag;
    }

    public void setTeacherFlag(int teacherFlag) {
        this.teacherFlag = teacherFlag;
    }
}
