/*
 * Holds one news category as an id and a display name, with plain getters and setters over the two
 * public fields.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.information.bean;

public class NewsClassifyVo {

	public long classifyId;
	public String name;

	public long getClassifyId() {
		return classifyId;
	}

	public String getName() {
		return name;
	}

	public void setClassifyId(long classifyId) {
		this.classifyId = classifyId;
	}

	public void setName(String name) {
		this.name = name;
	}

}
