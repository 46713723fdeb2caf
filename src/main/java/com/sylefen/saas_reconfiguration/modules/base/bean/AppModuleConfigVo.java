/*
 * Top of a configuration tree: a module holds pages, pages hold items, and items nest to any
 * depth. Each level carries its own AppAttributeConfigVo list. Every class in the tree is
 * Serializable with a fixed serialVersionUID.
 */
package com.sylefen.saas_reconfiguration.modules.base.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 完全体模块配置实体
 */
public class AppModuleConfigVo implements Serializable {

	/**
	 * Fixed so that serialized instances stay readable after compatible field changes. Changing
	 * this value makes older serialized data fail with InvalidClassException.
	 */
	public static final long serialVersionUID = 2380718588999278014L;

	//模板实例ID
	public long moduleInstId;
	//模板编码
	public String moduleCode;
	//模板名称
	public String moduleName;
	//后台配置属性列表
	public List<AppAttributeConfigVo> attributes;
	//页面配置列表
	public List<AppModulePageConfigVo> modulePageConfgs;

	public List<AppAttributeConfigVo> getAttributes() {
		return attributes;
	}

	public String getModuleCode() {
		return moduleCode;
	}

	public long getModuleInstId() {
		return moduleInstId;
	}

	public String getModuleName() {
		return moduleName;
	}

	/**
	 * The field and its accessors use the spelling modulePageConfgs, and anything that maps by
	 * name sees that spelling. Returns the stored list itself, which is null if never set.
	 */
	public List<AppModulePageConfigVo> getModulePageConfgs() {
		return modulePageConfgs;
	}

	public void setAttributes(List<AppAttributeConfigVo> attributes) {
		this.attributes = attributes;
	}

	public void setModuleCode(String moduleCode) {
		this.moduleCode = moduleCode;
	}

	public void setModuleInstId(long moduleInstId) {
		this.moduleInstId = moduleInstId;
	}

	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}

	public void setModulePageConfgs(List<AppModulePageConfigVo> modulePageConfgs) {
		this.modulePageConfgs = modulePageConfgs;
	}
}
