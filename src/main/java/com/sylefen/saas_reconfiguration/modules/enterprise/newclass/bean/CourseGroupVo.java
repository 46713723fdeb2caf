/*
 * Describes one stage of a training class, with its name, time range, state and the courses it
 * holds, as serializable fields with getters and setters.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 培训班阶段实体类
 */
public class CourseGroupVo implements Serializable {

	public String courseStageName;//培训班阶段名称
	public long startTime;//开始时间
	public long endTime;//结束时间
	/**
	 * stateName and state are set independently; nothing here derives the text from the code.
	 */
	public String stateName;//状态名称--进行中，未开始，已结束
	public int state;//状态
	/**
	 * This flag is an int rather than a boolean, and its values are not constrained here.
	 */
	public int isExpand;//是否展开
	/**
	 * Kept apart from courseItems, so it need not equal courseItems.size(), e.g. when courseItems
	 * is null.
	 */
	public int courseItemsCount;//课程总数
	public List<CourseItemVo> courseItems;//课程列表

	public List<CourseItemVo> getCourseItems() {
		return courseItems;
	}

	public int getCourseItemsCount() {
		return courseItemsCount;
	}

	public String getCourseStageName() {
		return courseStageName;
	}

	public long getEndTime() {
		return endTime;
	}

	public int getIsExpand() {
		return isExpand;
	}

	public long getStartTime() {
		return startTime;
	}

	public int getState() {
		return state;
	}

	public String getStateName() {
		return stateName;
	}

	/**
	 * Stores the caller's list reference, so later changes to that list show through this object.
	 */
	public void setCourseItems(List<CourseItemVo> courseItems) {
		this.courseItems = courseItems;
	}

	public void setCourseItemsCount(int courseItemsCount) {
		this.courseItemsCount = courseItemsCount;
	}

	public void setCourseStageName(String courseStageName) {
		this.courseStageName = courseStageName;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public void setIsExpand(int isExpand) {
		this.isExpand = isExpand;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setStateName(String stateName) {
		this.stateName = stateName;
	}
}
