/*
 * One content block of a page. It holds an id, a name, a style code for the linked content type, a
 * type code for the display form, and an item count. It also has three lists: courses, topic
 * collections and material columns. This class does not decide which list is filled or how style
 * and type map to them. It is not Serializable.
 */
package com.sylefen.saas_reconfiguration.modules.study.bean;

import com.sylefen.saas_reconfiguration.modules.grassroots_star.bean.MaterialColumnVo;
import com.sylefen.saas_reconfiguration.modules.study.bean.courestheme.NewTopicalVo;

import java.util.List;

public class ContentPlateVo {
	public long plateId;
	public String name;

	/**
	 * 关联的内容类型
	 */
	public int style;

	/**
	 * 展示形式
	 */
	public int type;

	/**
	 * Kept apart from the lists and never recomputed from their sizes, so setting a list does not
	 * update it.
	 */
	public int itemCount;

	/**
	 * Stores whatever list reference is assigned. It stays null if unset.
	 */
	public List<CourseItemBean> courseLs;

	/**
	 * 集合形式
	 */

	public List<NewTopicalVo> topicalLs;

	/**
	 * 栏目
	 */
	public List<MaterialColumnVo> materialColumnLs;

	public List<CourseItemBean> getCourseLs() {
		return courseLs;
	}

	public int getItemCount() {
		return itemCount;
	}

	public List<MaterialColumnVo> getMaterialColumnLs() {
		return materialColumnLs;
	}

	public String getName() {
		return name;
	}

	public long getPlateId() {
		return plateId;
	}

	public int getStyle() {
		return style;
	}

	public List<NewTopicalVo> getTopicalLs() {
		return topicalLs;
	}

	public int getType() {
		return type;
	}

	public void setCourseLs(List<CourseItemBean> courseLs) {
		this.courseLs = courseLs;
	}

	public void setItemCount(int itemCount) {
		this.itemCount = itemCount;
	}

	public void setMaterialColumnLs(List<MaterialColumnVo> materialColumnLs) {
		this.materialColumnLs = materialColumnLs;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPlateId(long plateId) {
		this.plateId = plateId;
	}

	public void setStyle(int style) {
		this.style = style;
	}

	public void setTopicalLs(List<NewTopicalVo> topicalLs) {
		this.topicalLs = topicalLs;
	}

	public void setType(int type) {
		this.type = type;
	}

}
