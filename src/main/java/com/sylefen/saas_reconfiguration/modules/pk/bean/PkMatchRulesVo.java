/*
 * Holds the single timing rule of a matched game, a long countdown value, with a plain getter and
 * setter.
 */
package com.sylefen.saas_reconfiguration.modules.pk.bean;

/**
 * 智能匹配规则信息类
 * 
 */
public class PkMatchRulesVo {

	/**
	 * 抢题时间
	 */
	public long countdown;

	public long getCountdown() {
		return countdown;
	}

	public void setCountdown(long countdown) {
		this.countdown = countdown;
	}
}
