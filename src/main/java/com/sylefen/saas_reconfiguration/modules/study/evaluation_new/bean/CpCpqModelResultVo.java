package com.sylefen.saas_reconfiguration.modules.study.evaluation_new.bean;

import java.io.Serializable;
import java.util.List;

/**
 *cpq评估结果模型Vo
 */
public class CpCpqModelResultVo implements Serializable {
	/**
	 * Changing this value makes instances serialized under the old value fail to deserialize with
	 * InvalidClassException.
	 */
	public static final long serialVersionUID = 2201702052289276846L;
	/** 模型结果id */
	public long id;
	/** 模型id */
	public String cpqModelId;
	/** 模型名称 */
	public String cpqModelName;
	/** 模型编码 */
	public String cpqModelCode;
	/** 模型描述 */
	public String cpqModelDesc;
	/** 评估结果层级编码 */
	public String cpqLevelCode;
	/** 评估结果层级描述 */
	public String cpqLevelDesc;
	/** 评估结果层级名称 */
	public String cpqLevelName;
	/** 评估结果层级id */
	public long cpqLevelId;
	/** 评估结果层级id是否必须 */
	public int cpqLevelIsCompulsory;
	/** 评估结果层级高低分id */
	public long cpqLevelItemId;
	/** 评估结果id */
	public String cpqExamResultId;
	/** 当前评估项得分 */
	public String score;
	/** 最后一次得分 */
	public String lastScore;
	/** 平均分 */
	public String avgScore;
	/** 当前评估项得分在模型中评估评估项得分占比，最后一次得分占比,评估项平均分占比 */
	public int scorePercent, avgScorePercent,lastScorePercent;
	/** :组织机构ID */
	public String orgIdb;
	/** :关键对比项改变集合 */
	public List<CpCpqComResultVo> cpCpqComResultVos;
	/** 评估模型层级对应的高低分项集合 */
	public List<CpCpqLevelItemVo> cpCpqLevelItemVos;
	/** 状态 */
	public int state;

	/**
	 * 获取平均分占比
	 * @return
	 */
	public int getAvgScorePercent() {
		// The three percent fields hold whole numbers only. A share of 2 out of 3 must be rounded
		// or truncated by the caller, to 66 or 67. Nothing here keeps them within 0 to 100.
		return avgScorePercent;
	}

	/**
	 * 获取关键对比项结果结合
	 * @return
	 */
	public List<CpCpqComResultVo> getCpCpqComResultVos() {
		// Returns the stored list, not a copy. It is null until set.
		return cpCpqComResultVos;
	}

	/**
	 * 获取评估结果层级高低分项
	 * @return
	 */
	public List<CpCpqLevelItemVo> getCpCpqLevelItemVos() {
		return cpCpqLevelItemVos;
	}

	/**
	 * 获取评估结果id
	 * @return
	 */
	public String getCpqExamResultId() {
		return cpqExamResultId;
	}

	/**
	 * 获取评估结果层级code
	 * @return
	 */
	public String getCpqLevelCode() {
		return cpqLevelCode;
	}

	/**
	 * 获取评估结果层级描述
	 * @return
	 */
	public String getCpqLevelDesc() {
		return cpqLevelDesc;
	}

	/**
	 * 获取评估结果层级id
	 * @return
	 */
	public long getCpqLevelId() {
		return cpqLevelId;
	}

	/**
	 * 获取评估结果层级是否是必填项目
	 * @return
	 */
	public int getCpqLevelIsCompulsory() {
		return cpqLevelIsCompulsory;
	}

	/**
	 * 获取评估结果层级对应的评估高低分项id
	 * @return
	 */
	public long getCpqLevelItemId() {
		return cpqLevelItemId;
	}

	/**
	 * 获取评估结果层级名称
	 * @return
	 */
	public String getCpqLevelName() {
		return cpqLevelName;
	}

	/**
	 * 获取模型编码
	 * @return
	 */
	public String getCpqModelCode() {
		return cpqModelCode;
	}

	/**
	 * 获取模型描述
	 * @return
	 */
	public String getCpqModelDesc() {
		return cpqModelDesc;
	}

	/**
	 * 获取模型id
	 * @return
	 */
	public String getCpqModelId() {
		return cpqModelId;
	}

	/**
	 * 获取模型名称
	 * @return
	 */
	public String getCpqModelName() {
		return cpqModelName;
	}

	/**
	 * 获取模型结果id
	 * @return
	 */
	public long getId() {
		// id is a long here but a String in CpCpqComResultVo and CpCpqResultVo, while cpqModelId
		// is a String.
		return id;
	}

	/**
	 * 获取最后一次的评估结果
	 * @return
	 */
	public String getLastScore() {
		return lastScore;
	}

	/**
	 * 获取最后一次的分值占比
	 * @return
	 */
	public int getLastScorePercent() {
		return lastScorePercent;
	}

	/**
	 * 获取机构id
	 * @return
	 */
	public String getOrgIdb() {
		// The field and its accessors are named orgIdb, not orgId, so code that reads orgId by
		// name across the other beans will not find it here.
		return orgIdb;
	}

	/**
	 * 获取评估项得分
	 * @return
	 */
	public String getScore() {
		// score, lastScore and avgScore are text and null until set. Parse them before arithmetic.
		return score;
	}

	/**
	 * 获取分值占比
	 * @return
	 */
	public int getScorePercent() {
		return scorePercent;
	}

	/**
	 * 获取评估结果状态
	 * @return
	 */
	public int getState() {
		return state;
	}

	/**
	 * 获取平均评估结果值
	 * @return
	 */
	public String getAvgScore() {
		// avgScore is a String here but an int in CpCpqResultVo, so copying between them needs
		// parsing.
		return avgScore;
	}

	/**
	 * 设置平均分占比
	 * @param avgScorePercent
	 */
	public void setAvgScorePercent(int avgScorePercent) {
		this.avgScorePercent = avgScorePercent;
	}

	/**
	 * 设置关键对比项结果集合
	 * @param cpCpqComResultVos
	 */
	public void setCpCpqComResultVos(List<CpCpqComResultVo> cpCpqComResultVos) {
		// Stores the list by reference. The list and its CpCpqComResultVo elements are serialized
		// with this object, so the list type must be Serializable.
		this.cpCpqComResultVos = cpCpqComResultVos;
	}

	/**
	 * 设置评估结果层级对应的高低分项
	 * @param cpCpqLevelItemVos
	 */
	public void setCpCpqLevelItemVos(List<CpCpqLevelItemVo> cpCpqLevelItemVos) {
		this.cpCpqLevelItemVos = cpCpqLevelItemVos;
	}

	/**
	 * 设置评估结果id
	 * @param cpqExamResultId
	 */
	public void setCpqExamResultId(String cpqExamResultId) {
		this.cpqExamResultId = cpqExamResultId;
	}

	/**
	 * 设置评估结果层级 code
	 * @param cpqLevelCode
	 */
	public void setCpqLevelCode(String cpqLevelCode) {
		this.cpqLevelCode = cpqLevelCode;
	}

	/**
	 * 设置评估结果层级 描述
	 * @param cpqLevelDesc
	 */
	public void setCpqLevelDesc(String cpqLevelDesc) {
		this.cpqLevelDesc = cpqLevelDesc;
	}

	/**
	 * 设置评估结果层级 id
	 * @param cpqLevelId
	 */
	public void setCpqLevelId(long cpqLevelId) {
		this.cpqLevelId = cpqLevelId;
	}

	/**
	 * 设置评估结果层级 是否是必须的
	 * @param cpqLevelIsCompulsory
	 */
	public void setCpqLevelIsCompulsory(int cpqLevelIsCompulsory) {
		this.cpqLevelIsCompulsory = cpqLevelIsCompulsory;
	}

	/**
	 * 设置评估结果层级 对应的高低分项id
	 * @param cpqLevelItemId
	 */
	public void setCpqLevelItemId(long cpqLevelItemId) {
		this.cpqLevelItemId = cpqLevelItemId;
	}

	/**
	 * 设置评估结果层级名称
	 * @param cpqLevelName
	 */
	public void setCpqLevelName(String cpqLevelName) {
		this.cpqLevelName = cpqLevelName;
	}

	/**
	 * 设置模型编码
	 * @param cpqModelCode
	 */
	public void setCpqModelCode(String cpqModelCode) {
		this.cpqModelCode = cpqModelCode;
	}

	/**
	 * 设置模型描述
	 * @param cpqModelDesc
	 */
	public void setCpqModelDesc(String cpqModelDesc) {
		this.cpqModelDesc = cpqModelDesc;
	}

	/**
	 * 设置模型id
	 * @param cpqModelId
	 */
	public void setCpqModelId(String cpqModelId) {
		this.cpqModelId = cpqModelId;
	}

	/**
	 * 设置模型名称
	 * @param cpqModelName
	 */
	public void setCpqModelName(String cpqModelName) {
		this.cpqModelName = cpqModelName;
	}

	/**
	 * 设置结果id
	 * @param id
	 */
	public void setId(long id) {
		this.id = id;
	}

	/**
	 * 设置上一次评估结果
	 * @param lastScore
	 */
	public void setLastScore(String lastScore) {
		this.lastScore = lastScore;
	}

	/**
	 * 设置最后一次得分占比
	 * @param lastScorePercent
	 */
	public void setLastScorePercent(int lastScorePercent) {
		this.lastScorePercent = lastScorePercent;
	}

	/**
	 * 设置 orgID
	 * @param orgIdb
	 */
	public void setOrgIdb(String orgIdb) {
		this.orgIdb = orgIdb;
	}

	/**
	 * 设置评估结果
	 * @param score
	 */
	public void setScore(String score) {
		this.score = score;
	}

	/**
	 * @描述 设置当前得分占比
	 * @param scorePercent
	 */
	public void setScorePercent(int scorePercent) {
		this.scorePercent = scorePercent;
	}

	/**
	 * 描述：设置状态
	 * @param state
	 */
	public void setState(int state) {
		this.state = state;
	}

	/**
	 * 描述：设置平均分
	 * @param avgScore
	 */
	public void setAvgScore(String avgScore) {
		this.avgScore = avgScore;
	}
}
