/*
 * Pairs a course id with a start time; toKey joins them, "12" and 345 giving "12345".
 */
package app.course.model;

/**
 * 课程会话模型
 */
public class CourseSession {
    public String courseId;
    public long startTime;

    public CourseSession(String courseId, long startTime) {
        this.courseId = courseId;
        this.startTime = startTime;
    }

    public String toKey() {
        return courseId + startTime;
    }
}
