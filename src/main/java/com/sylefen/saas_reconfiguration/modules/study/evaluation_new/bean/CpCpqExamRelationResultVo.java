package com.sylefen.saas_reconfiguration.modules.study.evaluation_new.bean;

import java.io.Serializable;
import java.util.List;

/**
 * @desc：cpq字段关系vo
 * 
 */
public class CpCpqExamRelationResultVo implements Serializable {
	/**
	 * Changing this value makes instances serialized under the old value fail to deserialize with
	 * InvalidClassException.
	 */
	public static final long serialVersionUID = -6655803203446026245L;
	/** id */
	public String id;
	/** 考试结果id */
	public String examResultId;
	/** cpq结果Id */
	public String cpqResultId;
	/** cpq评估id */
	public String cpqExamId;
	/** 得分 */
	public String score;
	/** 开始时间  */
	public long startTime;
	/** 完成时间 */
	public long finishTime;
	/** 层级id */
	public long cpqLevelId;
	/** 层级code */
	public String cpqLevelCode;
	/** 层级描述 */
	public String cpqLevelDesc;
	/** 层级名称  */
	public String cpqLevelName;
	/** 组织id */
	public String orgId;
	/** 高低分项id */
	public long cpqLevelItemId;
	/** cpq层级会高低分项集合 */
	public List<CpCpqLevelItemVo> cpCpqLevelItemVos;
	/** cpq评估模型评估结果vo */
	public List<CpCpqModelResultVo> cpCpqModelResultVos;
	/** 状态 */
	public int state;

	/**
	 * 获取cpq层级会高低分项集合
	 * @return
	 */
	public List<CpCpqLevelItemVo> getCpCpqLevelItemVos() {
		// Returns the stored list, not a copy, so changes made through it affect this object. It
		// is null until set.
		return cpCpqLevelItemVos;
	}

	/**
	 * 获取cpq评估模型评估结果vo
	 * @return
	 */
	public List<CpCpqModelResultVo> getCpCpqModelResultVos() {
		return cpCpqModelResultVos;
	}

	/**
	 * 获取cpq评估id
	 * @return
	 */
	public String getCpqExamId() {
		return cpqExamId;
	}

	/**
	 * 获取cpq层级code
	 * @return
	 */
	public String getCpqLevelCode() {
		return cpqLevelCode;
	}

	/**
	 * 获取cpq层级描述
	 * @return
	 */
	public String getCpqLevelDesc() {
		return cpqLevelDesc;
	}

	/**
	 * 获取cpq层级id
	 * @return
	 */
	public long getCpqLevelId() {
		return cpqLevelId;
	}

	/**
	 * 获取cpq层级名字
	 * @return
	 */
	public String getCpqLevelName() {
		return cpqLevelName;
	}

	/**
	 * 获取cpq结果id
	 * @return
	 */
	public String getCpqResultId() {
		return cpqResultId;
	}

	/**
	 * 获取考试结果id
	 * @return
	 */
	public String getExamResultId() {
		return examResultId;
	}

	/**
	 * 获取完成时间
	 * @return
	 */
	public long getFinishTime() {
		// startTime and finishTime are plain longs that read 0 until set. Nothing checks that
		// finishTime is not before startTime.
		return finishTime;
	}

	/**
	 * 获取id
	 * @return
	 */
	public String getId() {
		// id is a String while cpqLevelId and cpqLevelItemId are long.
		return id;
	}

	/**
	 * 组织id
	 * @return
	 */
	public String getOrgId() {
		return orgId;
	}

	/**
	 * 获取评估结果得分
	 * @return
	 */
	public String getScore() {
		// score is text and null until set, so parse it before any arithmetic.
		return score;
	}

	/**
	 * 获取评估开始时间
	 * @return
	 */
	public long getStartTime() {
		return startTime;
	}

	/**
	 * 获取评估结果状态
	 * @return
	 */
	public int getState() {
		return state;
	}

	/**
	 * 获取cpq评估项层级结果id
	 * @return
	 */
	public long getCpqLevelItemId() {
		return cpqLevelItemId;
	}

	/**
	 * 设置cpq层级评估项集合
	 * @param cpCpqLevelItemVos
	 */
	public void setCpCpqLevelItemVos(List<CpCpqLevelItemVo> cpCpqLevelItemVos) {
		this.cpCpqLevelItemVos = cpCpqLevelItemVos;
	}

	/**
	 * 设置cpq评估模型评估结果集合
	 * @param cpCpqModelResultVos
	 */
	public void setCpCpqModelResultVos(List<CpCpqModelResultVo> cpCpqModelResultVos) {
		// Both lists are stored by reference and serialized with this object, so each list
		// implementation and its elements must be Serializable. CpCpqModelResultVo is.
		this.cpCpqModelResultVos = cpCpqModelResultVos;
	}

	/**
	 * 设置评估项id
	 * @param cpqExamId
	 */
	public void setCpqExamId(String cpqExamId) {
		this.cpqExamId = cpqExamId;
	}

	/**
	 * 设置评估项层级code
	 * @param cpqLevelCode
	 */
	public void setCpqLevelCode(String cpqLevelCode) {
		this.cpqLevelCode = cpqLevelCode;
	}

	/**
	 * 设置评估项层级描述
	 * @param cpqLevelDesc
	 */
	public void setCpqLevelDesc(String cpqLevelDesc) {
		this.cpqLevelDesc = cpqLevelDesc;
	}

	/**
	 * 设置评估项层级id
	 * @param cpqLevelId
	 */
	public void setCpqLevelId(long cpqLevelId) {
		this.cpqLevelId = cpqLevelId;
	}

	/**
	 * 设置评估项层级名字
	 * @param cpqLevelName
	 */
	public void setCpqLevelName(String cpqLevelName) {
		this.cpqLevelName = cpqLevelName;
	}

	/**
	 * 设置cpq结果id
	 * @param cpqResultId
	 */
	public void setCpqResultId(String cpqResultId) {
		this.cpqResultId = cpqResultId;
	}

	/**
	 * 设置考试结果id
	 * @param examResultId
	 */
	public void setExamResultId(String examResultId) {
		this.examResultId = examResultId;
	}

	/**
	 * 设置完成时间
	 * @param finishTime
	 */
	public void setFinishTime(long finishTime) {
		this.finishTime = finishTime;
	}

	/**
	 * 设置id
	 * @param id
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * 设置机构id
	 * @param orgId
	 */
	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	/**
	 * 设置评估得分
	 * @param score
	 */
	public void setScore(String score) {
		this.score = score;
	}

	/**
	 * 设置评估开始时间
	 * @param startTime
	 */
	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	/**
	 * 设置状态
	 * @param state
	 */
	public void setState(int state) {
		this.state = state;
	}

	/**
	 * 设置高低分项
	 * @param cpqLevelItemId
	 */
	public void setCpqLevelItemId(long cpqLevelItemId) {
		this.cpqLevelItemId = cpqLevelItemId;
	}
}
