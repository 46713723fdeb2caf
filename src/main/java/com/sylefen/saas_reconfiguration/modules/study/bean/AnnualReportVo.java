/*
 * Two-string holder for the annual report's home-page entry: the entry text and its image. It does
 * not implement Serializable.
 */
package com.sylefen.saas_reconfiguration.modules.study.bean;

/**
 * 年度报告
 * 
 */
public class AnnualReportVo {

	/**
	 * 首页入口文案
	 */
	public String entrance;

	/**
	 * 入口图片
	 */
	public String image;

	public String getEntrance() {
		return entrance;
	}

	public String getImage() {
		return image;
	}

	public void setEntrance(String entrance) {
		this.entrance = entrance;
	}

	public void setImage(String image) {
		this.image = image;
	}

}
