/*
 * Serializable summary of a user's points and company ranking. Totals are kept as Strings, while
 * rank, rank change and status are ints. The TYPE_* constants give the three status codes for the
 * type field.
 */
package com.sylefen.saas_reconfiguration.modules.study.bean;

import java.io.Serializable;

/**
 * 我的积分Vo类
 * 
 */
public class MyIntegralVo implements Serializable{

	/** 排名成功 */
	public static final int TYPE_SUCCEED = 1;
	/** 计算中 */
	public static final int TYPE_COUNTING = 2;
	/** 暂无分数 */
	public static final int TYPE_NO_SCORE = 3;

	/** 截至上一日总积分 */
	public String totalForLastDate;
	/** 全公司排名 */
	public int rankNo;
	/** 总积分 */
	public String totalForAll;
	/** 排名变更情况(0为不变,大于0为上升多少名,小于0为下降多少名) */
	public int rankChange;
	/** 排名成功(1:排名成功;2:计算中;3:暂无分数) */
	public int type;

	public String getTotalForLastDate() {
		return totalForLastDate;
	}

	public void setTotalForLastDate(String totalForLastDate) {
		this.totalForLastDate = totalForLastDate;
	}

	/**
	 * Returns 0 on an unset instance.
	 */
	public int getRankNo() {
		return rankNo;
	}

	public void setRankNo(int rankNo) {
		this.rankNo = rankNo;
	}

	public String getTotalForAll() {
		return totalForAll;
	}

	public void setTotalForAll(String totalForAll) {
		this.totalForAll = totalForAll;
	}

	/**
	 * Positive means the rank rose and negative means it fell. For example, -2 is a drop of two
	 * places and 0 is unchanged.
	 */
	public int getRankChange() {
		return rankChange;
	}

	public void setRankChange(int rankChange) {
		this.rankChange = rankChange;
	}

	/**
	 * Compare this with TYPE_SUCCEED, TYPE_COUNTING and TYPE_NO_SCORE. An unset instance returns
	 * 0, which matches none of them.
	 */
	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

}
