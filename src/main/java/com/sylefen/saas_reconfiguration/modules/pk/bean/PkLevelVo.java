/*
 * Describes one level: its number, display strings, icon, star count and the award tied to it. MAX
 * gives callers a named bound for the level number.
 */
package com.sylefen.saas_reconfiguration.modules.pk.bean;

/**
 * PkLevelVo 段位信息类
 * 
 */
public class PkLevelVo {
	
	/**
	 * Equals the top of the 1 to 6 range documented for lvNo below; nothing in this class enforces
	 * that range.
	 */
	public static final int MAX = 6;
	public long id;
	/**
	 * 等级，1-6
	 */
	public int lvNo;
	/**
	 * 等级名称，如：铜宫之星 
	 */
	public String lvStr;
	/**
	 * The coin, point and extra values attached to this level, in the shape of PkAwardVo.
	 */
	public PkAwardVo awardInfo;
	/**
	 * 图标
	 */
	public String icon;
	/**
	 * 每个小段中的胜利次数
	 */
	public int star;
	/**
	 * 等级名字，即用户等级称号
	 */
	public String name;
	
	public PkAwardVo getAwardInfo() {
		return awardInfo;
	}
	
	public String getIcon() {
		return icon;
	}

	public long getId() {
		return id;
	}

	public int getLvNo() {
		return lvNo;
	}


	public String getLvStr() {
		return lvStr;
	}

	public String getName() {
		return name;
	}

	public int getStar() {
		return star;
	}

	public void setAwardInfo(PkAwardVo awardInfo) {
		this.awardInfo = awardInfo;
	}

	
	public void setIcon(String icon) {
		this.icon = icon;
	}
	
	public void setId(long id) {
		this.id = id;
	}

	public void setLvNo(int lvNo) {
		this.lvNo = lvNo;
	}

	public void setLvStr(String lvStr) {
		this.lvStr = lvStr;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setStar(int star) {
		this.star = star;
	}

}
