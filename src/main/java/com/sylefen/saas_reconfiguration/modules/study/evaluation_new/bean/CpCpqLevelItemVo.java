package com.sylefen.saas_reconfiguration.modules.study.evaluation_new.bean;

import java.io.Serializable;

/**
 * CPQ信息评估层级高低分项Vo
 */
public class CpCpqLevelItemVo implements Serializable {
	/**
	 * Changing this value makes instances serialized under the old value fail to deserialize.
	 */
	public static final long serialVersionUID = -3358113794099701905L;

	/** 层级id */
	public long cpqLevelId;
	/** 名称 */
	public String name;
	/** 描述 */
	public String description;
	/** 层级编码 */
	public String code;
	/** id */
	public long id;
	/** 最小分值 */
	public String minScore;
	/** 最大分值 */
	public String maxScore;
	/** 组织id */
	public String orgId;
	/** 修改人id */
	public long modId;
	/** 修改时间 */
	public long modTime;

	/**
	 * 获取层级编码
	 * @return
	 */
	public String getCode() {
		return code;
	}

	/**
	 * 获取层级id
	 * @return
	 */
	public long getCpqLevelId() {
		// cpqLevelId and id read 0 until set, not null.
		return cpqLevelId;
	}

	/**
	 * 获取信息评估层级高低分项Vo 描述
	 * @return
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * 获取id
	 * @return
	 */
	public long getId() {
		return id;
	}

	/**
	 * 获取最大分值
	 * @return
	 */
	public String getMaxScore() {
		// minScore and maxScore are text: compared as strings, "10" sorts before "9", so parse
		// them before range checks. Nothing keeps minScore at or below maxScore.
		return maxScore;
	}

	/**
	 * 获取最小分值
	 * @return
	 */
	public String getMinScore() {
		return minScore;
	}

	/**
	 * 获取操作人id
	 * @return
	 */
	public long getModId() {
		return modId;
	}

	/**
	 * 获取修改时间
	 * @return
	 */
	public long getModTime() {
		// modTime is a long here but a String in CpCpqClass.
		return modTime;
	}

	/**
	 * 获取高低分项名称
	 * @return
	 */
	public String getName() {
		return name;
	}

	/**
	 * 获取机构id
	 * @return
	 */
	public String getOrgId() {
		return orgId;
	}

	/**
	 * 设置层级编码
	 * @param code
	 */
	public void setCode(String code) {
		this.code = code;
	}

	/**
	 * 设置层级id
	 * @param cpqLevelId
	 */
	public void setCpqLevelId(long cpqLevelId) {
		this.cpqLevelId = cpqLevelId;
	}

	/**
	 * 设置描述
	 * @param description
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * 设置id
	 * @param id
	 */
	public void setId(long id) {
		this.id = id;
	}

	/**
	 * 设置最大分数值
	 * @param maxScore
	 */
	public void setMaxScore(String maxScore) {
		this.maxScore = maxScore;
	}

	/**
	 * 设置最小分数值
	 * @param minScore
	 */
	public void setMinScore(String minScore) {
		this.minScore = minScore;
	}

	/**
	 * 设置操作人id
	 * @param modId
	 */
	public void setModId(long modId) {
		this.modId = modId;
	}

	/**
	 * 设置修改时间
	 * @param modTime
	 */
	public void setModTime(long modTime) {
		this.modTime = modTime;
	}

	/**
	 * 设置名称
	 * @param name
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * 设置机构id
	 * @param orgId
	 */
	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}
}
