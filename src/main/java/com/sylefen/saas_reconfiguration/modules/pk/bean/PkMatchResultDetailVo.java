/*
 * Holds the settled outcome of a timed match: the shared question list, each side's per-question
 * results, this user's summary result and both users' profiles. Unlike PkMatchResultVo, it carries
 * a summary result only for this user and none for the opponent.
 */
package com.sylefen.saas_reconfiguration.modules.pk.bean;

import java.util.List;

/**
 * 定时赛结算结果信息类
 * 
 */
public class PkMatchResultDetailVo {

	/**
	 * One question list serves both sides; the two result lists below are kept separately for each
	 * side.
	 */
	public List<PkQuestionVo> questionVos;
	/**
	 * 我的成绩
	 */
	public List<PkQuestionResultVo> myResult;
	/**
	 * 对手成绩
	 */
	public List<PkQuestionResultVo> otherResult;

	/**
	 * 我的PK信息
	 */
	public PkMatchUserResultVo myMatchUserResult;

	/**
	 * 我的用户信息
	 */
	public PkUserInfoVo myUserInfo;
	
	/**
	 * 对手用户信息
	 */
	public PkUserInfoVo otherUserInfo;

	public PkMatchUserResultVo getMyMatchUserResult() {
		return myMatchUserResult;
	}

	public List<PkQuestionResultVo> getMyResult() {
		return myResult;
	}

	public PkUserInfoVo getMyUserInfo() {
		return myUserInfo;
	}

	public List<PkQuestionResultVo> getOtherResult() {
		return otherResult;
	}

	public PkUserInfoVo getOtherUserInfo() {
		return otherUserInfo;
	}

	public List<PkQuestionVo> getQuestionVos() {
		return questionVos;
	}

	public void setMyMatchUserResult(PkMatchUserResultVo myMatchUserResult) {
		this.myMatchUserResult = myMatchUserResult;
	}

	public void setMyResult(List<PkQuestionResultVo> myResult) {
		this.myResult = myResult;
	}

	public void setMyUserInfo(PkUserInfoVo myUserInfo) {
		this.myUserInfo = myUserInfo;
	}

	public void setOtherResult(List<PkQuestionResultVo> otherResult) {
		this.otherResult = otherResult;
	}

	public void setOtherUserInfo(PkUserInfoVo otherUserInfo) {
		this.otherUserInfo = otherUserInfo;
	}

	public void setQuestionVos(List<PkQuestionVo> questionVos) {
		this.questionVos = questionVos;
	}
}
