/*
 * Groups the player and season objects for both the current and the previous season, plus an
 * integer app-version field. Each field is public and also has a plain getter and setter.
 */
package com.sylefen.saas_reconfiguration.modules.pk.bean;

/**
 * PK选手信息类
 * 
 */
public class PkIndexVo {
	/**
	 * 第一数据：PK当前参赛选手信息
	 */
	public PkUserInfoVo userInfo;
	/**
	 * 第二数据：上一赛季信息
	 */
	public PkUserInfoVo lastUserInfo;
	/**
	 * PK赛季信息
	 */
	public PkSeasonVo seasonInfo;
	/**
	 * 上一赛季信息
	 */
	public PkSeasonVo lastSeasonInfo;

	/**
	 * Held as an int rather than a boolean; the shown code gives it no fixed set of values.
	 */
	public int isSupportAppVer;

	/**
	 * The getters return the stored nested objects themselves, so changes made through them show
	 * up in this instance.
	 */
	public int getIsSupportAppVer() {
		return isSupportAppVer;
	}

	public PkSeasonVo getLastSeasonInfo() {
		return lastSeasonInfo;
	}

	public PkUserInfoVo getLastUserInfo() {
		return lastUserInfo;
	}

	public PkSeasonVo getSeasonInfo() {
		return seasonInfo;
	}

	public PkUserInfoVo getUserInfo() {
		return userInfo;
	}

	public void setIsSupportAppVer(int isSupportAppVer) {
		this.isSupportAppVer = isSupportAppVer;
	}

	public void setLastSeasonInfo(PkSeasonVo lastSeasonInfo) {
		this.lastSeasonInfo = lastSeasonInfo;
	}

	public void setLastUserInfo(PkUserInfoVo lastUserInfo) {
		this.lastUserInfo = lastUserInfo;
	}

	public void setSeasonInfo(PkSeasonVo seasonInfo) {
		this.seasonInfo = seasonInfo;
	}

	public void setUserInfo(PkUserInfoVo userInfo) {
		this.userInfo = userInfo;
	}
}
