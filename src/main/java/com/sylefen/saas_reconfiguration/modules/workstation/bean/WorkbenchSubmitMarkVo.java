/*
 * Holds what is needed to create a note on a submission: the main, version and submission ids it
 * attaches to, the text, and a visibility type where 1 means visible to everyone. It has no
 * creator or time fields; those appear only in WorkbenchMarkInfoVo.
 */
package com.sylefen.saas_reconfiguration.modules.workstation.bean;

import java.io.Serializable;

public class WorkbenchSubmitMarkVo implements Serializable {
	
	// 微提交主体id
	public long appsMainId;
	// 备注对应版本id
	public long appsVerInfoId;
	// 备注对应微提交id
	public long appsSubmitId;
	// 内容
	public String content;
	// 备注可见类型（1：全员可见）
	public int visibleType;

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

	/**
	 * Stored as given; no length, empty or null check is made here.
	 */
	public void setContent(String content) {
		this.content = content;
	}

	public void setVisibleType(int visibleType) {
		this.visibleType = visibleType;
	}
}
