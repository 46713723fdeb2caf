/*
 * Holds a note as read back for display. It records who created it (avatar, name, sex, id), the
 * main, version and submission ids it belongs to, a visibility type, the text and a creation time.
 * It repeats every field of WorkbenchSubmitMarkVo and adds the creator and time fields. Neither
 * class converts to the other, so a copy between them has to set each field.
 */
package com.sylefen.saas_reconfiguration.modules.workstation.bean;

import java.io.Serializable;

public class WorkbenchMarkInfoVo implements Serializable {
	
	// 备注创建人头像
	public String createUserAvatar;
	// 备注创建人姓名
	public String createUserName;
	// 创建人性别
	public int createUserSex;
	// 备注创建人id
	public long createUserId;
	// 微提交主体id
	public long appsMainId;
	// 备注对应版本id
	public long appsVerInfoId;
	// 备注对应微提交id
	public long appsSubmitId;
	// 备注可见类型：全员可见
	public int visibleType;
	// 内容
	public String content;
	// 创建时间
	public long createTime;

	public long getAppsMainId() {
		return appsMainId;
	}

	public long getAppsSubmitId() {
		return appsSubmitId;
	}

	public long getAppsVerInfoId() {
		return appsVerInfoId;
	}

	public String getContent() {
		return content;
	}

	/**
	 * Stored as a long like replyTime and scoreTime in the other beans, and 0 until set.
	 */
	public long getCreateTime() {
		return createTime;
	}

	public String getCreateUserAvatar() {
		return createUserAvatar;
	}

	/**
	 * The creator is identified by this id; the name, avatar and sex beside it are stored values,
	 * so they do not follow later changes to that user unless the bean is filled again.
	 */
	public long getCreateUserId() {
		return createUserId;
	}

	public String getCreateUserName() {
		return createUserName;
	}

	public int getCreateUserSex() {
		return createUserSex;
	}

	/**
	 * The field comment names only the everyone-visible case, which WorkbenchSubmitMarkVo
	 * documents as 1; no other value is defined in these classes.
	 */
	public int getVisibleType() {
		return visibleType;
	}

	public void setAppsMainId(long appsMainId) {
		this.appsMainId = appsMainId;
	}

	public void setAppsSubmitId(long appsSubmitId) {
		this.appsSubmitId = appsSubmitId;
	}

	public void setAppsVerInfoId(long appsVerInfoId) {
		this.appsVerInfoId = appsVerInfoId;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public void setCreateUserAvatar(String createUserAvatar) {
		this.createUserAvatar = createUserAvatar;
	}

	public void setCreateUserId(long createUserId) {
		this.createUserId = createUserId;
	}

	public void setCreateUserName(String createUserName) {
		this.createUserName = createUserName;
	}

	public void setCreateUserSex(int createUserSex) {
		this.createUserSex = createUserSex;
	}

	public void setVisibleType(int visibleType) {
		this.visibleType = visibleType;
	}
}
