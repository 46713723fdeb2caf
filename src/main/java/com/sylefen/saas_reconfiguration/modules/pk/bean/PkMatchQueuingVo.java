/*
 * Holds the reply to a match queue request: the remaining wait time and a token string, in public
 * fields with plain accessors.
 */
package com.sylefen.saas_reconfiguration.modules.pk.bean;

/**
 * 智能匹配排队信息类
 * 
 */
public class PkMatchQueuingVo {

	/**
	 * 剩下的等待时间
	 */
	public long timeToWait;
	public String token;
	public long getTimeToWait() {
		return timeToWait;
	}
	public String getToken() {
		return token;
	}
	public void setTimeToWait(long timeToWait) {
		this.timeToWait = timeToWait;
	}
	public void setToken(String token) {
		this.token = token;
	}
}
