/*
 * Carries two integer switches, read as 0 or 1, for buttons tied to a match result;
 * PkMatchResultVo holds one of these as its authVo.
 */
package com.sylefen.saas_reconfiguration.modules.pk.bean;

public class PkMatchAuthVo {

	/** 是否显示可点击的分享按钮（0不显示1显示） */
	public int showShareBtn;
	/** 是否显示「再来一场」按钮（0，不显示；1，显示） */
	public int showOneMoreBtn;

	public int getShowOneMoreBtn() {
		return showOneMoreBtn;
	}

	public int getShowShareBtn() {
		return showShareBtn;
	}

	public void setShowOneMoreBtn(int showOneMoreBtn) {
		this.showOneMoreBtn = showOneMoreBtn;
	}

	public void setShowShareBtn(int showShareBtn) {
		this.showShareBtn = showShareBtn;
	}
}
