/*
 * Identifies one match by its id and carries its state. Named constants for the two end states let
 * callers compare state against STATE_ENDING and STATE_END instead of raw numbers.
 */
package com.sylefen.saas_reconfiguration.modules.pk.bean;

/**
 * 智能匹配基本信息类
 * 
 */
public class PkMatchVo {
	
	/**
	 * 结束中
	 */
	public static final int STATE_ENDING = 98;
	/**
	 * 结束
	 */
	public static final int STATE_END = 99;
	
	public long matchId;
	/**
	 * PK状态：98结束中，99已结束
	 */
	public int state;
	
	public long getMatchId() {
		return matchId;
	}
	public int getState() {
		return state;
	}
	public void setMatchId(long matchId) {
		this.matchId = matchId;
	}
	public void setState(int state) {
		this.state = state;
	}
}
