/*
 * Holds one stage of a topic: its identity and names, a description and icon, a course count, the
 * list of NewCourseVo entries in the stage, counters, and a flag for whether all of its data has
 * been loaded. Accessors only read or assign the public fields, with no checks or copying.
 * Instances are Serializable and are listed in NewTopicalDetailVo.
 */
package com.sylefen.saas_reconfiguration.modules.study.bean.courestheme;

import java.io.Serializable;
import java.util.List;

public class NewStageVo implements Serializable {

	/**
	 * This is the same UID value as NewCourseVo, which is legal because the ID is scoped per
	 * class.
	 */
	public static final long serialVersionUID = 3930019007547827703L;

	/*
	 * 序列号，唯一标示该阶段
	 */
	public String courseId;
	/*
	 * 课程名称
	 */
	public String title;
	/*
	 * 阶段id
	 */
	public long stageId;
	/*
	 * 阶段名称
	 */

	public String stageName;
	/*
	 * 应用id
	 */

	public Long columnId;
	/*
	 * 应用名称
	 */

	public String columnName;
	/*
	 * 阶段描述
	 */
	public String description;
	/*
	 * 阶段图标地址
	 */
	public String smallIcon;
	/*
	 * 课程数量
	 */
	public int courseCount;
	/*
	 * 课程列表
	 */
	public List<NewCourseVo> courseLs;
	/*
	 * 评论数
	 */
	public String commentNum;
	/*
	 * 点赞数
	 */
	public String appraiseNum;

	/*
	 * 所有数据加载完
	 */

	public boolean _isAllDataLoaded = false;

	public String getAppraiseNum() {
		return appraiseNum;
	}

	/**
	 * Unlike NewCourseVo's String columnId, this one is a boxed Long and may be null. Unboxing a
	 * null into a long throws a NullPointerException.
	 */
	public Long getColumnId() {
		return columnId;
	}

	public String getColumnName() {
		return columnName;
	}

	public String getCommentNum() {
		return commentNum;
	}

	/**
	 * The course count is stored separately from the course list. Setting either one does not
	 * update the other.
	 */
	public int getCourseCount() {
		return courseCount;
	}

	public String getCourseId() {
		return courseId;
	}

	/**
	 * Returns the live list, which is null until it is set.
	 */
	public List<NewCourseVo> getCourseLs() {
		return courseLs;
	}

	public String getDescription() {
		return description;
	}

	public String getSmallIcon() {
		return smallIcon;
	}

	public long getStageId() {
		return stageId;
	}

	public String getStageName() {
		return stageName;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * The flag starts false and changes only through the setter or a direct field write. Nothing
	 * in this class sets it when the course list is filled.
	 */
	public boolean is_isAllDataLoaded() {
		return _isAllDataLoaded;
	}

	public void setAppraiseNum(String appraiseNum) {
		this.appraiseNum = appraiseNum;
	}

	public void setColumnId(Long columnId) {
		this.columnId = columnId;
	}

	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}

	public void setCommentNum(String commentNum) {
		this.commentNum = commentNum;
	}

	public void setCourseCount(int courseCount) {
		this.courseCount = courseCount;
	}

	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}

	/**
	 * Stores the given reference without copying it.
	 */
	public void setCourseLs(List<NewCourseVo> courseLs) {
		this.courseLs = courseLs;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setSmallIcon(String smallIcon) {
		this.smallIcon = smallIcon;
	}

	public void setStageId(long stageId) {
		this.stageId = stageId;
	}

	public void setStageName(String stageName) {
		this.stageName = stageName;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void set_isAllDataLoaded(boolean isAllDataLoaded) {
		this._isAllDataLoaded = isAllDataLoaded;
	}

}
