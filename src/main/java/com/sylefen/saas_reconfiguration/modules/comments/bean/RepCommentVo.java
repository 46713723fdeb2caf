/*
 * Carries one reply within CommentVo's comtReplyLs, with its own id, creation time, level, reply
 * text and author name. The class is Serializable and adds one derived check, isAnonymous, based
 * on anonymousFlag.
 */
package com.sylefen.saas_reconfiguration.modules.comments.bean;

import java.io.Serializable;

/**
 * 二级评论
 */
public class RepCommentVo implements Serializable{

	public static final long serialVersionUID = -8883683652142217613L;
	
	public int anonymousFlag;
	/**
	 * A long here, while the other comment carriers keep commentId as a String.
	 */
	public long commentId;
	public long createTime;
	public String level;
	public String replyComment;
	public String terPosition;
	public String userName;
	public int getAnonymousFlag() {
		return anonymousFlag;
	}
	public long getCommentId() {
		return commentId;
	}
	public long getCreateTime() {
		return createTime;
	}
	public String getLevel() {
		return level;
	}
	public String getReplyComment() {
		return replyComment;
	}
	public String getTerPosition() {
		return terPosition;
	}
	public String getUserName() {
		return userName;
	}
	/**
	 * True only when the flag equals 1; for example, 0 and 2 both give false, so any other value
	 * counts as not anonymous.
	 */
	public boolean isAnonymous(){
		return anonymousFlag == 1;
	}
	public void setAnonymousFlag(int anonymousFlag) {
		this.anonymousFlag = anonymousFlag;
	}
	public void setCommentId(long commentId) {
		this.commentId = commentId;
	}
	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}
	public void setLevel(String level) {
		this.level = level;
	}
	public void setReplyComment(String replyComment) {
		this.replyComment = replyComment;
	}
	public void setTerPosition(String terPosition) {
		this.terPosition = terPosition;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	
}
