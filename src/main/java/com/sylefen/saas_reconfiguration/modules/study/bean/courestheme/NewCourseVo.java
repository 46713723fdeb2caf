/*
 * Carries one course's data: identity, title, the stage and column it sits under, counters,
 * description, icon, timestamps, a price string and a list of competency tags. Every field is
 * public, so callers can write a field directly or go through the accessors; the accessors only
 * read or assign the field and do no checks, conversion or copying. Instances are Serializable,
 * and a NewStageVo holds a list of them in its course list.
 */
package com.sylefen.saas_reconfiguration.modules.study.bean.courestheme;

import com.sylefen.saas_reconfiguration.modules.study.bean.CompetencyVo;

import java.io.Serializable;
import java.util.List;

/**
 * 课程实体类
 */
public class NewCourseVo implements Serializable {

	/**
	 * This value is also used by NewStageVo, which is allowed because the serialization UID is
	 * checked per class. Changing it makes previously serialized NewCourseVo data fail to
	 * deserialize.
	 */
	public static final long serialVersionUID = 3930019007547827703L;

	/*
	 * 序列号，唯一标示该课程
	 */
	public String courseId;

	/*
	 * 课程名称
	 */
	public String title;

	/*
	 * 阶段id
	 */
	public long stageId;
	/*
	 * 阶段名称
	 */
	public String stageName;
	/*
	 * 应用id
	 */
	public String columnId;
	/*
	 * 应用名称
	 */
	public String columnName;
	/*
	 * 阅读次数
	 */
	public int readNum;
	/*
	 * 评论数
	 */
	public String commentNum;
	/*
	 * 点赞数
	 */
	public String appraiseNum;

	/*
	 * 关注数
	 */
	public String favoriteNum;
	/*
	 * 课程描述
	 */
	public String description;
	/*
	 * 课程图标地址
	 */
	public String smallIcon;
	/*
	 * 发布时间
	 */
	public long pubTime;
	/*
	 * 修改时间
	 */
	public long modTime;
	/*
	 * 价格
	 */
	public String price2Str;
	/*
	 * 标签
	 */
	public List<CompetencyVo> compyVoLs;

	public String getAppraiseNum() {
		return appraiseNum;
	}

	public String getColumnId() {
		return columnId;
	}

	public String getColumnName() {
		return columnName;
	}

	/**
	 * The comment, like and favorite counters are kept as text while readNum is an int. Any
	 * arithmetic on these three therefore needs parsing first.
	 */
	public String getCommentNum() {
		return commentNum;
	}

	/**
	 * Returns the stored list itself, so changes made through it show up in this object. The value
	 * is null until a list is assigned.
	 */
	public List<CompetencyVo> getCompyVoLs() {
		return compyVoLs;
	}

	public String getCourseId() {
		return courseId;
	}

	public String getDescription() {
		return description;
	}

	public String getFavoriteNum() {
		return favoriteNum;
	}

	/**
	 * Both modTime and pubTime are plain longs, passed through unchanged. No unit or format is
	 * applied in this class.
	 */
	public long getModTime() {
		return modTime;
	}

	/**
	 * The price exists only as a string, with no numeric counterpart here.
	 */
	public String getPrice2Str() {
		return price2Str;
	}

	public long getPubTime() {
		return pubTime;
	}

	public int getReadNum() {
		return readNum;
	}

	public String getSmallIcon() {
		return smallIcon;
	}

	public long getStageId() {
		return stageId;
	}

	public String getStageName() {
		return stageName;
	}

	public String getTitle() {
		return title;
	}

	public void setAppraiseNum(String appraiseNum) {
		this.appraiseNum = appraiseNum;
	}

	public void setColumnId(String columnId) {
		this.columnId = columnId;
	}

	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}

	public void setCommentNum(String commentNum) {
		this.commentNum = commentNum;
	}

	/**
	 * Keeps the caller's list reference, so later changes to that list are visible here.
	 */
	public void setCompyVoLs(List<CompetencyVo> compyVoLs) {
		this.compyVoLs = compyVoLs;
	}

	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setFavoriteNum(String favoriteNum) {
		this.favoriteNum = favoriteNum;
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

	public void setSmallIcon(String smallIcon) {
		this.smallIcon = smallIcon;
	}

	public void setStageId(long stageId) {
		this.stageId = stageId;
	}

	public void setStageName(String stageName) {
		this.stageName = stageName;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
