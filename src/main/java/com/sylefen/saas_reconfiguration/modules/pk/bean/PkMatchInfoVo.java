/*
 * Bundles what a matched game needs: the match id and state, the question list, the timing rules,
 * and the opponent's per-question results and profile. The lists are stored and returned by
 * reference, so callers share them with whoever set them.
 */
package com.sylefen.saas_reconfiguration.modules.pk.bean;

import java.util.List;

/**
 * 智能匹配信息类
 * 
 */
public class PkMatchInfoVo {

	/**
	 * Match id and state; see PkMatchVo for the two end-state constants.
	 */
	public PkMatchVo matchVo;
	public List<PkQuestionVo> questionVos;
	public PkMatchRulesVo rulesVo;
	/**
	 * 对手成绩
	 */
	public List<PkQuestionResultVo> otherQuestionResult;
	/**
	 * 对手用户信息
	 */
	public PkUserInfoVo otherUserInfo;

	public PkMatchVo getMatchVo() {
		return matchVo;
	}

	public List<PkQuestionResultVo> getOtherQuestionResult() {
		return otherQuestionResult;
	}

	public PkUserInfoVo getOtherUserInfo() {
		return otherUserInfo;
	}

	public List<PkQuestionVo> getQuestionVos() {
		return questionVos;
	}

	public PkMatchRulesVo getRulesVo() {
		return rulesVo;
	}

	public void setMatchVo(PkMatchVo matchVo) {
		this.matchVo = matchVo;
	}

	public void setOtherQuestionResult(List<PkQuestionResultVo> otherQuestionResult) {
		this.otherQuestionResult = otherQuestionResult;
	}

	public void setOtherUserInfo(PkUserInfoVo otherUserInfo) {
		this.otherUserInfo = otherUserInfo;
	}

	public void setQuestionVos(List<PkQuestionVo> questionVos) {
		this.questionVos = questionVos;
	}

	public void setRulesVo(PkMatchRulesVo rulesVo) {
		this.rulesVo = rulesVo;
	}
}
