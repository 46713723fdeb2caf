/*
 * Holds a user's profile data as public Serializable string fields, each with a plain getter and
 * setter and no validation.
 */
package com.sylefen.saas_reconfiguration.modules.base.bean;

import java.io.Serializable;

public class UserVo implements Serializable {
	/**
	 * A fixed UID keeps serialized users readable after compatible field changes.
	 */
	public static final long serialVersionUID = 7924164541210439365L;

	public String nickName;
	/**
	 * The field is spelled avasterURL, and its accessors carry the same spelling.
	 */
	public String avasterURL;
	public String userId;
	public String titleName;
	public String titleCode;
	/**
	 * Level is held as a String, so any numeric comparison must parse it first.
	 */
	public String level;

	public String getAvasterURL() {
		return avasterURL;
	}

	public String getLevel() {
		return level;
	}

	public String getNickName() {
		return nickName;
	}

	public String getTitleCode() {
		return titleCode;
	}

	public String getTitleName() {
		return titleName;
	}

	public String getUserId() {
		return userId;
	}

	public void setAvasterURL(String avasterURL) {
		this.avasterURL = avasterURL;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setTitleCode(String titleCode) {
		this.titleCode = titleCode;
	}

	public void setTitleName(String titleName) {
		this.titleName = titleName;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
