/*
 * Describes a course bound to a site, with its id, title, resource type and column name, plus a
 * readable toString.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean;

import java.io.Serializable;

/**
 * 网站绑定课程BeanVo
 */
public class RoundCourseVo implements Serializable {

	/**
	 * A fixed stream version id, so serialized instances stay readable after compatible changes to
	 * the class.
	 */
	public static final long serialVersionUID = 8391002405136462804L;

	/**
	 * 课程ID
	 */
	public Long courseId;

	/**
	 * 课程名称
	 */
	public String title;

	/**
	 * 资源类型ID
	 */
	public Long resTypeId;

	/**
	 * 资源类型名称
	 */
	public String resTypeName;

	/**
	 * 所属栏目
	 */
	public String columnName;

	public String getColumnName() {
		return columnName;
	}

	/**
	 * This is a boxed Long, so the id can be null, and unboxing a null to long throws.
	 */
	public Long getCourseId() {
		return courseId;
	}

	public Long getResTypeId() {
		return resTypeId;
	}

	public String getResTypeName() {
		return resTypeName;
	}

	public String getTitle() {
		return title;
	}

	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}

	public void setCourseId(Long courseId) {
		this.courseId = courseId;
	}

	public void setResTypeId(Long resTypeId) {
		this.resTypeId = resTypeId;
	}

	public void setResTypeName(String resTypeName) {
		this.resTypeName = resTypeName;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	public String toString() {
		// Lists all five fields; null values print as "null".
		return "RoundCourseVo [courseId=" + courseId + ", title=" + title
				+ ", resTypeId=" + resTypeId + ", resTypeName=" + resTypeName
				+ ", columnName=" + columnName + "]";
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
