/*
 * Records that a course was read at a given time, holding the course id, the course details as a
 * CourseVo and the read time.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.bean;

import java.io.Serializable;

public class ReadingHistoryVo implements Serializable {

    //课程Id
    public long courseId;
    //课程信息
    public CourseVo courseVo;
    //阅读时间
    public long readTime;

    /**
     * Kept separately from courseVo.courseId; nothing here checks that the two match.
     */
    public long getCourseId() {
        return courseId;
    }

    public CourseVo getCourseVo() {
        return courseVo;
    }

    public long getReadTime() {
        return readTime;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    /**
     * Stores the reference as given, which may be null, and sets nothing else.
     */
    public void setCourseVo(CourseVo courseVo) {
        this.courseVo = courseVo;
    }

    public void setReadTime(long readTime) {
        this.readTime = readTime;
    }

}
