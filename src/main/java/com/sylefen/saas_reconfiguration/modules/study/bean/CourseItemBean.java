/*
 * Serializable record describing one course, either a single course or a course package. It holds
 * a course id, text and icon fields, column and resource-type ids, timestamps, a price string,
 * counters, a media length and a list of CompetencyVo. The COURSE_ITEM_TYPE_* constants give the
 * codes 1 and 2, the same codes documented for courseType. All accessors are plain reads and
 * writes, so no field is checked or derived from another.
 */
package com.sylefen.saas_reconfiguration.modules.study.bean;

import java.io.Serializable;
import java.util.List;

public class CourseItemBean implements Serializable {

	/**
	 * Java serialization checks this value on deserialization, so changing it breaks loading of
	 * earlier serialized instances.
	 */
	public static final long serialVersionUID = 2118503491025551020L;
	/** 課程类型-課程 */
	public static final int COURSE_ITEM_TYPE_COURSE = 1;
	/** 课程类型-课程包 */
	public static final int COURSE_ITEM_TYPE_COURSE_PACKAGE = 2;

	/**
	 * 有channel时为课程包, 否则为单课 课程Id
	 */
	public long courseId;
	/**
	 * 课程标题
	 */
	public String title;
	/**
	 * Plain string with no accessor logic, and null when unset.
	 */
	public String downLoadUrl;
	/**
	 * 课程信息描述
	 */
	public String description;
	/**
	 * 所属能力模型id
	 */
	public long targetTesTypeId;
	/**
	 * 所属能力模型名
	 */
	public String resTypeName;
	/**
	 * 所属能力模型id
	 */
	public long resTypeId;
	/**
	 * 连播所属栏目id
	 */
	public long columnId;
	/**
	 * 连播所属栏目名
	 */
	public String columnName;

	/**
	 * 小图标
	 */
	public String smallIcon;
	/**
	 * 课程类别, 1为单课, 2为连播
	 */
	public int courseType;
	/**
	 * 课程发布时间
	 */
	public long pubTime;
	/**
	 * 课程修改时间
	 */
	public long modTime;

	/**
	 * 版权标识
	 */
	public String tags;

	/** 课程价格 */
	public String price2Str;

	/** 评价数 */
	public int appraiseNum;
	/** 评论数 */
	public int commentNum;
	/** 星评数 */
	public int starNum;
	/** 学习人数 */
	public int readNum;
	/** 收藏人数 */
	public int favoriteNum;
	/** 课程包时长 */
	public long mediaSecond;
	/** 能力项目List */
	public List<CompetencyVo> compyVoLs;

	public int getAppraiseNum() {
		return appraiseNum;
	}

	public long getColumnId() {
		return columnId;
	}

	public String getColumnName() {
		return columnName;
	}

	public int getCommentNum() {
		return commentNum;
	}

	public List<CompetencyVo> getCompyVoLs() {
		return compyVoLs;
	}

	/**
	 * Whether this id names a single course or a package is not recorded here; courseType carries
	 * that.
	 */
	public long getCourseId() {
		return courseId;
	}

	/**
	 * Compare this with COURSE_ITEM_TYPE_COURSE (1) and COURSE_ITEM_TYPE_COURSE_PACKAGE (2). An
	 * unset instance returns 0, which matches neither.
	 */
	public int getCourseType() {
		return courseType;
	}

	public String getDescription() {
		return description;
	}

	public String getDownLoadUrl() {
		return downLoadUrl;
	}

	public int getFavoriteNum() {
		return favoriteNum;
	}

	public long getMediaSecond() {
		return mediaSecond;
	}

	public long getModTime() {
		return modTime;
	}

	/**
	 * The price is carried as text, so no numeric parsing or formatting happens in this class.
	 */
	public String getPrice2Str() {
		return price2Str;
	}

	/**
	 * Returned as the raw stored long with no unit conversion.
	 */
	public long getPubTime() {
		return pubTime;
	}

	public int getReadNum() {
		return readNum;
	}

	/**
	 * resTypeId and targetTesTypeId are separate fields with separate setters, so writing one
	 * leaves the other unchanged.
	 */
	public long getResTypeId() {
		return resTypeId;
	}

	public String getResTypeName() {
		return resTypeName;
	}

	public String getSmallIcon() {
		return smallIcon;
	}

	public int getStarNum() {
		return starNum;
	}

	public String getTags() {
		return tags;
	}

	public long getTargetTesTypeId() {
		return targetTesTypeId;
	}

	public String getTitle() {
		return title;
	}

	public void setAppraiseNum(int appraiseNum) {
		this.appraiseNum = appraiseNum;
	}

	public void setColumnId(long columnId) {
		this.columnId = columnId;
	}

	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}

	public void setCommentNum(int commentNum) {
		this.commentNum = commentNum;
	}

	/**
	 * Stores the caller's list reference directly, so later changes the caller makes to that list
	 * show through getCompyVoLs.
	 */
	public void setCompyVoLs(List<CompetencyVo> compyVoLs) {
		this.compyVoLs = compyVoLs;
	}

	public void setCourseId(long courseId) {
		this.courseId = courseId;
	}

	public void setCourseType(int courseType) {
		this.courseType = courseType;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setDownLoadUrl(String downLoadUrl) {
		this.downLoadUrl = downLoadUrl;
	}

	public void setFavoriteNum(int favoriteNum) {
		this.favoriteNum = favoriteNum;
	}

	/**
	 * The length is held as a long with no conversion.
	 */
	public void setMediaSecond(long mediaSecond) {
		this.mediaSecond = mediaSecond;
	}

	public void setModTime(long modTime) {
		this.modTime = modTime;
	}

	public void setPrice2Str(String price2Str) {
		this.price2Str = price2Str;
	}

	public void setPubTime(long pubTime) {
		this.pubTime = pubTime;
	}

	public void setReadNum(int readNum) {
		this.readNum = readNum;
	}

	public void setResTypeId(long resTypeId) {
		this.resTypeId = resTypeId;
	}

	public void setResTypeName(String resTypeName) {
		this.resTypeName = resTypeName;
	}

	public void setSmallIcon(String smallIcon) {
		this.smallIcon = smallIcon;
	}

	public void setStarNum(int starNum) {
		this.starNum = starNum;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

	public void setTargetTesTypeId(long targetTesTypeId) {
		this.targetTesTypeId = targetTesTypeId;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
