/*
 * Holds one user's study statistics as a serializable bean. It carries identity and profile
 * fields, integer activity counters, several values held as text (integral total, beating percent
 * and three study scores), the names of three score levels, a tag list and a list of year strings.
 * Every field is public and also has a plain getter and setter, so callers may read or write
 * either way with the same effect. No method validates, computes or copies anything, and no call
 * order is required.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.bean;

import java.io.Serializable;
import java.util.List;

public class StudyStatisticVo implements Serializable {
	/**
	 * Java serialization compares this id when reading. Changing it makes previously written
	 * instances fail with InvalidClassException, while adding fields under the same id keeps old
	 * streams readable with the new fields at their defaults.
	 */
	public static final long serialVersionUID = -5514787960478107472L;

	/**
	 * userId and orgId are long and default to 0 when never set, so this class alone cannot tell a
	 * 0 id from an unset one.
	 */
	public long userId;
	public long orgId;
	public String userNickName;
	public String userRealName;
	public String avatarURL;
	/**
	 * level and gender are plain ints; any value, including negatives, is stored as given.
	 */
	public int level;
	public int gender;
	/**
	 * The counters from here to requiredCourseOnCount are int, so unset ones read 0 and values
	 * past 2147483647 cannot be held.
	 */
	public int minutesOnCount;
	public int daysOnCount;
	public int classOnCount;
	public int minutesOnWeek;
	/**
	 * integralTotal is a String, unlike the counters around it, so it carries text as supplied and
	 * reads null when unset; nothing here parses it.
	 */
	public String integralTotal;
	public int subjectOnCount;
	public int courseOnCount;
	public int taskOnCount;
	public int examOnCount;
	public int questScoreOnCount;
	public int questOnCount;
	public int questStarOnCount;
	public int surveyOnCount;
	public int courseCommentOnCount;
	public int subjectCommentOnCount;
	public int courseAwasomedOnCount;
	public int subjectAwasomedOnCount;
	public int requiredCourseOnCount;
	/**
	 * shareUrl is stored as given, with no format check.
	 */
	public String shareUrl;
	/**
	 * 打败百分比
	 */
	public String beatingPercent;
	/**
	 * 第一个学习分数，总的
	 */
	public String totalStudyScoreStr;
	/**
	 * 第2层学习分数
	 */
	public String secondStudyScoreStr;
	/**
	 * 第3层学习分数
	 */
	public String topStudyScoreStr;

	/**
	 * 一级分制名称
	 */
	public String scoreLevelFirstName;
	/**
	 * 二级分制名称
	 */
	public String scoreLevelSecondName;
	/**
	 * 第三级分制名称
	 */
	public String scoreDisplayName;

	/**
	 * The setter stores the caller's list object itself, so later changes to that list show
	 * through the getter. TagInfoVo elements are Serializable, so serializing this object depends
	 * only on the list implementation being serializable too.
	 */
	public List<TagInfoVo> userTagList;

	// 用户学习用了多少年
	public List<String> usedYear;

	/**
	 * The getters below each return their field unchanged, so property-based tools that look for
	 * get names see the same values as direct field access.
	 */
	public String getAvatarURL() {
		return avatarURL;
	}

	/**
	 * Returns the text exactly as stored, or null if never set; no formatting or percent sign is
	 * added here.
	 */
	public String getBeatingPercent() {
		return beatingPercent;
	}

	public int getClassOnCount() {
		return classOnCount;
	}

	public int getCourseAwasomedOnCount() {
		return courseAwasomedOnCount;
	}

	public int getCourseCommentOnCount() {
		return courseCommentOnCount;
	}

	public int getCourseOnCount() {
		return courseOnCount;
	}

	public int getDaysOnCount() {
		return daysOnCount;
	}

	public int getExamOnCount() {
		return examOnCount;
	}

	public int getGender() {
		return gender;
	}

	/**
	 * Returns the stored String rather than a number; callers needing arithmetic must parse it
	 * themselves.
	 */
	public String getIntegralTotal() {
		return integralTotal;
	}

	public int getLevel() {
		return level;
	}

	public int getMinutesOnCount() {
		return minutesOnCount;
	}

	public int getMinutesOnWeek() {
		return minutesOnWeek;
	}

	public long getOrgId() {
		return orgId;
	}

	public int getQuestOnCount() {
		return questOnCount;
	}

	public int getQuestScoreOnCount() {
		return questScoreOnCount;
	}

	public int getQuestStarOnCount() {
		return questStarOnCount;
	}

	public int getRequiredCourseOnCount() {
		return requiredCourseOnCount;
	}

	public String getScoreDisplayName() {
		return scoreDisplayName;
	}

	public String getScoreLevelFirstName() {
		return scoreLevelFirstName;
	}

	public String getScoreLevelSecondName() {
		return scoreLevelSecondName;
	}

	public String getSecondStudyScoreStr() {
		return secondStudyScoreStr;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public int getSubjectAwasomedOnCount() {
		return subjectAwasomedOnCount;
	}

	public int getSubjectCommentOnCount() {
		return subjectCommentOnCount;
	}

	public int getSubjectOnCount() {
		return subjectOnCount;
	}

	public int getSurveyOnCount() {
		return surveyOnCount;
	}

	public int getTaskOnCount() {
		return taskOnCount;
	}

	/**
	 * The three study score strings are independent fields; nothing here keeps them consistent
	 * with each other or with the level names.
	 */
	public String getTopStudyScoreStr() {
		return topStudyScoreStr;
	}

	public String getTotalStudyScoreStr() {
		return totalStudyScoreStr;
	}

	/**
	 * Returns the stored list itself, not a copy, so a caller that adds or removes entries changes
	 * this object's state.
	 */
	public List<String> getUsedYear() {
		return usedYear;
	}

	public long getUserId() {
		return userId;
	}

	public String getUserNickName() {
		return userNickName;
	}

	public String getUserRealName() {
		return userRealName;
	}

	/**
	 * Returns the same list instance that was set, or null if none was set.
	 */
	public List<TagInfoVo> getUserTagList() {
		return userTagList;
	}

	/**
	 * The setters below assign their argument directly with no null or range check, so passing
	 * null for a String or list field simply stores null.
	 */
	public void setAvatarURL(String avatarURL) {
		this.avatarURL = avatarURL;
	}

	public void setBeatingPercent(String beatingPercent) {
		this.beatingPercent = beatingPercent;
	}

	public void setClassOnCount(int classOnCount) {
		this.classOnCount = classOnCount;
	}

	public void setCourseAwasomedOnCount(int courseAwasomedOnCount) {
		this.courseAwasomedOnCount = courseAwasomedOnCount;
	}

	public void setCourseCommentOnCount(int courseCommentOnCount) {
		this.courseCommentOnCount = courseCommentOnCount;
	}

	public void setCourseOnCount(int courseOnCount) {
		this.courseOnCount = courseOnCount;
	}

	public void setDaysOnCount(int daysOnCount) {
		this.daysOnCount = daysOnCount;
	}

	public void setExamOnCount(int examOnCount) {
		this.examOnCount = examOnCount;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public void setIntegralTotal(String integralTotal) {
		this.integralTotal = integralTotal;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setMinutesOnCount(int minutesOnCount) {
		this.minutesOnCount = minutesOnCount;
	}

	public void setMinutesOnWeek(int minutesOnWeek) {
		this.minutesOnWeek = minutesOnWeek;
	}

	public void setOrgId(long orgId) {
		this.orgId = orgId;
	}

	public void setQuestOnCount(int questOnCount) {
		this.questOnCount = questOnCount;
	}

	public void setQuestScoreOnCount(int questScoreOnCount) {
		this.questScoreOnCount = questScoreOnCount;
	}

	public void setQuestStarOnCount(int questStarOnCount) {
		this.questStarOnCount = questStarOnCount;
	}

	public void setRequiredCourseOnCount(int requiredCourseOnCount) {
		this.requiredCourseOnCount = requiredCourseOnCount;
	}

	public void setScoreDisplayName(String scoreDisplayName) {
		this.scoreDisplayName = scoreDisplayName;
	}

	public void setScoreLevelFirstName(String scoreLevelFirstName) {
		this.scoreLevelFirstName = scoreLevelFirstName;
	}

	public void setScoreLevelSecondName(String scoreLevelSecondName) {
		this.scoreLevelSecondName = scoreLevelSecondName;
	}

	public void setSecondStudyScoreStr(String secondStudyScoreStr) {
		this.secondStudyScoreStr = secondStudyScoreStr;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public void setSubjectAwasomedOnCount(int subjectAwasomedOnCount) {
		this.subjectAwasomedOnCount = subjectAwasomedOnCount;
	}

	public void setSubjectCommentOnCount(int subjectCommentOnCount) {
		this.subjectCommentOnCount = subjectCommentOnCount;
	}

	public void setSubjectOnCount(int subjectOnCount) {
		this.subjectOnCount = subjectOnCount;
	}

	public void setSurveyOnCount(int surveyOnCount) {
		this.surveyOnCount = surveyOnCount;
	}

	public void setTaskOnCount(int taskOnCount) {
		this.taskOnCount = taskOnCount;
	}

	public void setTopStudyScoreStr(String topStudyScoreStr) {
		this.topStudyScoreStr = topStudyScoreStr;
	}

	public void setTotalStudyScoreStr(String totalStudyScoreStr) {
		this.totalStudyScoreStr = totalStudyScoreStr;
	}

	/**
	 * Keeps a reference to the given list rather than copying it.
	 */
	public void setUsedYear(List<String> usedYear) {
		this.usedYear = usedYear;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public void setUserNickName(String userNickName) {
		this.userNickName = userNickName;
	}

	public void setUserRealName(String userRealName) {
		this.userRealName = userRealName;
	}

	/**
	 * Keeps a reference to the given list. A null argument leaves the getter returning null rather
	 * than an empty list.
	 */
	public void setUserTagList(List<TagInfoVo> userTagList) {
		this.userTagList = userTagList;
	}

}
