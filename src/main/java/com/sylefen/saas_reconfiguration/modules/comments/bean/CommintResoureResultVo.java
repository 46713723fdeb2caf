/*
 * Holds the comment payload inside a CommintResoureVo response. Every String field starts as an
 * empty string and every int field starts at 0, so a freshly built instance returns no nulls. The
 * setters still accept null.
 */
package com.sylefen.saas_reconfiguration.modules.comments.bean;

import java.io.Serializable;

public class CommintResoureResultVo implements Serializable{

	public static final long serialVersionUID = 165413210361432L;
	
	public String commentId = "";
	public String userPhotoURL = "";
	public String userName = "";
	/**
	 * An int here, while the other comment carriers keep userId as a String.
	 */
	public int userId = 0;
	public int level = 0;
	public String commentRemark = "";
	public int hits = 0;
	/**
	 * A String here, unlike the long createTime in the other comment carriers, so numeric ordering
	 * needs parsing first.
	 */
	public String createTime = "";
	/**
	 * Replies are held as one string, not as a list of RepCommentVo.
	 */
	public String comtReplyLs = "";
	
	public String getCommentId() {
		return commentId;
	}
	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public String getUserPhotoURL() {
		return userPhotoURL;
	}
	public void setUserPhotoURL(String userPhotoURL) {
		this.userPhotoURL = userPhotoURL;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public int getUserId() {
		return userId;
	}
	public void setUserId(int userId) {
		this.userId = userId;
	}
	public int getLevel() {
		return level;
	}
	public void setLevel(int level) {
		this.level = level;
	}
	public String getCommentRemark() {
		return commentRemark;
	}
	public void setCommentRemark(String commentRemark) {
		this.commentRemark = commentRemark;
	}
	public int getHits() {
		return hits;
	}
	public void setHits(int hits) {
		this.hits = hits;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public String getComtReplyLs() {
		return comtReplyLs;
	}
	public void setComtReplyLs(String comtReplyLs) {
		this.comtReplyLs = comtReplyLs;
	}
	
}
