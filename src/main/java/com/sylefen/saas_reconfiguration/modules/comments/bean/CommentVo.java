/*
 * Carries one top-level comment together with its reply summary, attached courses, image links and
 * whether it has been liked. Replies sit in comtReplyLs as RepCommentVo items, while
 * comtReplyCount keeps a separate count string. No setter updates one from the other, so a caller
 * filling this object must keep them in agreement. The class is Serializable with a fixed
 * serialVersionUID, and each accessor just reads or writes its public field.
 */
package com.sylefen.saas_reconfiguration.modules.comments.bean;

import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 一级评论
 */
public class CommentVo implements Serializable{

	/**
	 * A fixed serial version, so the class's serialized form keeps the same identity across
	 * compatible field changes; NewCommentVo and NewParentCommentVo declare the same number.
	 */
	public static final long serialVersionUID = 226252356041298114L;

	public int anonymousFlag;
	public String commentId;
	public String commentRemark;
	/**
	 * A String, not a number, so a caller wanting arithmetic must parse it and handle null or
	 * non-numeric text.
	 */
	public String comtReplyCount;// 回复数量
	public ArrayList<RepCommentVo> comtReplyLs;
	public long createTime;
	/**
	 * Held as a String here, while CommentVo2 holds hits as an int.
	 */
	public String hits;
	public ArrayList<String> imgURLs;
	public String level;
	public String terPosition;
	public String userId;
	public String userName;
	public String userPhotoURL;
	public int userSex;
	public List<CourseItemBean> attachCourses;// 附带的课程
	public boolean hasAppraised;// 是否点赞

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

	public String getComtReplyCount(){
		return comtReplyCount;
	}

	/**
	 * Returns the stored ArrayList directly; adding to it does not change comtReplyCount.
	 */
	public ArrayList<RepCommentVo> getComtReplyLs(){
		return comtReplyLs;
	}

	public long getCreateTime(){
		return createTime;
	}

	public String getHits(){
		return hits;
	}

	public ArrayList<String> getImgURLs(){
		return imgURLs;
	}

	public String getLevel(){
		return level;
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

	public void setComtReplyCount(String comtReplyCount){
		this.comtReplyCount = comtReplyCount;
	}

	public void setComtReplyLs(ArrayList<RepCommentVo> comtReplyLs){
		this.comtReplyLs = comtReplyLs;
	}

	public void setCreateTime(long createTime){
		this.createTime = createTime;
	}

	public void setHasAppraised(boolean hasAppraised){
		this.hasAppraised = hasAppraised;
	}

	public void setHits(String hits){
		this.hits = hits;
	}

	public void setImgURLs(ArrayList<String> imgURLs){
		this.imgURLs = imgURLs;
	}

	public void setLevel(String level){
		this.level = level;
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

	/**
	 * Static accessor that returns the serialization constant; it reads no instance state.
	 */
	public static long getSerialversionuid(){
		return serialVersionUID;
	}

}
