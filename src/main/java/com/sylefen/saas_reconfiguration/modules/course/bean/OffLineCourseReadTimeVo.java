/*
 * Carries one reading session without a user id or database key. It has the same course, start,
 * end, duration and readFlag fields as CourseReadTimeVo, but no ORM annotations, and it is not
 * Serializable.
 */
package com.sylefen.saas_reconfiguration.modules.course.bean;

/**
 * 离线后边的数据Vo
 */

public class OffLineCourseReadTimeVo {
	public String courseId;                      //课程ID
	public long   start;                         //开始阅读的时间
	public long   end;                           //结束阅读的时间
	/**
	 * Set independently of start and end; nothing here derives it.
	 */
	public long   duration;                      //阅读时间
	public int    readFlag;                      //阅读标记，0跳过不计算连续阅读,1计算连续阅读

	public String getCourseId() {
		return courseId;
	}

	public long getDuration() {
		return duration;
	}

	public long getEnd() {
		return end;
	}

	public int getReadFlag() {
		return readFlag;
	}

	public long getStart() {
		return start;
	}

	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public void setEnd(long end) {
		this.end = end;
	}

	public void setReadFlag(int readFlag) {
		this.readFlag = readFlag;
	}

	public void setStart(long start) {
		this.start = start;
	}
}
