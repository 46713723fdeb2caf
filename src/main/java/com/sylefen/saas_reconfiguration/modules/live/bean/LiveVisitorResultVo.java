/*
 * Holds a live session's name, image, description, org code, app name, play URL, start time and id
 * together with a result type code. It is a plain holder and is not Serializable.
 */
package com.sylefen.saas_reconfiguration.modules.live.bean;

public class LiveVisitorResultVo {
    
    public String name;
    
    public String imageUrl;
    
    public String description;
    
    public String orgCode;
    
    public String appName;
    
    public String playUrl;
    
    public long beginTime;
    
    public long liveId;
    
    /**
     * resultType is a raw int with no constants in this class. It defaults to 0 when unset, so an
     * unset result can't be told apart from a real 0 code.
     */
    public int resultType;

	public String getAppName() {
		return appName;
	}

	public long getBeginTime() {
		return beginTime;
	}

	public String getDescription() {
		return description;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public long getLiveId() {
		return liveId;
	}

	public String getName() {
		return name;
	}

	public String getOrgCode() {
		return orgCode;
	}

	public String getPlayUrl() {
		return playUrl;
	}

	public int getResultType() {
		return resultType;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setBeginTime(long beginTime) {
		this.beginTime = beginTime;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setLiveId(long liveId) {
		this.liveId = liveId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOrgCode(String orgCode) {
		this.orgCode = orgCode;
	}

	public void setPlayUrl(String playUrl) {
		this.playUrl = playUrl;
	}

	public void setResultType(int resultType) {
		this.resultType = resultType;
	}
	
}
