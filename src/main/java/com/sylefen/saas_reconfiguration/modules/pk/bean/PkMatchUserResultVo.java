/*
 * Summarises one side's match outcome: win, loss or draw, score, time used, streak, and how that
 * side's level and stars moved. The level and star statuses are coded integers, as documented on
 * each field.
 */
package com.sylefen.saas_reconfiguration.modules.pk.bean;

/**
 * PK用户信息
 */
public class PkMatchUserResultVo {

	/** 正确率 */
	public String correctRate;
	/**
	 * 段位状态 0不变，1晋级，2降级，3不变停靠
	 */
	public int levelStatus;
	/**
	 * 段位
	 */
	public PkLevelVo levelVo;
	/**
	 * 胜负：0负，1胜，2平
	 */
	public int resultType;
	/**
	 * 获得分数
	 */
	public int score;
	/**
	 * Stored next to starStatus; the shown code sets each of the two independently through its own
	 * setter.
	 */
	public int starChangeCount;
	/**
	 * 星级状态 0不变，1晋级，2降级，3不变
	 */
	public int starStatus;
	/**
	 * 用时
	 */
	public long usedTime;
	/**
	 * 连胜次数
	 */
	public int victories;
	
	public String getCorrectRate() {
		return correctRate;
	}

	public int getLevelStatus() {
		return levelStatus;
	}

	public PkLevelVo getLevelVo() {
		return levelVo;
	}

	public int getResultType() {
		return resultType;
	}

	public int getScore() {
		return score;
	}

	public int getStarChangeCount() {
		return starChangeCount;
	}
	
	public int getStarStatus() {
		return starStatus;
	}

	public long getUsedTime() {
		return usedTime;
	}

	public int getVictories() {
		return victories;
	}

	public void setCorrectRate(String correctRate) {
		this.correctRate = correctRate;
	}

	public void setLevelStatus(int levelStatus) {
		this.levelStatus = levelStatus;
	}

	public void setLevelVo(PkLevelVo levelVo) {
		this.levelVo = levelVo;
	}

	public void setResultType(int resultType) {
		this.resultType = resultType;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public void setStarChangeCount(int starChangeCount) {
		this.starChangeCount = starChangeCount;
	}

	public void setStarStatus(int starStatus) {
		this.starStatus = starStatus;
	}

	public void setUsedTime(long usedTime) {
		this.usedTime = usedTime;
	}

	public void setVictories(int victories) {
		this.victories = victories;
	}
}
