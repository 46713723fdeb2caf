/*
 * Lists one user's read status: user id, display name, avatar, sex and an isRead int flag, all
 * plain public fields with matching accessors and no checks.
 */
package com.sylefen.saas_reconfiguration.modules.workstation.bean;

import java.io.Serializable;

public class ReadUserInfoVo implements Serializable {

	public long id;
	public String realName;
	public String avatar;
	/**
	 * Starts at 0 for a new instance; the values it may take are fixed by whoever fills the bean,
	 * not by this class.
	 */
	public int isRead;
	public int sex;

	public String getAvatar() {
		return avatar;
	}

	public long getId() {
		return id;
	}

	public int getIsRead() {
		return isRead;
	}

	public String getRealName() {
		return realName;
	}

	public int getSex() {
		return sex;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setIsRead(int isRead) {
		this.isRead = isRead;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}
}
