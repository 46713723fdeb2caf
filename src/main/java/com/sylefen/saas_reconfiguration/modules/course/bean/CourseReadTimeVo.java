/*
 * Stores one reading session for a user and course as a row in course_read_time. A row holds start
 * and end times, the session length, and a flag saying whether the session counts toward
 * continuous reading. Unlike CourseAlreadyReadTimeVo it has no @Ignore fields and keeps duration
 * as a long. OffLineCourseReadTimeVo holds the same five reading fields without userId and id.
 */
package com.sylefen.saas_reconfiguration.modules.course.bean;

import com.lidroid.xutils.db.annotation.Table;
import com.litesuits.orm.db.annotation.NotNull;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;

/**
 * 课程阅读时间的Vo
 */
@Table(name = "course_read_time")
public class CourseReadTimeVo implements Serializable {
	public static final long serialVersionUID = -6106723643305987800L;
	@NotNull
	public String            userId;                                 //用户ID
	@NotNull
	public String            courseId;                               //课程ID
	@PrimaryKey(AssignType.AUTO_INCREMENT)
	public int               id;                                     //自增ID
	public long              start;                                  //开始阅读的时间
	public long              end;                                    //结束阅读的时间
	/**
	 * Stored as given; nothing here computes it from end minus start, so callers keep the three
	 * values consistent.
	 */
	public long              duration;                               //阅读时间
	public int               readFlag;                               //阅读标记，0跳过不计算连续阅读,1计算连续阅读

	public String getCourseId() {
		return courseId;
	}

	public long getDuration() {
		return duration;
	}

	public long getEnd() {
		return end;
	}

	public int getId() {
		return id;
	}

	public int getReadFlag() {
		return readFlag;
	}

	public long getStart() {
		return start;
	}

	public String getUserId() {
		return userId;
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

	public void setId(int id) {
		this.id = id;
	}

	public void setReadFlag(int readFlag) {
		this.readFlag = readFlag;
	}

	public void setStart(long start) {
		this.start = start;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
