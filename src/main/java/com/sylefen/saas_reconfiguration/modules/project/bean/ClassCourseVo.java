/*
 * Carries one course of a class as a serializable data holder. Every field is public and has a
 * plain getter and setter that store or return it with no checks. The teacher appears twice, as a
 * nested TeacherVo and as the flat teacherId and teacherName fields. The score also appears twice,
 * as a number and as two text forms. This class keeps none of these copies in step.
 */
package com.sylefen.saas_reconfiguration.modules.project.bean;

import com.sylefen.saas_reconfiguration.modules.famousteacher.bean.TeacherVo;

import java.io.Serializable;

public class ClassCourseVo implements Serializable {

    // 地点
    public String address;
    // 考核条件名称
    public String combineCondName;
    // 课程ID
    public long courseId;
    // 课程介绍
    public String description;
    // 课程名称
    public String name;
    // 学习评分
    public double studyScore;
    // 学习评分等级描述
    public String studyScoreLevel;
    // 学习评分描述
    public String studyScoreStr;
    // 讲师信息
    public TeacherVo teacher;
    // 讲师ID
    public long teacherId;
    // 讲师名称
    public String teacherName;

    public String getAddress() {
        return address;
    }

    public String getCombineCondName() {
        return combineCondName;
    }

    public long getCourseId() {
        return courseId;
    }

    public String getDescription() {
        return description;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the raw numeric score. studyScoreStr and studyScoreLevel are separate strings, so
     * changing this value through setStudyScore leaves their text as it was.
     */
    public double getStudyScore() {
        return studyScore;
    }

    public String getStudyScoreLevel() {
        return studyScoreLevel;
    }

    public String getStudyScoreStr() {
        return studyScoreStr;
    }

    public TeacherVo getTeacher() {
        return teacher;
    }

    public long getTeacherId() {
        return teacherId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setAddress(final String address) {
        this.address = address;
    }

    public void setCombineCondName(final String combineCondName) {
        this.combineCondName = combineCondName;
    }

    public void setCourseId(final long courseId) {
        this.courseId = courseId;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setStudyScore(final double studyScore) {
        this.studyScore = studyScore;
    }

    public void setStudyScoreLevel(final String studyScoreLevel) {
        this.studyScoreLevel = studyScoreLevel;
    }

    public void setStudyScoreStr(final String studyScoreStr) {
        this.studyScoreStr = studyScoreStr;
    }

    /**
     * Stores only the TeacherVo reference as passed. teacherId and teacherName are not read from
     * it, so a caller switching teacher has to set all three for them to match.
     */
    public void setTeacher(final TeacherVo teacher) {
        this.teacher = teacher;
    }

    public void setTeacherId(final long teacherId) {
        this.teacherId = teacherId;
    }

    public void setTeacherName(final String teacherName) {
        this.teacherName = teacherName;
    }

}
