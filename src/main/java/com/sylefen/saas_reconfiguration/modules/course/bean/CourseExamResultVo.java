/*
 * Carries a course's exam status: the link and exam ids, whether the user joined, whether an exam
 * exists, and whether it is finished. These five fields repeat in CourseVo with the same names and
 * types.
 */
package com.sylefen.saas_reconfiguration.modules.course.bean;

public class CourseExamResultVo {

    /**
     * 课程考试表关联id
     */
    public long courseExamId;
    /**
     * 考试id
     */
    public long examId;
    /**
     * 是否参加过考试答题
     */
    public int joinFlag;
    /**
     * 课程下是否有考试
     */
    public int hasExamFlag;
    /**
     * 完成状态,1是完成0是未完成
     */
    public int finishState;


    public long getCourseExamId() {
        return courseExamId;
    }

    public long getExamId() {
        return examId;
    }

    public int getFinishState() {
        return finishState;
    }

    public int getHasExamFlag() {
        return hasExamFlag;
    }

    public int getJoinFlag() {
        return joinFlag;
    }

    public void setCourseExamId(long courseExamId) {
        this.courseExamId = courseExamId;
    }

    public void setExamId(long examId) {
        this.examId = examId;
    }

    /**
     * Stores any int; only 1 (finished) and 0 (unfinished) have a documented meaning.
     */
    public void setFinishState(int finishState) {
        this.finishState = finishState;
    }

    public void setHasExamFlag(int hasExamFlag) {
        this.hasExamFlag = hasExamFlag;
    }

    public void setJoinFlag(int joinFlag) {
        this.joinFlag = joinFlag;
    }
}
