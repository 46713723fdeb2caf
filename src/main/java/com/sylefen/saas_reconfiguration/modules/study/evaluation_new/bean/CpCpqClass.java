package com.sylefen.saas_reconfiguration.modules.study.evaluation_new.bean;

import java.io.Serializable;

/**
 * 班级Vo
 */
public class CpCpqClass implements Serializable {
	/** 分组名称 */
	public String name;
	/** 组织id */
	public long orgId;
	/** 分组描述 */
	public String description;
	/** 组id */
	public long id;
	/** 分组状态id */
	public int state;
	/** 分组修改人id */
	public long modId;
	/** 分组修改时间 */
	public String modTime;
	/** 排序序号*/
	public int orderSeq;

	/**
	 * 获取分组描述
	 * @return
	 */
	public String getDescription() {
		// This class declares no serialVersionUID, so Java derives one from the class shape.
		// Adding, removing or retyping a field makes copies serialized earlier fail to load.
		return description;
	}

	/**
	 * 获取组id
	 * @return
	 */
	public long getId() {
		// id and orgId are long here but String in the other result beans, so values copied
		// between them need conversion. An unset id reads 0, not null.
		return id;
	}

	/**
	 * 获取分组修改人id
	 * @return
	 */
	public long getModId() {
		return modId;
	}

	/**
	 * 获取分组修改时间
	 * @return
	 */
	public String getModTime() {
		return modTime;
	}

	/**
	 * 获取分组名称
	 * @return
	 */
	public String getName() {
		return name;
	}

	/**
	 * 获取排序序号
	 * @return
	 */
	public int getOrderSeq() {
		return orderSeq;
	}

	/**
	 * 获取组织id
	 * @return
	 */
	public long getOrgId() {
		return orgId;
	}

	/**
	 * 获取分组状态
	 * @return
	 */
	public int getState() {
		return state;
	}

	/**
	 * 设置分组描叙
	 * @param description
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * 设置组id
	 * @param id
	 */
	public void setId(long id) {
		this.id = id;
	}

	/**
	 * 设置分组修改人id
	 * @param modId
	 */
	public void setModId(long modId) {
		this.modId = modId;
	}

	/**
	 * 设置分组修改时间
	 * @param modTime
	 */
	public void setModTime(String modTime) {
		this.modTime = modTime;
	}

	/**
	 * 设置分组名称
	 * @param name
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * 设置排序序号
	 * @param orderSeq
	 */
	public void setOrderSeq(int orderSeq) {
		this.orderSeq = orderSeq;
	}

	/**
	 * 设置组织id
	 * @param orgId
	 */
	public void setOrgId(long orgId) {
		this.orgId = orgId;
	}

	/**
	 * 设置状态id
	 * @param state
	 */
	public void setState(int state) {
		this.state = state;
	}
}
