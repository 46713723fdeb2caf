/*
 * Holds a smaller set of live-session fields than LiveDetailVo: names, tag, cover and host images,
 * URLs, schedule times, type, state, time limit and watch count. Every field is public and has a
 * getter and setter, and liveType draws on the four type constants declared at the top. The class
 * is Serializable with no serialVersionUID, so changing its fields changes its stream identity.
 */
package com.sylefen.saas_reconfiguration.modules.live.bean;

import java.io.Serializable;

/**
 * Type codes run from 0 to 3. An unset int is 0, so a fresh instance reads as TYPE_SCHO, the
 * internal type, until setLiveType is called.
 */
public class LiveSimpleVo implements Serializable {
    
    /**
     * 内部直播
     */
    public static final int TYPE_SCHO = 0;
    
    /**
     * 外部直播
     */
    public static final int TYPE_OTHER = 1;

    /**
     * 微吼直播
     */
    public static final int TYPE_WEIHOU = 2;
    
    /**
     *保利威直播
     */
    public static final int TYPE_POLYV = 3;

    public String imageUrl;
    
    public String liveName;
    
    public String liveTag;
    
    /**
     * liveUrl and reviewUrl are separate fields; no accessor falls back from one to the other when
     * one is null.
     */
    public String liveUrl;
    
    public String liveUserImageUrl;
    
    public String liveUserName;
    
    public String reviewUrl;
    
    /**
     * beginTime and endTime are stored as given, with no check that endTime comes after beginTime.
     */
    public long beginTime;
    
    public long liveId;
    
    public long liveUserId;
    
    public long userId;
    
    public long endTime;
    
    public int liveType;
    
    /**
     * Stored as a raw int; unlike LiveDetailVo, this class declares no constants for its state
     * codes.
     */
    public int state;
    
    public int timeLimit;
    
    /**
     * watchCount is an int that callers set directly; nothing here increments it or bounds it.
     */
    public int watchCount;

    public long getBeginTime() {
        return beginTime;
    }
    

    public long getEndTime() {
        return endTime;
    }
    


    public String getImageUrl() {
        return imageUrl;
    }
    

    public long getLiveId() {
        return liveId;
    }
    


    public String getLiveName() {
        return liveName;
    }
    
    public String getLiveTag() {
        return liveTag;
    }
    
    public void setLiveTag(String liveTag) {
        this.liveTag = liveTag;
    }
    
    public int getLiveType() {
        return liveType;
    }
    


    public String getLiveUrl()
	{
		return liveUrl;
	}

	public void setLiveUrl(String liveUrl)
	{
		this.liveUrl = liveUrl;
	}

	public long getLiveUserId() {
        return liveUserId;
    }
    


    public String getLiveUserImageUrl() {
		return liveUserImageUrl;
	}

	public void setLiveUserImageUrl(String liveUserImageUrl) {
		this.liveUserImageUrl = liveUserImageUrl;
	}

	public String getLiveUserName() {
        return liveUserName;
    }
	
	public void setLiveUserName(String liveUserName) {
		this.liveUserName = liveUserName;
	}
	
	public String getReviewUrl()
	{
		return reviewUrl;
	}

	public void setReviewUrl(String reviewUrl)
	{
		this.reviewUrl = reviewUrl;
	}

	public int getState() {
        return state;
    }
    


    public int getTimeLimit() {
        return timeLimit;
    }
    


    public long getUserId() {
        return userId;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }


    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }


    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }


    public void setLiveId(long liveId) {
        this.liveId = liveId;
    }


    public void setLiveName(String liveName) {
        this.liveName = liveName;
    }


    public void setLiveType(int liveType) {
        this.liveType = liveType;
    }


    public void setLiveUserId(long liveUserId) {
        this.liveUserId = liveUserId;
    }


    public void setState(int state) {
        this.state = state;
    }


    public void setTimeLimit(int timeLimit) {
        this.timeLimit = timeLimit;
    }


    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getWatchCount() {
        return watchCount;
    }
    

    public void setWatchCount(int watchCount) {
        this.watchCount = watchCount;
    }
    
}
