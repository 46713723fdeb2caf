/*
 * Holds the coin and point amounts of an award plus a free-form extra string, exposed as public
 * fields with plain getters and setters.
 */
package com.sylefen.saas_reconfiguration.modules.pk.bean;

public class PkAwardVo {
	public int coin;
	public int point;
	public String extra;

	public int getCoin() {
		return coin;
	}

	public String getExtra() {
		return extra;
	}

	public int getPoint() {
		return point;
	}

	public void setCoin(int coin) {
		this.coin = coin;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public void setPoint(int point) {
		this.point = point;
	}
}
