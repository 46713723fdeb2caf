/*
 * Middle level of the module configuration tree: one page with its own attributes and a list of
 * top-level items. The items are AppModulePageItemConfigVo, which can nest further.
 */
package com.sylefen.saas_reconfiguration.modules.base.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 完全体模板页面配置实体
 */
public class AppModulePageConfigVo implements Serializable {
	/**
	 * A fixed UID keeps existing serialized pages readable. Altering it breaks deserialization of
	 * data written with the old value.
	 */
	public static final long serialVersionUID = -5282518700305897056L;
	//页面实例ID
	public long pageInstI;
	//页面编码
	public String pageCode;
	//页面名称
	public String pageName;
	//属性配置列表
	public List<AppAttributeConfigVo> attributes;
	//item项数据
	public List<AppModulePageItemConfigVo> modulePageItemConfgs;

	public List<AppAttributeConfigVo> getAttributes() {
		return attributes;
	}

	/**
	 * Returns the page's top-level items as the stored list, which is null if never set. Each item
	 * may hold its own sub-items.
	 */
	public List<AppModulePageItemConfigVo> getModulePageItemConfgs() {
		return modulePageItemConfgs;
	}

	public String getPageCode() {
		return pageCode;
	}

	/**
	 * The field is spelled pageInstI, so its getter and setter carry that exact spelling.
	 */
	public long getPageInstI() {
		return pageInstI;
	}

	public String getPageName() {
		return pageName;
	}

	public void setAttributes(List<AppAttributeConfigVo> attributes) {
		this.attributes = attributes;
	}

	public void setModulePageItemConfgs(List<AppModulePageItemConfigVo> modulePageItemConfgs) {
		this.modulePageItemConfgs = modulePageItemConfgs;
	}

	public void setPageCode(String pageCode) {
		this.pageCode = pageCode;
	}

	public void setPageInstI(long pageInstI) {
		this.pageInstI = pageInstI;
	}

	public void setPageName(String pageName) {
		this.pageName = pageName;
	}
}
