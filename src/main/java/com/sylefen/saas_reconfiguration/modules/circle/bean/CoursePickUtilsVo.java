/*
 * Wraps a list of chosen courses in one serializable object and declares two key strings, which
 * nothing in the class itself reads.
 */
package com.sylefen.saas_reconfiguration.modules.circle.bean;

import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 配套课程工具类
 */
public class CoursePickUtilsVo implements Serializable {

	public static final long serialVersionUID = -3151461587590228358L;
	public static final String KEY_PICK_COURSE_VO = "pick_course_vo";
	public static final String KEY_PICK_MODE = "pick_mode";
	public List<CourseItemBean> mCheckedCourseList;

	/**
	 * Copies the given courses into a new list, so later changes to the caller's list do not show
	 * here; null yields an empty list.
	 */
	public CoursePickUtilsVo(List<CourseItemBean> checkedCourseList) {
		mCheckedCourseList = new ArrayList<CourseItemBean>();
		if (checkedCourseList != null) {
			mCheckedCourseList.addAll(checkedCourseList);
		}
	}

	public List<CourseItemBean> getCheckedCourseList() {
		return mCheckedCourseList;
	}

	/**
	 * Stores the list itself without copying and accepts null, so after this call the getter can
	 * return null.
	 */
	public void setCheckedCourseList(List<CourseItemBean> checkedCourseList) {
		this.mCheckedCourseList = checkedCourseList;
	}

}
