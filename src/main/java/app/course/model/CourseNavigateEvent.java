/*
 * Carries a course id and page position, set once in the constructor and read through the getters
 * or public fields.
 */
package app.course.model;

/**
 * 课程导航事件：让课程详情翻到指定页
 */
public class CourseNavigateEvent {
    public String courseId;
    public int position;

    public CourseNavigateEvent(String courseId, int position) {
        this.courseId = courseId;
        this.position = position;
    }

    public String getCourseId() {
        return courseId;
    }

    public int getPosition() {
        return position;
    }
}
