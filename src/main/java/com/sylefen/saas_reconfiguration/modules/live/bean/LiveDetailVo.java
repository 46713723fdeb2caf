/*
 * Holds the full detail of one live session as public mutable fields with matching getters and
 * setters, plus status codes and four boolean views over 0/1 flags. Because every field is public,
 * callers can bypass the accessors, and both forms read and write the same data. The class is
 * Serializable with no declared serialVersionUID, so Java derives its stream identity from the
 * class shape. Adding, removing or retyping a field therefore stops older serialized instances
 * from reading back.
 */
package com.sylefen.saas_reconfiguration.modules.live.bean;

import java.io.Serializable;

/**
 * The status codes are not in lifecycle order: playback is 3, ended is 4 and deleted is negative.
 * State checks therefore need to compare against the named constants rather than numeric ranges.
 */
public class LiveDetailVo implements Serializable{
    // 直播未开始
    public static final int LIVE_STATE_TRAILER = 1;
    // 直播中
    public static final int LIVE_STATE_LIVING = 2;
    
    //直播已结束
	public static final int LIVE_STATE_END = 4;

     //删除
    public static final int LIVE_STATE_DELETE = -1;
	
	// 回看
	public static final int LIVE_STATE_PLAYBACK = 3;

    
    /**
     * chatRoomId (a long) and chatRoomUuid (a String) are stored independently; setting one never
     * updates the other.
     */
    public long chatRoomId;
    
    public String avatarUrl;
    
    public String chatRoomUuid;
    
    public String description;
    
    public String tag;

    public String imageUrl;
    
    public String liveRoomId;
    
    public String liveUserImageUrl;
    
    public String liveUserName;
    
    public String name;
    
    public String originalName;
    
    public String playUrl;
    
    /**
     * playUrl and reviewUrl are separate strings, and isCanReview does not look at reviewUrl, so a
     * non-null URL alone doesn't make review allowed.
     */
    public String reviewUrl;
    
    /**
     * beginTime and realBeginTime are independent fields; nothing in this class derives one from
     * the other or checks that endTime follows beginTime.
     */
    public long beginTime;
    
    public long endTime;
    
    public long liveId;
    
    public long liveUserId;
    
    public long orgId;
    
    public long realBeginTime;
    
    public long realEndTime;
    
    public long resourceId;
    
    public long userId;
    
    public int gender;
    
    public int liveType;
    
    /**
     * Defaults to 0 when unset, which matches none of the status constants, so a fresh instance is
     * in no named state.
     */
    public int state;
    
    public int timeLimit;
    
    public int hadFollow;

    public int hadReservation;
    
    public int sendNotice;             //是否立即发送消息通知0：不推送    1：推送

    public int canReview;//(0不能回看，1可以回看)
    
	public String getAvatarUrl() {
		return avatarUrl;
	}

	public long getBeginTime() {
		return beginTime;
	}

	public int getCanReview() {
		return canReview;
	}

	public long getChatRoomId() {
		return chatRoomId;
	}

	public String getChatRoomUuid() {
		return chatRoomUuid;
	}

	public String getDescription() {
		return description;
	}

	public long getEndTime() {
		return endTime;
	}

	public int getGender() {
		return gender;
	}

	public int getHadFollow() {
		return hadFollow;
	}

	public int getHadReservation() {
		return hadReservation;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public long getLiveId() {
		return liveId;
	}

	public String getLiveRoomId() {
		return liveRoomId;
	}

	public int getLiveType() {
		return liveType;
	}

	public long getLiveUserId() {
		return liveUserId;
	}

	public String getLiveUserImageUrl() {
		return liveUserImageUrl;
	}

	public String getLiveUserName() {
		return liveUserName;
	}

	public String getName() {
		return name;
	}

	public long getOrgId() {
		return orgId;
	}

	public String getOriginalName() {
		return originalName;
	}

	public String getPlayUrl() {
		return playUrl;
	}

	public long getRealBeginTime() {
		return realBeginTime;
	}

	public long getRealEndTime() {
		return realEndTime;
	}

	public long getResourceId() {
		return resourceId;
	}

	public String getReviewUrl() {
		return reviewUrl;
	}

	public int getSendNotice() {
		return sendNotice;
	}

	public int getState() {
		return state;
	}

	public String getTag() {
		return tag;
	}

	public int getTimeLimit() {
		return timeLimit;
	}

	public long getUserId() {
		return userId;
	}

	/**
	 * Reads userUuid, which is declared at the end of the class; in Java the order of field
	 * declarations doesn't affect access from methods.
	 */
	public String getUserUuid() {
		return userUuid;
	}

	/**
	 * Only exactly 1 counts as true; 0, 2 or -1 all give false, and the int getter beside it still
	 * exposes the raw value.
	 */
	public boolean isCanReview() {
		return canReview == 1;
	}

	public boolean isHadFollow() {
		return hadFollow == 1;
	}

	public boolean isHadReservation() {
		return hadReservation == 1;
	}

	/**
	 * True only when sendNotice is 1, the push case; any other stored value reads as no push.
	 */
	public boolean isSendNotice() {
		return sendNotice == 1;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public void setBeginTime(long beginTime) {
		this.beginTime = beginTime;
	}

	public void setCanReview(int canReview) {
		this.canReview = canReview;
	}

	public void setChatRoomId(long chatRoomId) {
		this.chatRoomId = chatRoomId;
	}

	public void setChatRoomUuid(String chatRoomUuid) {
		this.chatRoomUuid = chatRoomUuid;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public void setHadFollow(int hadFollow) {
		this.hadFollow = hadFollow;
	}

	public void setHadReservation(int hadReservation) {
		this.hadReservation = hadReservation;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setLiveId(long liveId) {
		this.liveId = liveId;
	}

	public void setLiveRoomId(String liveRoomId) {
		this.liveRoomId = liveRoomId;
	}

	public void setLiveType(int liveType) {
		this.liveType = liveType;
	}

	public void setLiveUserId(long liveUserId) {
		this.liveUserId = liveUserId;
	}

	public void setLiveUserImageUrl(String liveUserImageUrl) {
		this.liveUserImageUrl = liveUserImageUrl;
	}

	public void setLiveUserName(String liveUserName) {
		this.liveUserName = liveUserName;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOrgId(long orgId) {
		this.orgId = orgId;
	}

	public void setOriginalName(String originalName) {
		this.originalName = originalName;
	}

	public void setPlayUrl(String playUrl) {
		this.playUrl = playUrl;
	}

	public void setRealBeginTime(long realBeginTime) {
		this.realBeginTime = realBeginTime;
	}

	public void setRealEndTime(long realEndTime) {
		this.realEndTime = realEndTime;
	}

	public void setResourceId(long resourceId) {
		this.resourceId = resourceId;
	}

	public void setReviewUrl(String reviewUrl) {
		this.reviewUrl = reviewUrl;
	}

	public void setSendNotice(int sendNotice) {
		this.sendNotice = sendNotice;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public void setTimeLimit(int timeLimit) {
		this.timeLimit = timeLimit;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public void setUserUuid(String userUuid) {
		this.userUuid = userUuid;
	}

    /**
     * Declared after all the accessors; its position has no effect, and like every other
     * non-static field it is part of the serialized form.
     */
    public String userUuid;
}
