/*
 * Pairs each side's match summary with that side's profile, and adds the button switches from
 * PkMatchAuthVo. Both summaries share the PkMatchUserResultVo shape, so one side can be read the
 * same way as the other.
 */
package com.sylefen.saas_reconfiguration.modules.pk.bean;

/**
 * 智能匹配停靠信息类
 */
public class PkMatchResultVo {

	public PkMatchUserResultVo myResult;
	public PkMatchUserResultVo otherResult;
	public PkUserInfoVo myUserInfo;
	public PkUserInfoVo otherUserInfo;
	/**
	 * Decides which result buttons are offered; the values are set through setAuthVo.
	 */
	public PkMatchAuthVo authVo;

	public PkMatchAuthVo getAuthVo() {
		return authVo;
	}

	public PkMatchUserResultVo getMyResult() {
		return myResult;
	}

	public PkUserInfoVo getMyUserInfo() {
		return myUserInfo;
	}

	public PkMatchUserResultVo getOtherResult() {
		return otherResult;
	}

	public PkUserInfoVo getOtherUserInfo() {
		return otherUserInfo;
	}

	public void setAuthVo(PkMatchAuthVo authVo) {
		this.authVo = authVo;
	}

	public void setMyResult(PkMatchUserResultVo myResult) {
		this.myResult = myResult;
	}

	public void setMyUserInfo(PkUserInfoVo myUserInfo) {
		this.myUserInfo = myUserInfo;
	}

	public void setOtherResult(PkMatchUserResultVo otherResult) {
		this.otherResult = otherResult;
	}

	public void setOtherUserInfo(PkUserInfoVo otherUserInfo) {
		this.otherUserInfo = otherUserInfo;
	}
}
