/*
 * Holds one user's exam-result record as a Serializable value object whose fields are set and read
 * one by one. No field is derived from another here, so flags, counts and times hold whatever the
 * caller stored. Integer flags such as allowShowScore are read either raw through their getters
 * or, for allowShowScore, as a boolean through _isAllowShowScore. Every field is public, so writes
 * can bypass the setters, and no setter validates its input.
 */
package com.sylefen.saas_reconfiguration.modules.examination.bean;

import java.io.Serializable;

public class ExamResultVo implements Serializable {
	public long   id;
	public long   examId;
	public long   paperId;
	public long   userId;
	public long   orgId;
	public String realName;
	/**
	 * Numeric state; currentState further down is a separate String field, and nothing here
	 * converts between the two, so each must be set on its own.
	 */
	public int    state;
	public long   startTime;
	public long   submitTime;
	public int    score;
	public int    analScore;
	public int    analSymbol;
	public int    allowShowScore;    // 是否允许查看分数
	public int    analFlag;

	public int usedTime;
	
	/**
	 * Stored as given by setPassed or direct assignment; it is not computed from score or
	 * rightCount.
	 */
	public boolean passed;
	
	public int rightCount;
	public int isEnableSwitchScreen;// 是否允许切屏
	public int switchScreenTimes;  //切屏次数
	
	
	/**
	 * Stored only; nothing here compares it with userJoinedCount or any attempt count.
	 */
	public int maxCount;         // 最大考试次数

	public int markState;
	
	/**最后一次交卷是否显示成绩 */
	public int showResultLast;
	
	/**
	 * True only when allowShowScore is exactly 1; 0, 2 or -1 all give false, while
	 * getAllowShowScore returns the raw value unchanged.
	 */
	public boolean _isAllowShowScore(){
		return allowShowScore == 1;
	}
	
	public int getAllowShowScore() {
		return allowShowScore;
	}

	public int getAnalFlag() {
		return analFlag;
	}

	public int getAnalScore() {
		return analScore;
	}

	public int getAnalSymbol() {
		return analSymbol;
	}

	/**
	 * Reads finishedUserCount, which is declared further down; Java allows a method body to use a
	 * field declared later in the class.
	 */
	public int getFinishedUserCount() {
		return finishedUserCount;
	}

	public long getId() {
		return id;
	}

	public int getIsEnableSwitchScreen() {
		return isEnableSwitchScreen;
	}

	public int getMaxCount() {
		return maxCount;
	}

	public int getShowResultLast() {
		return showResultLast;
	}

	public int getSwitchScreenTimes() {
		return switchScreenTimes;
	}

	public int getMarkState() {
		return markState;
	}

	/**
	 * Stays null until setCurrentState or a direct write sets it.
	 */
	public	String currentState;
	
	
	public String getCurrentState() {
		return currentState;
	}
	
	
	public String getExamName() {
		return examName;
	}

	/**
	 * finishedUserCount and userJoinedCount are independent counts; no rule here keeps one below
	 * the other.
	 */
	public int finishedUserCount;
	public String examName;
	public int userJoinedCount;
	
	
	

	public int getRightCount() {
		return rightCount;
	}

	public int getUserJoinedCount() {
		return userJoinedCount;
	}

	public int getUsedTime() {
		return usedTime;
	}

	public boolean isPassed() {
		return passed;
	}

	public void setAllowShowScore(int allowShowScore) {
		this.allowShowScore = allowShowScore;
	}

	public void setAnalFlag(int analFlag) {
		this.analFlag = analFlag;
	}

	public void setAnalScore(int analScore) {
		this.analScore = analScore;
	}

	public void setAnalSymbol(int analSymbol) {
		this.analSymbol = analSymbol;
	}

	public void setCurrentState(String currentState) {
		this.currentState = currentState;
	}

	public void setExamId(long examId) {
		this.examId = examId;
	}

	public void setExamName(String examName) {
		this.examName = examName;
	}

	public void setFinishedUserCount(int finishedUserCount) {
		this.finishedUserCount = finishedUserCount;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setIsEnableSwitchScreen(int isEnableSwitchScreen) {
		this.isEnableSwitchScreen = isEnableSwitchScreen;
	}

	public void setMarkState(int markState) {
		this.markState = markState;
	}

	public void setMaxCount(int maxCount) {
		this.maxCount = maxCount;
	}

	public void setOrgId(long orgId) {
		this.orgId = orgId;
	}

	public void setPaperId(long paperId) {
		this.paperId = paperId;
	}

	public void setPassed(boolean passed) {
		this.passed = passed;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public void setRightCount(int rightCount) {
		this.rightCount = rightCount;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public void setShowResultLast(int showResultLast) {
		this.showResultLast = showResultLast;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setSubmitTime(long submitTime) {
		this.submitTime = submitTime;
	}

	public void setSwitchScreenTimes(int switchScreenTimes) {
		this.switchScreenTimes = switchScreenTimes;
	}

	public void setUsedTime(int usedTime) {
		this.usedTime = usedTime;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public void setUserJoinedCount(int userJoinedCount) {
		this.userJoinedCount = userJoinedCount;
	}

	public long getExamId() {
		return examId;
	}

	public long getPaperId() {
		return paperId;
	}

	public long getUserId() {
		return userId;
	}

	public long getOrgId() {
		return orgId;
	}

	public String getRealName() {
		return realName;
	}

	public int getState() {
		return state;
	}

	public long getStartTime() {
		return startTime;
	}

	public long getSubmitTime() {
		return submitTime;
	}

	public int getScore() {
		return score;
	}
	
	
}
