/*
 * Carries one tag as a serializable bean: its id, tagName and tagClassifyId, each a public field
 * with a matching getter and setter.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape.
 */
public class TagInfoVo implements Serializable {

	public long id;
	public String tagName;
	public long tagClassifyId;

	public long getId() {
		return id;
	}

	public long getTagClassifyId() {
		return tagClassifyId;
	}

	public String getTagName() {
		return tagName;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setTagClassifyId(long tagClassifyId) {
		this.tagClassifyId = tagClassifyId;
	}

	public void setTagName(String tagName) {
		this.tagName = tagName;
	}

}
