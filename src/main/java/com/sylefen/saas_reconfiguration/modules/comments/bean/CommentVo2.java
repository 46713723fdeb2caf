/*
 * Carries a comment in which a reply points at the comment it answers through parentComment,
 * instead of holding a reply list. Alongside the text it keeps images, a voice link, attached
 * courses, invited users and a liked flag. The class is not Serializable, and every accessor just
 * reads or writes its public field, so setting the fields directly has the same effect.
 */
package com.sylefen.saas_reconfiguration.modules.comments.bean;

import com.sylefen.saas_reconfiguration.modules.circle.bean.UserInfo3rdVo;
import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;

import java.util.List;

/**
 * 新评论
 */
public class CommentVo2 {

	public int anonymousFlag;
	public String commentId;
	public String commentRemark;
	public long createTime;
	/**
	 * An int here, so a comment with no value set reads as 0, whereas CommentVo keeps hits as a
	 * String that stays null until set.
	 */
	public int hits;
	public List<String> imgURLs;
	/**
	 * 评论人
	 */
	public String userId;
	/**
	 * 消息被邀请人
	 */
	public List<UserInfo3rdVo> inviteeUsers;
	public String level;
	/**
	 * Stays null until set, so readers must check it before reading the parent's fields.
	 */
	public Comment2ReplyVo parentComment;
	public String terPosition;
	public String userName;
	public String userPhotoURL;
	public int userSex;
	public List<CourseItemBean> attachCourses;// 附带的课程
	public boolean hasAppraised;// 是否点赞
	/**
	 * Null until it is set through setVoiceUrl or by direct assignment.
	 */
	public String voiceUrl;
	public int getAnonymousFlag(){
		return anonymousFlag;
	}

	public List<CourseItemBean> getAttachCourses(){
		return attachCourses;
	}

	public String getCommentId(){
		return commentId;
	}

	public String getCommentRemark(){
		return commentRemark;
	}

	public long getCreateTime(){
		return createTime;
	}

	public int getHits(){
		return hits;
	}

	public List<String> getImgURLs(){
		return imgURLs;
	}

	/**
	 * Returns the stored list itself, so callers share it with this object.
	 */
	public List<UserInfo3rdVo> getInviteeUsers(){
		return inviteeUsers;
	}

	public String getLevel(){
		return level;
	}

	public Comment2ReplyVo getParentComment(){
		return parentComment;
	}

	public String getTerPosition(){
		return terPosition;
	}

	public String getUserId(){
		return userId;
	}

	public String getUserName(){
		return userName;
	}

	public String getUserPhotoURL(){
		return userPhotoURL;
	}

	public int getUserSex(){
		return userSex;
	}

	public String getVoiceUrl(){
		return voiceUrl;
	}

	/**
	 * Uses the is prefix, as boolean getters do; the flag is false until set.
	 */
	public boolean isHasAppraised(){
		return hasAppraised;
	}

	public void setAnonymousFlag(int anonymousFlag){
		this.anonymousFlag = anonymousFlag;
	}

	public void setAttachCourses(List<CourseItemBean> attachCourses){
		this.attachCourses = attachCourses;
	}

	public void setCommentId(String commentId){
		this.commentId = commentId;
	}

	public void setCommentRemark(String commentRemark){
		this.commentRemark = commentRemark;
	}

	public void setCreateTime(long createTime){
		this.createTime = createTime;
	}

	public void setHasAppraised(boolean hasAppraised){
		this.hasAppraised = hasAppraised;
	}

	public void setHits(int hits){
		this.hits = hits;
	}

	public void setImgURLs(List<String> imgURLs){
		this.imgURLs = imgURLs;
	}

	public void setInviteeUsers(List<UserInfo3rdVo> inviteeUsers){
		this.inviteeUsers = inviteeUsers;
	}

	public void setLevel(String level){
		this.level = level;
	}

	public void setParentComment(Comment2ReplyVo parentComment){
		this.parentComment = parentComment;
	}

	public void setTerPosition(String terPosition){
		this.terPosition = terPosition;
	}

	public void setUserId(String userId){
		this.userId = userId;
	}

	public void setUserName(String userName){
		this.userName = userName;
	}

	public void setUserPhotoURL(String userPhotoURL){
		this.userPhotoURL = userPhotoURL;
	}

	public void setUserSex(int userSex){
		this.userSex = userSex;
	}

	public void setVoiceUrl(String voiceUrl){
		this.voiceUrl = voiceUrl;
	}
}
