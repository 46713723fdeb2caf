/*
 * Summarises one topic for list display: id, name, icon, teacher data and its total course count.
 * It also records which series it belongs to and a show-more flag. All fields are public, and the
 * accessors only read or assign them.
 */
package com.sylefen.saas_reconfiguration.modules.study.bean.courestheme;

import java.io.Serializable;

public class NewTopicalVo implements Serializable {

	/**
	 * Changing this UID breaks deserialization of previously stored instances.
	 */
	public static final long serialVersionUID = 4515247405307998835L;

	/** TopicalVo id */
	public long topicalId;
	/** topicalVo name */
	public String topicalName;
	/** 专题头像 */
	public String smallIconUrl;
	/** 教师 id */
	public long teacherId;
	/** 教师姓名 */
	public String teacherName;
	/** 教师头像 */
	public String teacherHead;
	/** 教师性别 */
	public int teacherSex;
	/** 专题下所有的课程数 */
	public int courseCount;
	/** 是否显示更多数据 */
	public boolean _showMore = false;

	/** 当前专题属于哪一个 系列课 */
	public long _parentSeriesId;

	/** 系列课的名字 */
	public String _parentSeriesName;

	/**
	 * The course count is a stored number, not computed, since this class holds no course list.
	 */
	public int getCourseCount() {
		return courseCount;
	}

	public String getSmallIconUrl() {
		return smallIconUrl;
	}

	public String getTeacherHead() {
		return teacherHead;
	}

	public long getTeacherId() {
		return teacherId;
	}

	public String getTeacherName() {
		return teacherName;
	}

	public int getTeacherSex() {
		return teacherSex;
	}

	public long getTopicalId() {
		return topicalId;
	}

	public String getTopicalName() {
		return topicalName;
	}

	/**
	 * The series id is a primitive long, so it reads 0 when never set. The series name stays null
	 * in that case.
	 */
	public long get_parentSeriesId() {
		return _parentSeriesId;
	}

	public String get_parentSeriesName() {
		return _parentSeriesName;
	}

	/**
	 * This flag starts false and changes only through its setter or a direct field write.
	 */
	public boolean is_showMore() {
		return _showMore;
	}

	public void setCourseCount(int courseCount) {
		this.courseCount = courseCount;
	}

	public void setSmallIconUrl(String smallIconUrl) {
		this.smallIconUrl = smallIconUrl;
	}

	public void setTeacherHead(String teacherHead) {
		this.teacherHead = teacherHead;
	}

	public void setTeacherId(long teacherId) {
		this.teacherId = teacherId;
	}

	public void setTeacherName(String teacherName) {
		this.teacherName = teacherName;
	}

	public void setTeacherSex(int teacherSex) {
		this.teacherSex = teacherSex;
	}

	public void setTopicalId(long topicalId) {
		this.topicalId = topicalId;
	}

	public void setTopicalName(String topicalName) {
		this.topicalName = topicalName;
	}

	public void set_parentSeriesId(long _parentSeriesId) {
		this._parentSeriesId = _parentSeriesId;
	}

	public void set_parentSeriesName(String _parentSeriesName) {
		this._parentSeriesName = _parentSeriesName;
	}

	/**
	 * Takes effect immediately, with no other field affected.
	 */
	public void set_showMore(boolean _showMore) {
		this._showMore = _showMore;
	}

}
