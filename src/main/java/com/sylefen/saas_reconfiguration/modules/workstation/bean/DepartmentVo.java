/*
 * Describes a department node: id, name, level number, user total and a path string. navigationBar
 * holds the chain of departments leading to it, and children holds the departments below it. Both
 * lists are DepartmentVo again, so one object can carry a whole subtree plus its trail of
 * ancestors.
 */
package com.sylefen.saas_reconfiguration.modules.workstation.bean;

import java.io.Serializable;
import java.util.List;

public class DepartmentVo implements Serializable {
	
	// 部门id
	public long id;
	// 部门名称
	public String name;
	// 部门层级
	public int type;
	// 用户总数
	public int userTotal;
	// 部门逐级id路径
	public String path;
	// 部门逐级信息
	public List<DepartmentVo> navigationBar;
	// 针对六级树 的 五、六级 树的层级结构
	public List<DepartmentVo> children;

	/**
	 * Returns the live list, which is null when no children were set; tree-building code has to
	 * handle null separately from an empty list.
	 */
	public List<DepartmentVo> getChildren() {
		return children;
	}

	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	/**
	 * Entries are themselves DepartmentVo and may carry their own navigationBar and children, so a
	 * serialised node can be much larger than its own fields.
	 */
	public List<DepartmentVo> getNavigationBar() {
		return navigationBar;
	}

	public String getPath() {
		return path;
	}

	public int getType() {
		return type;
	}

	public int getUserTotal() {
		return userTotal;
	}

	public void setChildren(List<DepartmentVo> children) {
		this.children = children;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNavigationBar(List<DepartmentVo> navigationBar) {
		this.navigationBar = navigationBar;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUserTotal(int userTotal) {
		this.userTotal = userTotal;
	}
}
