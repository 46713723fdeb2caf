/*
 * Groups a name, a searchMax count and a list of DepartmentVo trees. Unlike the other beans here,
 * it does not implement Serializable, so it cannot go through Java object serialization itself.
 */
package com.sylefen.saas_reconfiguration.modules.workstation.bean;

import java.util.List;

public class StructureVo {

	public String name;
	// 最多可搜索的条数
	public int searchMax;
	public List<DepartmentVo> structureInfoVos;

	public String getName() {
		return name;
	}

	public int getSearchMax() {
		return searchMax;
	}

	public List<DepartmentVo> getStructureInfoVos() {
		return structureInfoVos;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSearchMax(int searchMax) {
		this.searchMax = searchMax;
	}

	public void setStructureInfoVos(List<DepartmentVo> structureInfoVos) {
		this.structureInfoVos = structureInfoVos;
	}
}
