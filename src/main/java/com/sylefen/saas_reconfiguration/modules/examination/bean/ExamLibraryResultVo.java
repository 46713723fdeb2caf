/*
 * Carries the outcome of one exam attempt: the score, the pass flag, the finish time, the time
 * used, the result's id and the flags for showing the result and for marking state. Each getter
 * and setter reads or writes one public field with no checks, so the 0/1 flags accept any int.
 */
package com.sylefen.saas_reconfiguration.modules.examination.bean;

/**
 *
 * @description 考试结果vo
 *
 */
public class ExamLibraryResultVo {

	/**
	 * 考试成绩
	 */
	public int score;

	/**
	 * 是否通过考试：1 通过 0 不通过
	 */
	public int passFlag;

	/**
	 * 交卷时间
	 */
	public long finishTime;

	/**
	 * 作答用时
	 */
	public int usedTime;

	/**
	 * 考试结果ID
	 */
	public long examResultId;

	/**
	 * 是否允许显示考试结果
	 */
	public int allowShowResult;

	/**
	 * 是否已经阅卷，1已经阅卷，0未阅卷
	 */
	public int markState;

	public int getAllowShowResult() {
		return allowShowResult;
	}

	public long getExamResultId() {
		return examResultId;
	}

	public long getFinishTime() {
		return finishTime;
	}

	public int getMarkState() {
		return markState;
	}

	public int getPassFlag() {
		return passFlag;
	}

	public int getScore() {
		return score;
	}

	public int getUsedTime() {
		return usedTime;
	}

	public void setAllowShowResult(int allowShowResult) {
		this.allowShowResult = allowShowResult;
	}

	public void setExamResultId(long examResultId) {
		this.examResultId = examResultId;
	}

	public void setFinishTime(long finishTime) {
		this.finishTime = finishTime;
	}

	/**
	 * Setting markState leaves score and passFlag unchanged; callers keep them consistent.
	 */
	public void setMarkState(int markState) {
		this.markState = markState;
	}

	public void setPassFlag(int passFlag) {
		this.passFlag = passFlag;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public void setUsedTime(int usedTime) {
		this.usedTime = usedTime;
	}
}
