/*
 * Carries the detail view of one topic: its id and name, its stages as NewStageVo entries, icon
 * settings, a description, teacher data and a column type. Each accessor only reads or assigns a
 * public field, with no validation. The stage list is typed as ArrayList, not List.
 */
package com.sylefen.saas_reconfiguration.modules.study.bean.courestheme;

import java.io.Serializable;
import java.util.ArrayList;

public class NewTopicalDetailVo implements Serializable {

	/**
	 * Changing this UID breaks deserialization of previously stored instances.
	 */
	public static final long serialVersionUID = -2852859956114551995L;

	/*
	 * 专题id
	 */
	public long topicalId;

	/*
	 * 专题名称
	 */

	public String topicalName;
	/*
	 * 阶段列表
	 */
	public ArrayList<NewStageVo> stageLs;
	/*
	 * 是否显示小图标
	 */
	public int showSmallIcon;
	/*
	 * 详情图标地址
	 */
	public String detailIconUrl;
	/*
	 * 专题描述
	 */

	public String description;

	/*
	 * 讲师id
	 */
	public long teacherId;

	/*
	 * 讲师名称
	 */

	public String teacherName;
	/*
	 * 讲师头像
	 */

	public String teacherHead;

	/*
	 * 讲师性别
	 */
	public int teacherSex;

	/*
	 * 专栏类型
	 */
	public int topicalColumnType;

	public String getDescription() {
		return description;
	}

	public String getDetailIconUrl() {
		return detailIconUrl;
	}

	/**
	 * This display switch is an int, not a boolean. No values are defined or checked here.
	 */
	public int getShowSmallIcon() {
		return showSmallIcon;
	}

	/**
	 * Returns the live stage list, which is null until it is set.
	 */
	public ArrayList<NewStageVo> getStageLs() {
		return stageLs;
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

	/**
	 * The sex and column type are raw ints with no mapping in this class.
	 */
	public int getTeacherSex() {
		return teacherSex;
	}

	public int getTopicalColumnType() {
		return topicalColumnType;
	}

	public long getTopicalId() {
		return topicalId;
	}

	public String getTopicalName() {
		return topicalName;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setDetailIconUrl(String detailIconUrl) {
		this.detailIconUrl = detailIconUrl;
	}

	public void setShowSmallIcon(int showSmallIcon) {
		this.showSmallIcon = showSmallIcon;
	}

	/**
	 * The parameter must be an ArrayList, so any other List implementation has to be wrapped or
	 * copied before it is passed in.
	 */
	public void setStageLs(ArrayList<NewStageVo> stageLs) {
		this.stageLs = stageLs;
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

	public void setTopicalColumnType(int topicalColumnType) {
		this.topicalColumnType = topicalColumnType;
	}

	public void setTopicalId(long topicalId) {
		this.topicalId = topicalId;
	}

	public void setTopicalName(String topicalName) {
		this.topicalName = topicalName;
	}

}
