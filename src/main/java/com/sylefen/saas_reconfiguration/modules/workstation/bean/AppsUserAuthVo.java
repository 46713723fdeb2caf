/*
 * Carries per-user permission flags for a submission view. Each flag is an int that starts at 0,
 * and its comment reads 1 as allowed or shown. The class has no logic of its own: setters store
 * whatever int they receive. A reader that treats any nonzero value as true can therefore disagree
 * with one that checks for exactly 1.
 */
package com.sylefen.saas_reconfiguration.modules.workstation.bean;

import java.io.Serializable;

/**
 * A newly constructed instance grants nothing, because every field is initialised to 0; only
 * explicit setter calls or field writes turn a flag on.
 */
public class AppsUserAuthVo implements Serializable {
	// 是否允许进行评论（默认0  0=不允许 1=允许）
	public int isAllowComment = 0;
	// 是否需要打分（默认0  0=不需要 1=需要）
	public int isNeedScore = 0;
	// 是否显示撤回（默认0 0=不显示 1=显示）
	public int recall = 0;
	// 是否可显示删除微提交（默认0  0=不显示 1=显示）
	public int isShowDelSubmitApps = 0;
	// 是否可显示编辑（默认0  0=不显示 1=显示）
	public int isShowEdit = 0;
	// 是否可标记备注（默认0  0=不显示 1=显示）
	public int isShowMark = 0;
	// 是否可显示重新打分（默认0  0=不显示 1=显示）
	public int isShowReScore = 0;
	// 是否可显示驳回（默认0  0=不显示 1=显示）
	public int isShowRefuse = 0;
	// 是否可显示打分（默认0  0=不显示 1=显示）
	public int isShowScore = 0;

	public int getIsAllowComment() {
		return isAllowComment;
	}

	public int getIsNeedScore() {
		return isNeedScore;
	}

	public int getIsShowDelSubmitApps() {
		return isShowDelSubmitApps;
	}

	public int getIsShowEdit() {
		return isShowEdit;
	}

	public int getIsShowMark() {
		return isShowMark;
	}

	public int getIsShowReScore() {
		return isShowReScore;
	}

	public int getIsShowRefuse() {
		return isShowRefuse;
	}

	public int getIsShowScore() {
		return isShowScore;
	}

	/**
	 * Unlike its siblings, this flag has no is-prefix, so its accessor pair is getRecall and
	 * setRecall; any name-based mapping has to follow that.
	 */
	public int getRecall() {
		return recall;
	}

	/**
	 * Accepts any int, including values other than 0 and 1; no range check is made in this or the
	 * other setters.
	 */
	public void setIsAllowComment(int isAllowComment) {
		this.isAllowComment = isAllowComment;
	}

	public void setIsNeedScore(int isNeedScore) {
		this.isNeedScore = isNeedScore;
	}

	public void setIsShowDelSubmitApps(int isShowDelSubmitApps) {
		this.isShowDelSubmitApps = isShowDelSubmitApps;
	}

	public void setIsShowEdit(int isShowEdit) {
		this.isShowEdit = isShowEdit;
	}

	public void setIsShowMark(int isShowMark) {
		this.isShowMark = isShowMark;
	}

	public void setIsShowReScore(int isShowReScore) {
		this.isShowReScore = isShowReScore;
	}

	public void setIsShowRefuse(int isShowRefuse) {
		this.isShowRefuse = isShowRefuse;
	}

	public void setIsShowScore(int isShowScore) {
		this.isShowScore = isShowScore;
	}

	public void setRecall(int recall) {
		this.recall = recall;
	}
}
