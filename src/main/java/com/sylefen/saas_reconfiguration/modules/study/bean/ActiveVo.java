/*
 * Serializable data holder for a study-center ad entry that opens an in-app target. It carries the
 * entry's text, images, URL and course fields, plus an object id, type and state. Every field is
 * public, so callers can read or write it directly as well as through the accessors. The accessors
 * only read or assign and never validate. The ACTIVE_TYPE_* constants are integer codes for target
 * types. The first four share the codes 1 to 4 that the objType comment lists for url, course,
 * image and activity.
 */
package com.sylefen.saas_reconfiguration.modules.study.bean;

import java.io.Serializable;

/**
 * 在学习中心广告 跳转至APP活动
 *
 */
public class ActiveVo implements Serializable {

	/**
	 * Java serialization checks this value on deserialization, so changing it makes bytes written
	 * under the old value fail to load.
	 */
	public static final long serialVersionUID = -8914131626464079742L;

	/** 活动类型 — 活动 */
	public static final int ACTIVE_TYPE_ACTIVITY = 4;
	/** 活动类型 — URL */
	public static final int ACTIVE_TYPE_URL = 1;
	/**  活动类型 — 课程主题包*/
	public static final int ACTIVE_TYPE_COURSE = 2;
	/**  活动类型 — 图片 */
	public static final int ACTIVE_TYPE_IMAGE = 3;
	/**  活动类型 — 评选 */
	public static final int ACTIVE_TYPE_EVALUATION = 5;
	/**  活动类型 — 直播  */
	public static final int ACTIVE_TYPE_LIVE = 6;
	/**  活动类型 — 专题  */
	public static final int ACTIVE_TYPE_THEME = 7;
	/**  活动类型 — 栏目  */
	public static final int ACTIVE_TYPE_COLUMN = 8;
	/**  活动类型 — 直播课程班  */
	public static final int ACTIVE_TYPE_CLASS = 9;
	/**  活动类型 — 考试  */
	public static final int ACTIVE_TYPE_EXAM = 10;
	/**  活动类型 — 练习  */
	public static final int ACTIVE_TYPE_EXERCISE = 11;
	/**  活动类型 — 问卷  */
	public static final int ACTIVE_TYPE_SURVEY = 12;
	/**  活动类型 — Gensee直播  */
	public static final int ACTIVE_TYPE_GENSEE_LIVE = 30;

	/** id */
	public Long id;
	/** 活动id */
	public String activityId;
	/** 活动名称 */
	public String title;
	/** 活动描述 */
	public String contents;
	/** 活动信息 - 大图 */
	public String bigIcon;
	/** 活动跳转url地址 */
	public String activityUrl;
	/** 课程名称 */
	public String className;
	/** 是否满足参加条件 1-满足 2-不满足 */
	public int joinState;
	/** 对象id */
	public int objId;
	/** 对象类型 1-url 2-课程 3-图片 4-活动*/
	public int objType;
	/** 对象状态 */
	public int objState;
	/** 课程类型 1-单课 2-课程包 */
	public int classType;
	/** 图片地址 */
	public String imageUrl;

	public String getActivityId() {
		return activityId;
	}

	public String getActivityUrl() {
		return activityUrl;
	}

	public String getBigIcon() {
		return bigIcon;
	}

	public String getClassName() {
		return className;
	}

	public int getClassType() {
		return classType;
	}

	public String getContents() {
		return contents;
	}

	/**
	 * The field is a boxed Long, so this returns null on an instance whose id was never set. The
	 * int fields return 0 in that case.
	 */
	public Long getId() {
		return id;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	/**
	 * Returns the raw code as stored: 1 means the conditions are met and 2 means they are not. An
	 * instance that was never set returns 0, which is neither.
	 */
	public int getJoinState() {
		return joinState;
	}

	public int getObjId() {
		return objId;
	}

	public int getObjState() {
		return objState;
	}

	/**
	 * Callers compare this value with the ACTIVE_TYPE_* constants. For example, 1 equals
	 * ACTIVE_TYPE_URL, so activityUrl is the field to pair with it.
	 */
	public int getObjType() {
		return objType;
	}

	public String getTitle() {
		return title;
	}

	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}

	public void setActivityUrl(String activityUrl) {
		this.activityUrl = activityUrl;
	}

	public void setBigIcon(String bigIcon) {
		this.bigIcon = bigIcon;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public void setClassType(int classType) {
		this.classType = classType;
	}

	public void setContents(String contents) {
		this.contents = contents;
	}

	/**
	 * Accepts null because the field is boxed.
	 */
	public void setId(Long id) {
		this.id = id;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setJoinState(int joinState) {
		this.joinState = joinState;
	}

	public void setObjId(int objId) {
		this.objId = objId;
	}

	public void setObjState(int objState) {
		this.objState = objState;
	}

	public void setObjType(int objType) {
		this.objType = objType;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
