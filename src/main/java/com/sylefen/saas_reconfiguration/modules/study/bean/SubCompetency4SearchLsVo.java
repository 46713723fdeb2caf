/*
 * Serializable node of a recursive competency tree. It holds a boxed id, a name, a primitive long
 * parent id, a small icon and an ArrayList of children of this same type. Nesting can therefore go
 * to any depth. Unlike Competency4SearchLsVo, the parent id here is a long rather than a String.
 */
package com.sylefen.saas_reconfiguration.modules.study.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class SubCompetency4SearchLsVo implements Serializable {

	public static final long serialVersionUID = -6107027256333237900L;

	/**
	 * Boxed Long, so null is possible when unset.
	 */
	public Long competencyId;

	public String competencyName;

	public long parentModelId;

	/**
	 * 图标
	 */
	public String smallIcon;

	/**
	 * Self-typed list, so each child can hold its own children. It stays null when unset.
	 */
	public ArrayList<SubCompetency4SearchLsVo> subCompetency4SearchLs;

	public Long getCompetencyId() {
		return competencyId;
	}

	public String getCompetencyName() {
		return competencyName;
	}

	public long getParentModelId() {
		return parentModelId;
	}

	public String getSmallIcon() {
		return smallIcon;
	}

	public ArrayList<SubCompetency4SearchLsVo> getSubCompetency4SearchLs() {
		return subCompetency4SearchLs;
	}

	public void setCompetencyId(Long competencyId) {
		this.competencyId = competencyId;
	}

	public void setCompetencyName(String competencyName) {
		this.competencyName = competencyName;
	}

	public void setParentModelId(long parentModelId) {
		this.parentModelId = parentModelId;
	}

	public void setSmallIcon(String smallIcon) {
		this.smallIcon = smallIcon;
	}

	/**
	 * Stores the given ArrayList reference directly.
	 */
	public void setSubCompetency4SearchLs(ArrayList<SubCompetency4SearchLsVo> subCompetency4SearchLs) {
		this.subCompetency4SearchLs = subCompetency4SearchLs;
	}

	/**
	 * Static accessor that returns the class's serialization id.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
}
