package com.sylefen.saas_reconfiguration.modules.examination.bean;

import java.io.Serializable;
import java.util.List;

/**
 *
 * @description 题目套卷Vo
 *
 */
public class ExamQuestionSuitVo implements Serializable {

	/**
	 * A long id; ExamQuestionVo links back to it through its long suitId.
	 */
	public long id;

	/** 名称 */
	public String name;

	/** 机构 */
	public long orgId;

	/** 胜任力模型ID */
	public long capabilityId;

	/** 状态 */
	public int state;

	/** 套卷编码 */
	public String code;

	/** 套卷类型 */
	public String type;

	/** 题目列表 */
	public List<ExamQuestionVo> examQuestionVos;

	/**
	 * @return the capabilityId
	 */
	public long getCapabilityId() {
		return capabilityId;
	}

	/**
	 * @return the code
	 */
	public String getCode() {
		return code;
	}

	/**
	 * @return the examQuestionVos
	 */
	public List<ExamQuestionVo> getExamQuestionVos() {
		// Returned as stored and possibly null; there is no defensive copy, so changes to the list
		// are seen by this object.
		return examQuestionVos;
	}

	/**
	 * @return the id
	 */
	public long getId() {
		return id;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @return the orgId
	 */
	public long getOrgId() {
		return orgId;
	}

	/**
	 * @return the state
	 */
	public int getState() {
		return state;
	}

	/**
	 * @return the type
	 */
	public String getType() {
		return type;
	}

	/**
	 * @param capabilityId the capabilityId to set
	 */
	public void setCapabilityId(long capabilityId) {
		this.capabilityId = capabilityId;
	}

	/**
	 * @param code the code to set
	 */
	public void setCode(String code) {
		this.code = code;
	}

	/**
	 * @param examQuestionVos the examQuestionVos to set
	 */
	public void setExamQuestionVos(List<ExamQuestionVo> examQuestionVos) {
		this.examQuestionVos = examQuestionVos;
	}

	/**
	 * @param id the id to set
	 */
	public void setId(long id) {
		this.id = id;
	}

	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @param orgId the orgId to set
	 */
	public void setOrgId(long orgId) {
		this.orgId = orgId;
	}

	/**
	 * @param state the state to set
	 */
	public void setState(int state) {
		this.state = state;
	}

	/**
	 * @param type the type to set
	 */
	public void setType(String type) {
		this.type = type;
	}

}
