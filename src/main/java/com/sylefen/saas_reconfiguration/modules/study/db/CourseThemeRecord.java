/*
 * Maps a database table through LiteOrm annotations, one row per record linking a uid, a topic id
 * and a course id. Each field annotated with Column is stored under the column name given in the
 * annotation.
 */
package com.sylefen.saas_reconfiguration.modules.study.db;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

@Table("course_theme_record")
public class CourseThemeRecord {

	/**
	 * The key is auto-increment, so the database assigns the id on insert.
	 */
	@PrimaryKey(AssignType.AUTO_INCREMENT)
	@Column("_id")
	public long id;

	@Column("_uid")
	public String uid;
	/*
	 * 专题Id
	 */
	@Column("_topicalId")
	public long topicalId;
	/*
	 * 课程序列号
	 */
	@Column("_courseId")
	public String courseId;

	public String getCourseId() {
		return courseId;
	}

	public long getId() {
		return id;
	}

	public long getTopicalId() {
		return topicalId;
	}

	public String getUid() {
		return uid;
	}

	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setTopicalId(long topicalId) {
		this.topicalId = topicalId;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	/**
	 * Leaves id at 0 so that the auto-increment key supplies it when the row is inserted.
	 */
	public CourseThemeRecord(String uid, long topicalId, String courseId) {
		this.uid = uid;
		this.topicalId = topicalId;
		this.courseId = courseId;
	}

	/**
	 * Leaves every field at its default: id 0, topicalId 0, and uid and courseId null.
	 */
	public CourseThemeRecord() {
	}

}
