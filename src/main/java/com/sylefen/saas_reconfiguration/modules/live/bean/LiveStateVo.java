/*
 * Pairs a state code with a play URL in a plain mutable holder that, unlike most sibling beans, is
 * not Serializable.
 */
package com.sylefen.saas_reconfiguration.modules.live.bean;

public class LiveStateVo {

	public String playUrl;
	
	public int state;

	public String getPlayUrl() {
		return playUrl;
	}

	public int getState() {
		return state;
	}

	public void setPlayUrl(String playUrl) {
		this.playUrl = playUrl;
	}

	public void setState(int state) {
		this.state = state;
	}
	
	
}
