/*
 * Holds one selectable option of a field: its id, the option text, a score stored as a double, and
 * a selected flag that is 0 by default and 1 when chosen.
 */
package com.sylefen.saas_reconfiguration.modules.workstation.bean;

import java.io.Serializable;

public class FieldItemVo implements Serializable {
	
	// 主键id
	public long id;
	// 选项内容
	public String itemTitle;
	// 所占分数
	public double score;
	// 是否选中（默认0 1=选中）
	public int selected;

	public long getId() {
		return id;
	}

	public String getItemTitle() {
		return itemTitle;
	}

	public double getScore() {
		return score;
	}

	public int getSelected() {
		return selected;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setItemTitle(String itemTitle) {
		this.itemTitle = itemTitle;
	}

	public void setScore(double score) {
		this.score = score;
	}

	/**
	 * Any int is stored as given; only 1 is documented as selected, and other values are not
	 * rejected.
	 */
	public void setSelected(int selected) {
		this.selected = selected;
	}
}
