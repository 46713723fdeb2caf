/*
 * Holds one submission record as a serializable bean. It carries its own id, the submission and
 * main ids, an integer type and the dynamic field values. It also carries four lists of recipient
 * ids, split by role (copy or forward) and by kind (user or department). Every field is public and
 * also has a plain getter and setter. None of them validates, fills a default or copies, so each
 * list stays null until set.
 */
package com.sylefen.saas_reconfiguration.modules.workstation.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 
* @ClassName: AppsSubmitInfoVo2
* @Description: 微提交信息列表model
*
 */
public class AppsSubmitInfoVo2 implements Serializable{

	/**
	 * Kept apart from submitId and mainId; nothing in the class links these ids, so they cannot
	 * stand in for one another.
	 */
	public long id;
	// 微提交id
	public long submitId;
	// 微提交主体信息id
	public long mainId;
	// 提交类型
	public int submitType;
	// 动态字段值
	public List<AppsSubmitFieldVo> fieldList;
	// 提交抄送人(用户id)
	public List<Long> ccList;
	// 提交转达人(用户id)
	public List<Long> toList;
	// 提交抄送人(部门id)
	public List<Long> ccDept;
	// 提交转达人(部门id)
	public List<Long> toDept;

	/**
	 * Returns the stored list itself, not a copy, so changes the caller makes to it show up in
	 * this object; the same holds for every list getter here.
	 */
	public List<Long> getCcDept() {
		return ccDept;
	}

	public List<Long> getCcList() {
		return ccList;
	}

	public List<AppsSubmitFieldVo> getFieldList() {
		return fieldList;
	}

	public long getId() {
		return id;
	}

	public long getMainId() {
		return mainId;
	}

	public long getSubmitId() {
		return submitId;
	}

	public int getSubmitType() {
		return submitType;
	}

	public List<Long> getToDept() {
		return toDept;
	}

	public List<Long> getToList() {
		return toList;
	}

	public void setCcDept(List<Long> ccDept) {
		this.ccDept = ccDept;
	}

	public void setCcList(List<Long> ccList) {
		this.ccList = ccList;
	}

	public void setFieldList(List<AppsSubmitFieldVo> fieldList) {
		this.fieldList = fieldList;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setMainId(long mainId) {
		this.mainId = mainId;
	}

	public void setSubmitId(long submitId) {
		this.submitId = submitId;
	}

	public void setSubmitType(int submitType) {
		this.submitType = submitType;
	}

	public void setToDept(List<Long> toDept) {
		this.toDept = toDept;
	}

	public void setToList(List<Long> toList) {
		this.toList = toList;
	}
}
