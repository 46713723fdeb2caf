package com.sylefen.saas_reconfiguration.modules.study.evaluation_new.bean;

import java.io.Serializable;
import java.util.List;

/**
 * cpq评估项结果vo
 */
public class CpCpqComResultVo implements Serializable {
	/**
	 * Changing this value makes instances serialized under the old value fail to deserialize with
	 * InvalidClassException.
	 */
	public static final long serialVersionUID = 1999840685573959758L;

	/** id */
	public String id;
	/** 评估项id */
	public long cpqComId;
	/** 评估项编码 */
	public String cpqComCode;
	/** 评估项描述 */
	public String cpqComDesc;
	/** 评估项名字  */
	public String cpqComName;
	/** 评估项标记 */
	public String cpqComMark;
	/** 评估项层级id */
	public long cpqLevelId;
	/** 评估项层级编码*/
	public String cpqLevelCode;
	/** 评估项层级描述 */
	public String cpqLevelDesc;
	/** 评估项层级名字 */
	public String cpqLevelName;
	/** 评估项是否必填 */
	public int cpqLevelIsCompulsory;
	/** 评估项结果id */
	public long cpqModelResultId;
	/** 用户机构id */
	public String orgId;
	/** 当前得分 */
	public String score;
	/** 上一次得分 */
	public String lastScore;
	/** 评估项层级高低分项id */
	public long cpqLevelItemId;
	/** 高低分项集合 */
	public List<CpCpqLevelItemVo> cpCpqLevelItemVos;
	/** 状态 */
	public int state;

	/**
	 * 获取评估项层级高低分项集合
	 * @return
	 */
	public List<CpCpqLevelItemVo> getCpCpqLevelItemVos() {
		// Returns the stored list itself, not a copy, so callers that add or remove items change
		// this object. It is null until set.
		return cpCpqLevelItemVos;
	}

	/**
	 * 获取评估项编码
	 * @return
	 */
	public String getCpqComCode() {
		return cpqComCode;
	}

	/**
	 * 获取评估项描述
	 * @return
	 */
	public String getCpqComDesc() {
		return cpqComDesc;
	}

	/**
	 * 获取评估项id
	 * @return
	 */
	public long getCpqComId() {
		return cpqComId;
	}

	/**
	 * 获取评估项mark
	 * @return
	 */
	public String getCpqComMark() {
		return cpqComMark;
	}

	/**
	 * 获取评估项名字
	 * @return
	 */
	public String getCpqComName() {
		return cpqComName;
	}

	/**
	 * 获取评估项层级编码
	 * @return
	 */
	public String getCpqLevelCode() {
		return cpqLevelCode;
	}

	/**
	 * 获取评估项层级描述
	 * @return
	 */
	public String getCpqLevelDesc() {
		return cpqLevelDesc;
	}

	/**
	 * 获取评估项层级名字
	 * @return
	 */
	public String getCpqLevelName() {
		return cpqLevelName;
	}

	/**
	 * 获取评估项层级是否必填
	 * @return
	 */
	public int getCpqLevelIsCompulsory() {
		return cpqLevelIsCompulsory;
	}

	/**
	 * 获取评估结果id
	 * @return
	 */
	public long getCpqModelResultId() {
		return cpqModelResultId;
	}

	/**
	 * 获取评估结果id
	 * @return
	 */
	public String getId() {
		// id is a String here while cpqComId, cpqLevelId and cpqModelResultId are long. Unset long
		// ids read 0 rather than null.
		return id;
	}

	/**
	 * 获取评估项上一次得分
	 * @return
	 */
	public String getLastScore() {
		// score and lastScore are kept as text and are null until set. Parse them before any
		// arithmetic or numeric comparison.
		return lastScore;
	}

	/**
	 * 获取评估项层级id
	 * @return
	 */
	public long getCpqLevelId() {
		return cpqLevelId;
	}

	/**
	 * 获取评估结果机构id
	 * @return
	 */
	public String getOrgId() {
		// orgId is a String here but a long in CpCpqClass.
		return orgId;
	}

	/**
	 * 获取评估项结果高低分项id
	 * @return
	 */
	public long getCpqLevelItemId() {
		return cpqLevelItemId;
	}

	/**
	 * 获取评估项结果分数
	 * @return
	 */
	public String getScore() {
		return score;
	}

	/**
	 * 获取评估项结果状态
	 * @return
	 */
	public int getState() {
		return state;
	}

	/**
	 * 设置评估项层级高低分项集合
	 * @param cpCpqLevelItemVos
	 */
	public void setCpCpqLevelItemVos(List<CpCpqLevelItemVo> cpCpqLevelItemVos) {
		// Stores the caller's list by reference. Its implementation must itself be Serializable,
		// such as ArrayList, or serializing this object fails.
		this.cpCpqLevelItemVos = cpCpqLevelItemVos;
	}

	/**
	 * 设置评估项结果编码
	 * @param cpqComCode
	 */
	public void setCpqComCode(String cpqComCode) {
		this.cpqComCode = cpqComCode;
	}

	/**
	 * 设置评估项结果描述
	 * @param cpqComDesc
	 */
	public void setCpqComDesc(String cpqComDesc) {
		this.cpqComDesc = cpqComDesc;
	}

	/**
	 * 设置评估项id
	 * @param cpqComId
	 */
	public void setCpqComId(long cpqComId) {
		this.cpqComId = cpqComId;
	}

	/**
	 * 设置评估结果mark
	 * @param cpqComMark
	 */
	public void setCpqComMark(String cpqComMark) {
		this.cpqComMark = cpqComMark;
	}

	/**
	 * 设置评估项名字
	 * @param cpqComName
	 */
	public void setCpqComName(String cpqComName) {
		this.cpqComName = cpqComName;
	}

	/**
	 * 设置评估项层级编码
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
	 * 设置评估项层级是否必填
	 * @param cpqLevelIsCompulsory
	 */
	public void setCpqLevelIsCompulsory(int cpqLevelIsCompulsory) {
		// Any int is stored as given; nothing here limits it to a flag range.
		this.cpqLevelIsCompulsory = cpqLevelIsCompulsory;
	}

	/**
	 * 设置评估项层级名字
	 * @param cpqLevelName
	 */
	public void setCpqLevelName(String cpqLevelName) {
		this.cpqLevelName = cpqLevelName;
	}

	/**
	 * 设置评估项结果id
	 * @param cpqModelResultId
	 */
	public void setCpqModelResultId(long cpqModelResultId) {
		this.cpqModelResultId = cpqModelResultId;
	}

	/**
	 * 设置评估结果id
	 * @param id
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * 设置最后一次评估的得分
	 * @param lastScore
	 */
	public void setLastScore(String lastScore) {
		this.lastScore = lastScore;
	}

	/**
	 * 设置机构id
	 * @param orgId
	 */
	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	/**
	 * 设置评估项结果高低分项id
	 * @param cpqLevelItemId
	 */
	public void setCpqLevelItemId(long cpqLevelItemId) {
		this.cpqLevelItemId = cpqLevelItemId;
	}

	/**
	 * 设置得分
	 * @param score
	 */
	public void setScore(String score) {
		this.score = score;
	}

	/**
	 * 设置评估项结果状态
	 * @param state
	 */
	public void setState(int state) {
		this.state = state;
	}
}
