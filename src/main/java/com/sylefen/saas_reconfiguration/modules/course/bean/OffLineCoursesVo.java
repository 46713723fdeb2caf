/*
 * Wraps a list of CourseRecordInfoVo offline records; the list is null until set.
 */
package com.sylefen.saas_reconfiguration.modules.course.bean;

import java.util.List;

/**
 * 离线课程的Vo
 */
public class OffLineCoursesVo {
	/**
	 * 离线课程列表
	 */
	public List<CourseRecordInfoVo> offLineCourses;

	/**
	 * Returns the stored list itself, not a copy.
	 */
	public List<CourseRecordInfoVo> getOffLineCourses() {
		return offLineCourses;
	}

	public void setOffLineCourses(List<CourseRecordInfoVo> offLineCourses) {
		this.offLineCourses = offLineCourses;
	}
}
