/*
 * Carries one reading session's key plus a read time from the reading screen to the course detail
 * screen.
 */
package app.course.model;

/**
 * 课程学习事件：阅读页通知课程详情开始计算阅读时间
 */
public class CourseStudyEvent {
    /**
     * Course id followed by the study start time the detail screen passed to the reading screen,
     * the same key CourseDetailFragment builds from its course and studyStartTime.
     */
    public String key;
    /**
     * Read time handed to the detail screen's timer; a negative value means none is known.
     */
    public long startTime;

    public CourseStudyEvent(String courseId, long studyStartTime, long time) {
        // Plain concatenation with no separator: course "c1" with studyStartTime 500 gives the key
        // "c1500".
        this.key = courseId + studyStartTime;
        this.startTime = time;
    }

    public String getKey() {
        return key;
    }

    public long getStartTime() {
        return startTime;
    }
}
