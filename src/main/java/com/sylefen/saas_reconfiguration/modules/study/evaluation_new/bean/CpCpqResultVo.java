package com.sylefen.saas_reconfiguration.modules.study.evaluation_new.bean;

import java.io.Serializable;
import java.util.List;

/**
 * @描述 Cpq评估结果表Vo
 *
 */
public class CpCpqResultVo implements Serializable {
	/**
	 * Changing this value makes instances serialized under the old value fail to deserialize with
	 * InvalidClassException.
	 */
	public static final long serialVersionUID = -1112131557190957361L;
	/** id */
	public String id;
	/** 评估模型id */
	public long cpqId;
	/** 评估模型code */
	public String cpqCode;
	/** 评估模型名称 */
	public String cpqName;
	/** 评估模型描述 */
	public String cpqDesc;
	/** 评估模型得分 */
	public String score;
	/** 评估得分百分比 */
	public int scorePercent;
	/** 评估开始时间 */
	public long startTime;
	/** 评估完成时间 */
	public long finishTime;
	/** 当前评估层级id */
	public long cpqLevelId;
	/** 当前评估层级名称 */
	public String cpqLevelName;
	/** 当前评估层级描述 */
	public String cpqLevelDesc;
	/** 当前评估层级代码 */
	public String cpqLevelCode;
	/** 当前评估高低分项id */
	public long cpqLevelItemId;
	/** 评估模型对应机构id */
	public String orgId;
	/** 评估类型 */
	public int comType;
	/** cpq评估项分类级别 */
	public int comLevel;
	/** cpq评估项平均值类型 */
	public String avgType;
	/** cpq评估人id */
	public String userId;
	/** 平均分 */
	public int avgScore;
	/** 评估子项 */
	public List<String> modelSubItems;
	/** CPQ评估结果层级高低分项Vo */
	public List<CpCpqLevelItemVo> cpCpqLevelItemVos;
	/** Cpq考试评估结果关联Vo */
	public List<CpCpqExamRelationResultVo> cpCpqExamRelationResultVos;
	/** 状态 */
	public int state;
	/** 是否进行了上一次的评估(1表示进行过) */
	public int hasLast;
	/** 头像的标志 */
	public String  imgUrl;
	/** 对比结果分享标志,1是可分享 */
	public int isShare;

	/**
	 * 获取平均分
	 * @return
	 */
	public int getAvgScore() {
		// avgScore is an int while score is a String, so comparing them requires parsing score
		// first.
		return avgScore;
	}

	/**
	 * 获取平均分类类型
	 * @return
	 */
	public String getAvgType() {
		return avgType;
	}

	/**
	 * 获取评估所属的层级
	 * @return
	 */
	public int getComLevel() {
		return comLevel;
	}

	/**
	 * 获取评估项类型
	 * @return
	 */
	public int getComType() {
		return comType;
	}

	/**
	 * 获取cpq评估结果
	 * @return
	 */
	public List<CpCpqExamRelationResultVo> getCpCpqExamRelationResultVos() {
		// Returns the stored list, not a copy. It heads the nested results: exam relations, then
		// model results, then com results, all serialized together with this object.
		return cpCpqExamRelationResultVos;
	}

	/**
	 * 获取cpq评估结果层级高低分项结合
	 * @return
	 */
	public List<CpCpqLevelItemVo> getCpCpqLevelItemVos() {
		return cpCpqLevelItemVos;
	}

	/**
	 * 获取cpq评估模型代码
	 * @return
	 */
	public String getCpqCode() {
		return cpqCode;
	}

	/**
	 * 获取cpq评估模型描述
	 * @return
	 */
	public String getCpqDesc() {
		return cpqDesc;
	}

	/**
	 * 获取cpq评估模型id
	 * @return
	 */
	public long getCpqId() {
		// cpqId is a long here, while the model id in CpCpqModelResultVo is the String cpqModelId.
		return cpqId;
	}

	/**
	 * 获取cpq评估模型层级id
	 * @return
	 */
	public long getCpqLevelId() {
		return cpqLevelId;
	}

	/**
	 * 获取cpq评估模型层级代码
	 * @return
	 */
	public String getCpqLevelCode() {
		return cpqLevelCode;
	}

	/**
	 * 获取cpq评估模型层级描述
	 * @return
	 */
	public String getCpqLevelDesc() {
		return cpqLevelDesc;
	}

	/**
	 * 获取cpq评估模型层级名称
	 * @return
	 */
	public String getCpqLevelName() {
		return cpqLevelName;
	}

	/**
	 * 获取cpq评估模型名称
	 * @return
	 */
	public String getCpqName() {
		return cpqName;
	}

	/**
	 * 获取评估结果完成时间
	 * @return
	 */
	public long getFinishTime() {
		// startTime and finishTime are unchecked longs that read 0 until set. No order between
		// them is enforced.
		return finishTime;
	}

	/**
	 * 获取cpq评估结果id
	 * @return
	 */
	public String getId() {
		return id;
	}

	/**
	 * 获取cpq评估结果所属机构id
	 * @return
	 */
	public String getOrgId() {
		return orgId;
	}

	/**
	 * 获取cpq评估模型得分
	 * @return
	 */
	public String getScore() {
		return score;
	}

	/**
	 * 获取cpq评估结果分数比重
	 * @return
	 */
	public int getScorePercent() {
		// scorePercent is a whole number, and nothing here bounds it to 0 to 100.
		return scorePercent;
	}

	/**
	 * 获取cpq准备开始评估时间
	 * @return
	 */
	public long getStartTime() {
		return startTime;
	}

	/**
	 * 获取cpq评估状态
	 * @return
	 */
	public int getState() {
		return state;
	}

	/**
	 * 获取cpq多个评估子模型id
	 * @return
	 */
	public List<String> getModelSubItems() {
		// Returns the stored list or null; it is not copied.
		return modelSubItems;
	}

	/**
	 * 获取用户id
	 * @return
	 */
	public String getUserId() {
		return userId;
	}

	/**
	 * 获取当前评估模型下的cpq评估子项层级高低分项id
	 * @return
	 */
	public long getCpqLevelItemId() {
		return cpqLevelItemId;
	}

	/**
	 * 获取是否有上次评估的标志
	 * @return
	 */
	public int getHasLast() {
		return hasLast;
	}

	/**
	 * 头像的标志
	 * @return
	 */
	public String getImgUrl() {
		return imgUrl;
	}

	/**
	 * 获取对比结果分享标志
	 * @return
	 */
	public int getIsShare() {
		return isShare;
	}

	/**
	 * 是否有上次评估结果
	 * @return
	 */
	public boolean hasLastReport() {
		// Only the value 1 counts as having a previous result; 0, 2 or -1 all return false.
		// hasLast is 0 until setHasLast is called.
		return hasLast == 1 ? true : false;
	}

	/**
	 * 设置平均分
	 * @param avgScore
	 */
	public void setAvgScore(int avgScore) {
		this.avgScore = avgScore;
	}

	/**
	 * 设置平均分类类型
	 * @param avgType
	 */
	public void setAvgType(String avgType) {
		this.avgType = avgType;
	}

	/**
	 * 设置评估所属的层级
	 * @param comLevel
	 */
	public void setComLevel(int comLevel) {
		this.comLevel = comLevel;
	}

	/**
	 * 设置评估项类型
	 * @param comType
	 */
	public void setComType(int comType) {
		this.comType = comType;
	}

	/**
	 * 设置cpq评估结果
	 * @param cpCpqExamRelationResultVos
	 */
	public void setCpCpqExamRelationResultVos(List<CpCpqExamRelationResultVo> cpCpqExamRelationResultVos) {
		// Stored by reference. Every list in this graph, including modelSubItems, must be a
		// Serializable implementation or serializing this object fails.
		this.cpCpqExamRelationResultVos = cpCpqExamRelationResultVos;
	}

	/**
	 * 设置cpq评估结果层级高低分项结合
	 * @param cpCpqLevelItemVos
	 */
	public void setCpCpqLevelItemVos(List<CpCpqLevelItemVo> cpCpqLevelItemVos) {
		this.cpCpqLevelItemVos = cpCpqLevelItemVos;
	}

	/**
	 * 设置cpq评估模型代码
	 * @param cpqCode
	 */
	public void setCpqCode(String cpqCode) {
		this.cpqCode = cpqCode;
	}

	/**
	 * 设置cpq评估模型描述
	 * @param cpqDesc
	 */
	public void setCpqDesc(String cpqDesc) {
		this.cpqDesc = cpqDesc;
	}

	/**
	 * 设置cpq评估模型id
	 * @param cpqId
	 */
	public void setCpqId(long cpqId) {
		this.cpqId = cpqId;
	}

	/**
	 * 设置cpq评估层级代码
	 * @param cpqLevelCode
	 */
	public void setCpqLevelCode(String cpqLevelCode) {
		this.cpqLevelCode = cpqLevelCode;
	}

	/**
	 * 设置cpq评估层级描述
	 * @param cpqLevelDesc
	 */
	public void setCpqLevelDesc(String cpqLevelDesc) {
		this.cpqLevelDesc = cpqLevelDesc;
	}

	/**
	 * 设置cpq评估层级id
	 * @param cpqLevelId
	 */
	public void setCpqLevelId(long cpqLevelId) {
		this.cpqLevelId = cpqLevelId;
	}

	/**
	 * 设置cpq评估层级高低分项id
	 * @param cpqLevelItemId
	 */
	public void setCpqLevelItemId(long cpqLevelItemId) {
		this.cpqLevelItemId = cpqLevelItemId;
	}

	/**
	 * 设置cpq评估层级名称
	 * @param cpqLevelName
	 */
	public void setCpqLevelName(String cpqLevelName) {
		this.cpqLevelName = cpqLevelName;
	}

	/**
	 * 设置cpq评估模型名称
	 * @param cpqName
	 */
	public void setCpqName(String cpqName) {
		this.cpqName = cpqName;
	}

	/**
	 * 设置评估完成时间
	 * @param finishTime
	 */
	public void setFinishTime(long finishTime) {
		this.finishTime = finishTime;
	}

	/**
	 * 设置是否有上次评估的标志
	 * @param hasLast
	 */
	public void setHasLast(int hasLast) {
		// Any int is accepted; only 1 later makes hasLastReport return true.
		this.hasLast = hasLast;
	}

	/**
	 * 设置id
	 * @param id
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * 设置头像的标志
	 * @param imgUrl
	 */
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	/**
	 * 设置对比结果分享标志,1是可分享
	 * @param isShare
	 */
	public void setIsShare(int isShare) {
		// Any int is accepted; only 1 later makes isShareable return true.
		this.isShare = isShare;
	}

	/**
	 * 设置评估模型子项
	 * @param modelSubItems
	 */
	public void setModelSubItems(List<String> modelSubItems) {
		this.modelSubItems = modelSubItems;
	}

	/**
	 * 设置当前cpq结果所属机构id
	 * @param orgId
	 */
	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	/**
	 * 设置cpq评估总结果
	 * @param score
	 */
	public void setScore(String score) {
		this.score = score;
	}

	/**
	 * 设置cpq评估结果百分比
	 * @param scorePercent
	 */
	public void setScorePercent(int scorePercent) {
		this.scorePercent = scorePercent;
	}

	/**
	 * 设置cpq评估开始时间
	 * @param startTime
	 */
	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	/**
	 * 设置当前状态
	 * @param state
	 */
	public void setState(int state) {
		this.state = state;
	}

	/**
	 * 设置用户id
	 * @param userId
	 */
	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * 结果是否能分享
	 */
	public boolean isShareable(){
		// Only 1 means shareable; any other int, including the default 0, returns false.
		return isShare == 1 ? true : false;
	}
}
