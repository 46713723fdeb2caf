/*
 * Records one user's scoring entry: identity and avatar, an int score, a long score time, an
 * isScore flag, a text and an isHideGrade flag. The score is an int, while FieldItemVo scores are
 * doubles, so storing one here needs a cast that drops the fraction; 4.5 becomes 4.
 */
package com.sylefen.saas_reconfiguration.modules.workstation.bean;

import java.io.Serializable;

public class ScoreUserInfoVo implements Serializable {
	
	public long id;
	public String realName;
	public String avatar;
	public int sex;
	public int score;
	public long scoreTime;
	/**
	 * score also defaults to 0, so a score of 0 alone cannot tell an unset entry from a zero given
	 * on purpose; this separate flag is the field that can record that state.
	 */
	public int isScore;
	public String content;
	/**
	 * Stored only; nothing in the class hides or clears score when this flag is set.
	 */
	public int isHideGrade;
	
	public String getAvatar() {
		return avatar;
	}
	public String getContent() {
		return content;
	}
	public long getId() {
		return id;
	}
	public int getIsHideGrade() {
		return isHideGrade;
	}
	public int getIsScore() {
		return isScore;
	}
	public String getRealName() {
		return realName;
	}
	public int getScore() {
		return score;
	}
	public long getScoreTime() {
		return scoreTime;
	}
	public int getSex() {
		return sex;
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
	public void setIsHideGrade(int isHideGrade) {
		this.isHideGrade = isHideGrade;
	}
	public void setIsScore(int isScore) {
		this.isScore = isScore;
	}
	public void setRealName(String realName) {
		this.realName = realName;
	}
	public void setScore(int score) {
		this.score = score;
	}
	public void setScoreTime(long scoreTime) {
		this.scoreTime = scoreTime;
	}
	public void setSex(int sex) {
		this.sex = sex;
	}
}
