/*
 * Holds the settings of one exam or practice activity together with the current user's progress in
 * it, as public fields with matching getters and setters. Fields can be read and written either
 * directly or through the accessors, and no setter checks or converts its value, so any int a
 * caller stores is kept as is. The only derived values are isExam and isExercise, which read the
 * type field on each call. The LIMIT_TYPE_* constants name the values expected in limitType, and
 * the class is Serializable so instances can be written and read with Java serialization.
 */
package com.sylefen.saas_reconfiguration.modules.examination.bean;

import java.io.Serializable;

/**
 *
 * @description 考试详情bean
 *
 */
public class ExamActivityBean implements Serializable {
	
	/**
	 * Java serialization compares this value when reading an instance back, so changing it makes
	 * data written under the old value fail to deserialize with an InvalidClassException.
	 */
	public static final long serialVersionUID = -1882880744803117954L;
	
	/** 不限 */
	public static final int LIMIT_TYPE_UNLIMITED = 0;
	
	/** 限一次 */
	public static final int LIMIT_TYPE_ONCE = 1;
	
	/** 限日 */
	public static final int LIMIT_TYPE_DAY = 2;
	
	/** 限周 */
	public static final int LIMIT_TYPE_WEEK = 3;
	
	/** 限月 */
	public static final int LIMIT_TYPE_MONTH = 4;

	/** 考试活动ID */
	public long id;

	/** 考试活动名称 */
	public String name;

	/** 考试活动说明 */
	public String description;

	/** 考试活动周期：开始时间 */
	public long beginTime;

	/** 考试活动周期：结束时间 */
	public long endTime;

	/** 考试活动时间限制 */
	public int totalTime;

	/** 限制最多完成次数 */
	public int limitCount;

	/** 限制类型，取值见 LIMIT_TYPE_* */
	public int limitType;

	/**
	 * Like paperId, a bare numeric id with no check here; an instance that never had it set holds
	 * 0, the field default.
	 */
	public long libraryId;

	/** 发布时间 */
	public long publishTime;

	/**
	 * location and descImg are plain strings; an instance that never had them set returns null
	 * from their getters.
	 */
	public String location;

	public String descImg;

	public long paperId;

	/** 总分 */
	public int totalScore;

	/**
	 * Stored apart from passFlag, and nothing here compares a score against passScore, so passFlag
	 * must be set by whoever computes the result.
	 */
	public int passScore;

	/**
	 * 是否允许显示考试结果
	 */
	public int allowShowResult;

	/**
	 * 活动类型：1 考试，2 练习
	 */
	public int type;

	/**
	 * 活动状态
	 */
	public int state;

	/**
	 * 是否允许防作弊（切屏）：1 允许，0 不允许
	 */
	public int isEnableSwitchScreen;

	/**
	 * 设置防作弊次数
	 */
	public int enableSwitchScreenTimes;

	/**
	 * 是否强制提交：1 允许，0 不允许
	 */
	public int isForceCommit;

	/**
	 * 开始时间限制
	 */
	public int beginTimeLimit;

	/**
	 * 提交时间限制
	 */
	public int submitTimeLimit;

	/**
	 * 是否允许显示成绩：0:不允许，1:允许
	 */
	public int allowShowScore;

	/**
	 * 答错时是否允许显示答案：0:不允许，1:允许
	 */
	public int allowShowAnswerOnError;

	/**
	 * 活动结束后显示结果
	 */
	public int showResultLast;

	/**
	 * 是否需要随机题目顺序：0：不随机，1：随机
	 */
	public int needRandom;

	/**
	 * 是否需要随机选项顺序：0：不随机，1：随机
	 */
	public int needRandomOption;

	/** 最大次数 */
	public int maxCount;

	/** 是否允许重新开始 */
	public int canStartAgain;

	/** 最近成绩 */
	public int lastScore;

	/**
	 * 当前用户考试是否通过：0:未通过，1:通过
	 */
	public int passFlag;

	/**
	 * 阅卷状态
	 */
	public int markState;

	/**
	 * 当前活动是否分析
	 */
	public int analFlag;

	/**
	 * analScore and analSymbol, like analFlag, are plain ints with no logic in this class; values
	 * pass through unchanged.
	 */
	public int analScore;

	public int analSymbol;

	/**
	 * 当前用户是否参加过该活动
	 */
	public int joinFlag;

	/**
	 * 当前用户已做次数
	 */
	public int userJoinedCount;

	/**
	 * Held apart from limitCount, maxCount and userJoinedCount; no method here derives one from
	 * another, so the caller must fill in each one.
	 */
	public int limitLastCount;

	/**
	 * 该活动已经完成的用户总数
	 */
	public int finishedUserCount;

	public int limitFinishCount;

	/**
	 * Each accessor in this class reads or writes one field and nothing else, so setting one flag
	 * never updates a related field.
	 */
	public int getJoinFlag() {
		return joinFlag;
	}

	public void setJoinFlag(int joinFlag) {
		this.joinFlag = joinFlag;
	}

	public int getAllowShowAnswerOnError() {
		return allowShowAnswerOnError;
	}

	public void setAllowShowAnswerOnError(int allowShowAnswerOnError) {
		this.allowShowAnswerOnError = allowShowAnswerOnError;
	}

	public int getAllowShowResult() {
		return allowShowResult;
	}

	public void setAllowShowResult(int allowShowResult) {
		this.allowShowResult = allowShowResult;
	}

	public int getAllowShowScore() {
		return allowShowScore;
	}

	public void setAllowShowScore(int allowShowScore) {
		this.allowShowScore = allowShowScore;
	}

	public int getAnalFlag() {
		return analFlag;
	}

	public void setAnalFlag(int analFlag) {
		this.analFlag = analFlag;
	}

	public int getAnalScore() {
		return analScore;
	}

	public void setAnalScore(int analScore) {
		this.analScore = analScore;
	}

	public int getAnalSymbol() {
		return analSymbol;
	}

	public void setAnalSymbol(int analSymbol) {
		this.analSymbol = analSymbol;
	}

	public long getBeginTime() {
		return beginTime;
	}

	/**
	 * beginTime and endTime are not checked against each other, so an end before the start is
	 * stored without complaint.
	 */
	public void setBeginTime(long beginTime) {
		this.beginTime = beginTime;
	}

	public int getBeginTimeLimit() {
		return beginTimeLimit;
	}

	public void setBeginTimeLimit(int beginTimeLimit) {
		this.beginTimeLimit = beginTimeLimit;
	}

	public int getCanStartAgain() {
		return canStartAgain;
	}

	public void setCanStartAgain(int canStartAgain) {
		this.canStartAgain = canStartAgain;
	}

	public String getDescImg() {
		return descImg;
	}

	public void setDescImg(String descImg) {
		this.descImg = descImg;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getEnableSwitchScreenTimes() {
		return enableSwitchScreenTimes;
	}

	public void setEnableSwitchScreenTimes(int enableSwitchScreenTimes) {
		this.enableSwitchScreenTimes = enableSwitchScreenTimes;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public int getFinishedUserCount() {
		return finishedUserCount;
	}

	public void setFinishedUserCount(int finishedUserCount) {
		this.finishedUserCount = finishedUserCount;
	}

	public long getId() {
		return id;
	}

	/**
	 * 0 is also the field default, so an instance whose id was never set reports id 0.
	 */
	public void setId(long id) {
		this.id = id;
	}

	public int getIsEnableSwitchScreen() {
		return isEnableSwitchScreen;
	}

	public void setIsEnableSwitchScreen(int isEnableSwitchScreen) {
		this.isEnableSwitchScreen = isEnableSwitchScreen;
	}

	public int getIsForceCommit() {
		return isForceCommit;
	}

	public void setIsForceCommit(int isForceCommit) {
		this.isForceCommit = isForceCommit;
	}

	public int getLastScore() {
		return lastScore;
	}

	public void setLastScore(int lastScore) {
		this.lastScore = lastScore;
	}

	public long getLibraryId() {
		return libraryId;
	}

	public void setLibraryId(long libraryId) {
		this.libraryId = libraryId;
	}

	public int getLimitCount() {
		return limitCount;
	}

	public void setLimitCount(int limitCount) {
		this.limitCount = limitCount;
	}

	public int getLimitFinishCount() {
		return limitFinishCount;
	}

	public void setLimitFinishCount(int limitFinishCount) {
		this.limitFinishCount = limitFinishCount;
	}

	public int getLimitLastCount() {
		return limitLastCount;
	}

	public void setLimitLastCount(int limitLastCount) {
		this.limitLastCount = limitLastCount;
	}

	public int getLimitType() {
		return limitType;
	}

	/**
	 * Accepts any int, not only the LIMIT_TYPE_* values; a field never set stays 0, which equals
	 * LIMIT_TYPE_UNLIMITED.
	 */
	public void setLimitType(int limitType) {
		this.limitType = limitType;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public int getMarkState() {
		return markState;
	}

	public void setMarkState(int markState) {
		this.markState = markState;
	}

	public int getMaxCount() {
		return maxCount;
	}

	public void setMaxCount(int maxCount) {
		this.maxCount = maxCount;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getNeedRandom() {
		return needRandom;
	}

	public void setNeedRandom(int needRandom) {
		this.needRandom = needRandom;
	}

	public int getNeedRandomOption() {
		return needRandomOption;
	}

	public void setNeedRandomOption(int needRandomOption) {
		this.needRandomOption = needRandomOption;
	}

	public long getPaperId() {
		return paperId;
	}

	public void setPaperId(long paperId) {
		this.paperId = paperId;
	}

	public int getPassFlag() {
		return passFlag;
	}

	public void setPassFlag(int passFlag) {
		this.passFlag = passFlag;
	}

	public int getPassScore() {
		return passScore;
	}

	public void setPassScore(int passScore) {
		this.passScore = passScore;
	}

	public long getPublishTime() {
		return publishTime;
	}

	public void setPublishTime(long publishTime) {
		this.publishTime = publishTime;
	}

	public int getShowResultLast() {
		return showResultLast;
	}

	public void setShowResultLast(int showResultLast) {
		this.showResultLast = showResultLast;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getSubmitTimeLimit() {
		return submitTimeLimit;
	}

	public void setSubmitTimeLimit(int submitTimeLimit) {
		this.submitTimeLimit = submitTimeLimit;
	}

	public int getTotalScore() {
		return totalScore;
	}

	public void setTotalScore(int totalScore) {
		this.totalScore = totalScore;
	}

	public int getTotalTime() {
		return totalTime;
	}

	public void setTotalTime(int totalTime) {
		this.totalTime = totalTime;
	}

	public int getType() {
		return type;
	}

	/**
	 * Changing type changes what isExam and isExercise return, since both compare it afresh on
	 * every call.
	 */
	public void setType(int type) {
		this.type = type;
	}

	public int getUserJoinedCount() {
		return userJoinedCount;
	}

	public void setUserJoinedCount(int userJoinedCount) {
		this.userJoinedCount = userJoinedCount;
	}

	/**
	 * True only when type is 1; with type 0 (the default) or any value other than 1 and 2, both
	 * isExam and isExercise return false.
	 */
	public boolean isExam() {
		return type == 1;
	}


	/**
	 * @return the isExercise
	 */
	public boolean isExercise() {
		// True only when type is 2, so the two checks can never both be true for the same
		// instance.
		return type == 2;
	}


}
