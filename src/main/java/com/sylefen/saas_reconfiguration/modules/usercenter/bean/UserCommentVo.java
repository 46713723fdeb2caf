/*
 * Describes one comment as a serializable bean. It holds the author, the object and column it
 * belongs to, its counts and time, and a group of target fields describing the comment or item it
 * points at, plus display fields such as smallIcon and title. Every field is public with a plain
 * getter and setter, so no logic, validation or copying happens here. Unset numbers read 0 and
 * unset strings read null, so a consumer checking whether the target fields are filled can rely
 * only on those defaults.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.bean;

import java.io.Serializable;

public class UserCommentVo implements Serializable {

	/**
	 * A fixed id keeps previously serialized comments readable after fields are added; changing it
	 * makes older streams fail to deserialize.
	 */
	public static final long serialVersionUID = -2331554227361717631L;
	/**
	 * commentId, userId and objId are long and read 0 when never set.
	 */
	public long commentId;
	public String commentRemark;
	public long userId;
	public long objId;
	public String userName;
	public String userPhotoURL;
	/**
	 * userSex is an unchecked int; any value is stored as given.
	 */
	public int userSex;
	public String objName;
	/**
	 * 评论级别
	 */
	public int level;
	/**
	 * 评论条数
	 */
	public int commentNum;
	/**
	 * 评论时间
	 */
	public long createTime;
	/**
	 * 栏目/图书馆｜导航ID
	 */
	public long columnId;
	/**
	 * 栏目/图书馆｜导航名称
	 */
	public String columnName;
	/**
	 * 点赞数
	 */
	public int hits;

	/**
	 * targetLevel is the target-side counterpart of level; the class does not relate the two
	 * values.
	 */
	public int targetLevel;
	/**
	 * 目标评论时间
	 */
	public long targetCreateTime;
	/**
	 * 目标评论用户ID
	 */
	public long targetUserId;
	/**
	 * 目标评论用户名称
	 */
	public String targetUserName;
	/**
	 * 目标评论内容
	 */
	public String targetCommentRemark;
	/**
	 * 目标评论用户头像
	 */
	public String targetUserPhotoURL;

	/**
	 * 目标ID
	 */
	public long targetId;
	/**
	 * targetType is a plain int, and nothing here ties its value to targetId.
	 */
	public int targetType;

	/**
	 * 课程封面图
	 */
	public String smallIcon;

	/**
	 * 标题
	 */
	public String title;

	/**
	 * 标识logo
	 */
	public int courseType;

	/**
	 * The getters below return their fields unchanged.
	 */
	public long getColumnId() {
		return columnId;
	}

	public String getColumnName() {
		return columnName;
	}

	public long getCommentId() {
		return commentId;
	}

	public int getCommentNum() {
		return commentNum;
	}

	public String getCommentRemark() {
		return commentRemark;
	}

	public int getCourseType() {
		return courseType;
	}

	/**
	 * Returns the stored long as is; this class fixes neither its unit nor its epoch.
	 */
	public long getCreateTime() {
		return createTime;
	}

	public int getHits() {
		return hits;
	}

	public int getLevel() {
		return level;
	}

	public long getObjId() {
		return objId;
	}

	public String getObjName() {
		return objName;
	}

	public String getSmallIcon() {
		return smallIcon;
	}

	public String getTargetCommentRemark() {
		return targetCommentRemark;
	}

	/**
	 * Returns the target's time exactly as set, with no relation enforced to createTime.
	 */
	public long getTargetCreateTime() {
		return targetCreateTime;
	}

	public long getTargetId() {
		return targetId;
	}

	public int getTargetLevel() {
		return targetLevel;
	}

	public int getTargetType() {
		return targetType;
	}

	public long getTargetUserId() {
		return targetUserId;
	}

	public String getTargetUserName() {
		return targetUserName;
	}

	public String getTargetUserPhotoURL() {
		return targetUserPhotoURL;
	}

	public String getTitle() {
		return title;
	}

	public long getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public String getUserPhotoURL() {
		return userPhotoURL;
	}

	public int getUserSex() {
		return userSex;
	}

	/**
	 * The setters below assign their argument directly without checks or conversions.
	 */
	public void setColumnId(long columnId) {
		this.columnId = columnId;
	}

	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}

	public void setCommentId(long commentId) {
		this.commentId = commentId;
	}

	public void setCommentNum(int commentNum) {
		this.commentNum = commentNum;
	}

	public void setCommentRemark(String commentRemark) {
		this.commentRemark = commentRemark;
	}

	public void setCourseType(int courseType) {
		this.courseType = courseType;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public void setHits(int hits) {
		this.hits = hits;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setObjId(long objId) {
		this.objId = objId;
	}

	public void setObjName(String objName) {
		this.objName = objName;
	}

	public void setSmallIcon(String smallIcon) {
		this.smallIcon = smallIcon;
	}

	public void setTargetCommentRemark(String targetCommentRemark) {
		this.targetCommentRemark = targetCommentRemark;
	}

	public void setTargetCreateTime(long targetCreateTime) {
		this.targetCreateTime = targetCreateTime;
	}

	public void setTargetId(long targetId) {
		this.targetId = targetId;
	}

	public void setTargetLevel(int targetLevel) {
		this.targetLevel = targetLevel;
	}

	public void setTargetType(int targetType) {
		this.targetType = targetType;
	}

	public void setTargetUserId(long targetUserId) {
		this.targetUserId = targetUserId;
	}

	public void setTargetUserName(String targetUserName) {
		this.targetUserName = targetUserName;
	}

	public void setTargetUserPhotoURL(String targetUserPhotoURL) {
		this.targetUserPhotoURL = targetUserPhotoURL;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setUserPhotoURL(String userPhotoURL) {
		this.userPhotoURL = userPhotoURL;
	}

	/**
	 * Any int is accepted, with no mapping to named values.
	 */
	public void setUserSex(int userSex) {
		this.userSex = userSex;
	}

}
