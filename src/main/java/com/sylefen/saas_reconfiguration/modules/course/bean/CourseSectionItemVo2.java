/*
 * Describes one course entry in a section, like CourseSectionItemVo, and is Serializable. It adds
 * global UUIDs for the course and the section, the section name, and the section's course count.
 * Numeric ids and UUIDs are stored side by side, and nothing here links them.
 */
package com.sylefen.saas_reconfiguration.modules.course.bean;

import java.io.Serializable;

/**
 * 课程章节课程Vo2
 */

public class CourseSectionItemVo2 implements Serializable {
	public static final int COURSE_SECTION_ITEM_COURSE_TYPE = 1;

	/**
	 * 类型，1为课程类型
	 */
	public int             objType;

	/**
	 * Numeric section id, kept alongside sectionUuid; the class never checks that the two refer to
	 * the same section.
	 */
	public long            sectionId;

	// 课程UUID，课程的全局唯一ID
	public String          objUuid;

	// 课程名称
	public String          objName;

	// 章节Uuid,章节的全局唯一ID
	public String          sectionUuid;

	// 章节名称
	public String          sectionName;

	// 课程的总个数
	public int             totalItem;

	/**
	 * Numeric course id, paired with objUuid.
	 */
	public long            objId;

	public long getObjId() {
		return objId;
	}

	public String getObjName() {
		return objName;
	}

	public int getObjType() {
		return objType;
	}

	public String getObjUuid() {
		return objUuid;
	}

	public long getSectionId() {
		return sectionId;
	}

	public String getSectionName() {
		return sectionName;
	}

	public String getSectionUuid() {
		return sectionUuid;
	}

	public int getTotalItem() {
		return totalItem;
	}

	public void setObjId(long objId) {
		this.objId = objId;
	}

	public void setObjName(String objName) {
		this.objName = objName;
	}

	public void setObjType(int objType) {
		this.objType = objType;
	}

	public void setObjUuid(String objUuid) {
		this.objUuid = objUuid;
	}

	public void setSectionId(long sectionId) {
		this.sectionId = sectionId;
	}

	public void setSectionName(String sectionName) {
		this.sectionName = sectionName;
	}

	public void setSectionUuid(String sectionUuid) {
		this.sectionUuid = sectionUuid;
	}

	public void setTotalItem(int totalItem) {
		this.totalItem = totalItem;
	}
}
