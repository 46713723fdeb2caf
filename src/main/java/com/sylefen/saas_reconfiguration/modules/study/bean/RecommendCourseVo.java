/*
 * Serializable record for a recommended course. It holds a primitive course id, a title, a small
 * icon and a short description, with plain accessors and no validation.
 */
package com.sylefen.saas_reconfiguration.modules.study.bean;

import java.io.Serializable;

public class RecommendCourseVo implements Serializable {

	public static final long serialVersionUID = 5346133793454222683L;

	/**
	 * 课程id
	 */
	public long courseId;

	/**
	 * 课程标题
	 */
	public String title;

	/**
	 * 小图标
	 */
	public String smallIcon;

	/**
	 * 最小化描述
	 */
	public String minDescription;

	/**
	 * Primitive long, so an unset id reads 0 rather than null.
	 */
	public long getCourseId() {
		return courseId;
	}

	public String getMinDescription() {
		return minDescription;
	}

	public String getSmallIcon() {
		return smallIcon;
	}

	public String getTitle() {
		return title;
	}

	public void setCourseId(long courseId) {
		this.courseId = courseId;
	}

	public void setMinDescription(String minDescription) {
		this.minDescription = minDescription;
	}

	public void setSmallIcon(String smallIcon) {
		this.smallIcon = smallIcon;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
