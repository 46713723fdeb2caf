/*
 * Represents one comment: the author's id, display name, avatar and sex, the text, a long reply
 * time and an anonymity flag. It may also hold a nested comment that this one answers. Because
 * replyVo is another CommentVo, the type is recursive: a reply chain can be any depth and ends
 * where replyVo is null.
 */
package com.sylefen.saas_reconfiguration.modules.workstation.bean;

import java.io.Serializable;

public class CommentVo implements Serializable{
	
	public long id;
	public long userId;
	public String realName;
	public String avatar;
	public String content;
	public long replyTime;
	/**
	 * Self-referencing field. Code that walks replies must stop on null, and a chain that points
	 * back to an earlier comment would loop without end.
	 */
	public CommentVo replyVo;
	public int sex;
	/**
	 * Stored as a plain int; the class does not blank realName or avatar when it is set, so any
	 * masking happens in whatever reads it.
	 */
	public int isAnonymous;
	
	public String getAvatar() {
		return avatar;
	}
	public String getContent() {
		return content;
	}
	public long getId() {
		return id;
	}
	public int getIsAnonymous() {
		return isAnonymous;
	}
	public String getRealName() {
		return realName;
	}
	public long getReplyTime() {
		return replyTime;
	}
	public CommentVo getReplyVo() {
		return replyVo;
	}
	public int getSex() {
		return sex;
	}
	public long getUserId() {
		return userId;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setId(long id) {
		this.id = id;
	}
	public void setIsAnonymous(int isAnonymous) {
		this.isAnonymous = isAnonymous;
	}
	public void setRealName(String realName) {
		this.realName = realName;
	}
	public void setReplyTime(long replyTime) {
		this.replyTime = replyTime;
	}
	public void setReplyVo(CommentVo replyVo) {
		this.replyVo = replyVo;
	}
	public void setSex(int sex) {
		this.sex = sex;
	}
	public void setUserId(long userId) {
		this.userId = userId;
	}
}
