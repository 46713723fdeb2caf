/*
 * Describes a department by its numeric id, its name and an id path string, held in public fields
 * with plain accessors.
 */
package com.sylefen.saas_reconfiguration.modules.pk.bean;

/**
 * Pk部门信息类
 * 
 */
public class PkDeptVo {
	public long id;
	public String name;
	public String idPath;
	
	public long getId() {
		return id;
	}
	public String getIdPath() {
		return idPath;
	}
	public String getName() {
		return name;
	}
	public void setId(long id) {
		this.id = id;
	}
	public void setIdPath(String idPath) {
		this.idPath = idPath;
	}
	public void setName(String name) {
		this.name = name;
	}
}
