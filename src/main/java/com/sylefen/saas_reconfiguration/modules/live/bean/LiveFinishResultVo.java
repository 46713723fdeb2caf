/*
 * Carries a live session's host details, attendance counts and actual start and end times as
 * public fields with getters and setters. Its explicit serialVersionUID keeps the serialized
 * identity fixed, so compatible field changes don't break reading earlier serialized copies.
 */
package com.sylefen.saas_reconfiguration.modules.live.bean;

import java.io.Serializable;

public class LiveFinishResultVo implements Serializable {
    
    /**
     * This value must stay the same for older serialized instances to keep deserializing; changing
     * it makes them unreadable.
     */
    public static final long serialVersionUID = -8557976494090324309L;
    
    public String description;
    
    public String liveRoomId;
    
    public String liveUserImageUrl;
    
    public String liveUserName;
    
    public String avatarUrl;
    
    public int gender;
    
    /**
     * liveUserId and userId are int here while the other live beans use long, so copying from
     * those needs an explicit narrowing cast, and values beyond the int range would not fit.
     */
    public int liveUserId;
    
    public int totalCount; // 累计参与人数
    
    public int userId;
    
    public long realBeginTime;
    
    public long realEndTime;
    
    public int timeLimit;
    
    /**
     * currentCount and totalCount are independent; nothing here checks that the online count stays
     * at or below the cumulative total.
     */
    public int currentCount; // 在线人数

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public int getCurrentCount() {
		return currentCount;
	}

	public String getDescription() {
		return description;
	}

	public int getGender() {
		return gender;
	}

	public String getLiveRoomId() {
		return liveRoomId;
	}

	public int getLiveUserId() {
		return liveUserId;
	}

	public String getLiveUserImageUrl() {
		return liveUserImageUrl;
	}

	public String getLiveUserName() {
		return liveUserName;
	}

	public long getRealBeginTime() {
		return realBeginTime;
	}

	public long getRealEndTime() {
		return realEndTime;
	}

	public int getTimeLimit() {
		return timeLimit;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public int getUserId() {
		return userId;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public void setCurrentCount(int currentCount) {
		this.currentCount = currentCount;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public void setLiveRoomId(String liveRoomId) {
		this.liveRoomId = liveRoomId;
	}

	public void setLiveUserId(int liveUserId) {
		this.liveUserId = liveUserId;
	}

	public void setLiveUserImageUrl(String liveUserImageUrl) {
		this.liveUserImageUrl = liveUserImageUrl;
	}

	public void setLiveUserName(String liveUserName) {
		this.liveUserName = liveUserName;
	}

	public void setRealBeginTime(long realBeginTime) {
		this.realBeginTime = realBeginTime;
	}

	public void setRealEndTime(long realEndTime) {
		this.realEndTime = realEndTime;
	}

	public void setTimeLimit(int timeLimit) {
		this.timeLimit = timeLimit;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

}
