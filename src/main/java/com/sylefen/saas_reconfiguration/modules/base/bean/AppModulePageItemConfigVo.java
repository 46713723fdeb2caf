/*
 * One page item of the module configuration, with its own attributes. It is recursive:
 * subPageItemConfigs holds more items of this same type, so items form a tree of any depth.
 */
package com.sylefen.saas_reconfiguration.modules.base.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 完全体模板页面项配置实体
 */
public class AppModulePageItemConfigVo implements Serializable {
	/**
	 * A fixed UID keeps serialized item trees readable across compatible class changes.
	 */
	public static final long serialVersionUID = 917840708874899886L;
	//页面子项实例ID
	public long itemInstId;
	//编码
	public String itemCode;
	//名称
	public String itemName;
	//属性配置列表
	public List<AppAttributeConfigVo> attributes;
	//子项目配置列表
	public List<AppModulePageItemConfigVo> subPageItemConfigs;

	public List<AppAttributeConfigVo> getAttributes() {
		return attributes;
	}

	public String getItemCode() {
		return itemCode;
	}

	public long getItemInstId() {
		return itemInstId;
	}

	public String getItemName() {
		return itemName;
	}

	/**
	 * Children are the same type, so a traversal must recurse here. A null or empty list ends that
	 * branch. This field is spelled Configs, unlike the Confgs lists at the page and module
	 * levels.
	 */
	public List<AppModulePageItemConfigVo> getSubPageItemConfigs() {
		return subPageItemConfigs;
	}

	public void setAttributes(List<AppAttributeConfigVo> attributes) {
		this.attributes = attributes;
	}

	public void setItemCode(String itemCode) {
		this.itemCode = itemCode;
	}

	public void setItemInstId(long itemInstId) {
		this.itemInstId = itemInstId;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public void setSubPageItemConfigs(List<AppModulePageItemConfigVo> subPageItemConfigs) {
		this.subPageItemConfigs = subPageItemConfigs;
	}
}
