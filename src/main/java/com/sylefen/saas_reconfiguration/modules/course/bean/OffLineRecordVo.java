/*
 * Serializable holder for the list of course record entries used for offline learning, reachable
 * through the public field or its getter and setter.
 */
package com.sylefen.saas_reconfiguration.modules.course.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 离线学习记录VO
 */
public class OffLineRecordVo implements Serializable {

	public List<CourseRecordInfoVo> offLineCourses;

	public List<CourseRecordInfoVo> getOffLineCourses() {
		return offLineCourses;
	}

	public void setOffLineCourses(List<CourseRecordInfoVo> offLineCourses) {
		this.offLineCourses = offLineCourses;
	}

}
