/*
 * Holds a host profile: name, images, description, room id, counters, a follow flag, and the state
 * of an application to become a host with a reason string beside it. Fields are public with
 * getters and setters, and the class is Serializable with no declared serialVersionUID.
 */
package com.sylefen.saas_reconfiguration.modules.live.bean;

import java.io.Serializable;

/**
 * Application states run from -1 to 3. An unset state is 0, which is LIVE_APPLY_STATE_NONE, so a
 * fresh instance reads as never applied.
 */
public class LiveUserDetailVo implements Serializable {

	/**
	 * 未申请为直播主
	 */
    public static final int LIVE_APPLY_STATE_NONE = 0;
	
	/**
	 * 待审核
	 */
    public static final int LIVE_APPLY_STATE_WAITING = 1;
	
	/**
	 * 审核未通过
	 */
    public static final int LIVE_APPLY_STATE_NOT_PASS = 2;
	
    /**
	 * 审核通过
	 */
    public static final int LIVE_APPLY_STATE_PASS = 3;

    //删除
    public static final int LIVE_APPLY_STATE_DELETE = -1;

	public String name;
	
	public String avatarUrl;
	
	public String imageUrl;
	
	public String description;
	
	/**
	 * stateReason is stored independently of state; nothing here clears it when state changes.
	 */
	public String stateReason;
	
	public String liveRoomId;
	
	/**
	 * followCount and liveCount are plain ints with no bounds or update logic here.
	 */
	public int followCount;
	
	public int gender;
	
	public int liveCount;
	
	public int state;
	
	public int hadFollow;
	
	/**
	 * userId and liveUserId are distinct longs; setting one leaves the other unchanged.
	 */
	public long userId;
	
	public long liveUserId;

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public String getDescription() {
		return description;
	}

	public int getFollowCount() {
		return followCount;
	}

	public int getGender() {
		return gender;
	}

	public int getHadFollow() {
		return hadFollow;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public int getLiveCount() {
		return liveCount;
	}

	public String getLiveRoomId() {
		return liveRoomId;
	}

	public long getLiveUserId() {
		return liveUserId;
	}

	public String getName() {
		return name;
	}

	public int getState() {
		return state;
	}

	public String getStateReason() {
		return stateReason;
	}

	public long getUserId() {
		return userId;
	}
	
	/**
	 * True only when hadFollow is exactly 1; the raw int stays available through getHadFollow.
	 */
	public boolean isHandFollow()
	{
		return hadFollow == 1;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setFollowCount(int followCount) {
		this.followCount = followCount;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public void setHadFollow(int hadFollow) {
		this.hadFollow = hadFollow;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setLiveCount(int liveCount) {
		this.liveCount = liveCount;
	}

	public void setLiveRoomId(String liveRoomId) {
		this.liveRoomId = liveRoomId;
	}

	public void setLiveUserId(long liveUserId) {
		this.liveUserId = liveUserId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setStateReason(String stateReason) {
		this.stateReason = stateReason;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}
	
}
