/*
 * Describes an offline course reading record for the course_record table. A static factory builds
 * one from a user id, a reading time and a course id, and sendState tracks whether the record has
 * been sent.
 */
package com.sylefen.saas_reconfiguration.modules.course.bean;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * 离线课程数据库表
 */
@Table(name = "course_record")
public class CourseRecordInfoVo implements Serializable {
	public static final long serialVersionUID = -7985432846357137168L;

	/**
	 * 设置离线课程的信息
	 */
	public static CourseRecordInfoVo setCourseRecordInfo(String userId, String readTime, String courseId) {
		// The new record keeps sendState at its default 0, which the field doc marks as not sent.
		CourseRecordInfoVo infoVo = new CourseRecordInfoVo();

		infoVo.setUserId(userId);
		infoVo.setCourseId(courseId);
		infoVo.setReadTime(readTime);

		return infoVo;
	}

	/**
	 * 用户ID
	 */
	public String userId;
	/**
	 * 课程ID
	 */
	@Id(column = "courseId")
	public String courseId;
	/**
	 * 课程阅读时间
	 */
	public String readTime;
	/**
	 * 发送标志，0为没有发送，1为已经发送了
	 */
	public int    sendState;

	public String getCourseId() {
		return courseId;
	}

	public String getReadTime() {
		return readTime;
	}

	public int getSendState() {
		return sendState;
	}

	public String getUserId() {
		return userId;
	}

	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}

	public void setReadTime(String readTime) {
		this.readTime = readTime;
	}

	public void setSendState(int sendState) {
		this.sendState = sendState;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
