/*
 * Top node of a competency tree used for search results. It holds an id, a name, a parent id kept
 * as a String, and a child list of SubCompetency4SearchLsVo, which can nest further levels of its
 * own kind.
 */
package com.sylefen.saas_reconfiguration.modules.study.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Competency4SearchLsVo implements Serializable {

	public static final long serialVersionUID = -3006851226096015101L;

	/**
	 * Primitive long, so it reads 0 when never set.
	 */
	public long competencyId;

	/**
	 * 知识体系名称
	 */
	public String competencyName;

	/**
	 * 父模块id
	 */
	public String parentModelId;

	public List<SubCompetency4SearchLsVo> subCompetency4SearchLs;

	public long getCompetencyId() {
		return competencyId;
	}

	public String getCompetencyName() {
		return competencyName;
	}

	public String getParentModelId() {
		return parentModelId;
	}

	public List<SubCompetency4SearchLsVo> getSubCompetency4SearchLs() {
		return subCompetency4SearchLs;
	}

	public void setCompetencyId(long competencyId) {
		this.competencyId = competencyId;
	}

	public void setCompetencyName(String competencyName) {
		this.competencyName = competencyName;
	}

	public void setParentModelId(String parentModelId) {
		this.parentModelId = parentModelId;
	}

	/**
	 * Takes an ArrayList although the field and getter use List, so callers holding another List
	 * type must copy it into an ArrayList first. The reference is stored as given.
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
