/*
 * Carries a second-level comment together with its parent comment, the commenter's identity, the
 * organisation fields and the invited users. The parent appears twice: as the parentId string and
 * as the whole NewParentCommentVo. No setter keeps those two in step. The class is Serializable
 * with the same serialVersionUID as CommentVo and NewParentCommentVo, and each accessor just reads
 * or writes its public field.
 */
package com.sylefen.saas_reconfiguration.modules.comments.bean;

import com.sylefen.saas_reconfiguration.modules.circle.bean.UserInfo3rdVo;

import java.io.Serializable;
import java.util.List;

/**
 * 二级评论
 */
public class NewCommentVo implements Serializable{

	/**
	 * A fixed constant, so instances serialized before a compatible field change can still be
	 * read.
	 */
	public static final long serialVersionUID = 226252356041298114L;

	public String commentId;
	public String commentRemark;
	public long createTime;
	/**
	 * Held as a String, so a missing value reads as null rather than 0.
	 */
	public String hits;
	/**
	 * 评论人
	 */
	public String curUserId;
	/**
	 * 评论机构
	 */
	public String curOrgId;

	/**
	 * 消息被邀请人
	 */
	public List<UserInfo3rdVo> inviteeUsers;
	public String level;
	/**
	 * Null until set, so a reader wanting the parent's text must check it, even when parentId is
	 * filled.
	 */
	public NewParentCommentVo newParentCommentVo;

	public String orgId;
	public String parentId;

	/**
	 * Kept apart from curUserId; the two are set independently and may differ.
	 */
	public String userId;

	public String userName;
	public String userPhotoURL;
	public int userSex;

	public boolean hasAppraised;

	public String getCommentId(){
		return commentId;
	}

	public String getCommentRemark(){
		return commentRemark;
	}

	public long getCreateTime(){
		return createTime;
	}

	public String getCurOrgId(){
		return curOrgId;
	}

	public String getCurUserId(){
		return curUserId;
	}

	public String getHits(){
		return hits;
	}

	/**
	 * Returns the stored list itself; it is null until set.
	 */
	public List<UserInfo3rdVo> getInviteeUsers(){
		return inviteeUsers;
	}

	public String getLevel(){
		return level;
	}

	public NewParentCommentVo getNewParentCommentVo(){
		return newParentCommentVo;
	}

	public String getOrgId(){
		return orgId;
	}

	public String getParentId(){
		return parentId;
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

	/**
	 * Returns false until setHasAppraised is called.
	 */
	public boolean isHasAppraised(){
		return hasAppraised;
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

	public void setCurOrgId(String curOrgId){
		this.curOrgId = curOrgId;
	}

	public void setCurUserId(String curUserId){
		this.curUserId = curUserId;
	}

	public void setHasAppraised(boolean hasAppraised){
		this.hasAppraised = hasAppraised;
	}

	public void setHits(String hits){
		this.hits = hits;
	}

	public void setInviteeUsers(List<UserInfo3rdVo> inviteeUsers){
		this.inviteeUsers = inviteeUsers;
	}

	public void setLevel(String level){
		this.level = level;
	}

	public void setNewParentCommentVo(NewParentCommentVo newParentCommentVo){
		this.newParentCommentVo = newParentCommentVo;
	}

	public void setOrgId(String orgId){
		this.orgId = orgId;
	}

	public void setParentId(String parentId){
		this.parentId = parentId;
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

	public static long getSerialversionuid(){
		return serialVersionUID;
	}
}
