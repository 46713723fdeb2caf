/*
 * Carries one to-do task's data as a serializable value object: public fields with matching
 * getters and setters, plus two sets of integer codes, one for the task's overall state and one
 * for its delegated-execution state. No method derives or checks a value. Each accessor reads or
 * writes exactly one field, so setting a field directly and setting it through its setter change
 * the same storage.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.bean;

import java.io.Serializable;

/**
 * Both code sets use the values 1 to 3, so a bare 2 means finished as a state but in progress as
 * an execution state; check which field a value came from before reading it.
 */
public class ToDoTaskVo implements Serializable{
	/**
	 * 待办状态: 未完成
	 */
	public static final int STATE_TODO = 1;
	/**
	 * 待办状态： 待办任务已完成
	 */
	public static final int STATE_DONE = 2;
	/**
	 * 待办状态： 待办任务已过期
	 */
	public static final int STATE_TIMEOUT = 3;
	
	// 待办任务委派执行，状态：未开始
	public static final int TASK_EXECUTE_NOT_BEGIN = 1;
	// 待办任务委派执行，状态：执行中
	public static final int TASK_EXECUTE_DOING = 2;
	// 待办任务委派执行，状态：已结束
	public static final int TASK_EXECUTE_END = 3;
	
	public long taskId;
	public String title;
	public String content;
	/**
	 * Nothing here limits this to the STATE_ constants, and an object that is never set keeps the
	 * int default 0, which matches none of them.
	 */
	public int state;
	public long endTime;
	public long beginTime;
	public int type;
	public int taskLevel;
	public int doAfterExpire;
	public int submitAfterExpire;
	public int isOutOfDate;
	public int taskExecuteState;// 待办任务委派执行，状态，1未开始，2已开始，3完成、完结
	/**
	 * Stored as given and not computed here from taskItemFinishedCount and taskItemCount, so
	 * callers must keep the three consistent.
	 */
	public int percent;
	public int taskItemCount;//子项总数
	public int taskItemFinishedCount;//已完成项
	public long getBeginTime() {
		return beginTime;
	}
	public String getContent() {
		return content;
	}
	public int getDoAfterExpire() {
		return doAfterExpire;
	}
	public long getEndTime() {
		return endTime;
	}
	public int getIsOutOfDate() {
		return isOutOfDate;
	}
	public int getPercent() {
		return percent;
	}
	public int getState() {
		return state;
	}
	public int getSubmitAfterExpire() {
		return submitAfterExpire;
	}
	public int getTaskExecuteState() {
		return taskExecuteState;
	}
	public long getTaskId() {
		return taskId;
	}
	public int getTaskItemCount() {
		return taskItemCount;
	}
	public int getTaskItemFinishedCount() {
		return taskItemFinishedCount;
	}
	public int getTaskLevel() {
		return taskLevel;
	}
	public String getTitle() {
		return title;
	}
	public int getType() {
		return type;
	}
	public void setBeginTime(long beginTime) {
		this.beginTime = beginTime;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setDoAfterExpire(int doAfterExpire) {
		this.doAfterExpire = doAfterExpire;
	}
	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}
	public void setIsOutOfDate(int isOutOfDate) {
		this.isOutOfDate = isOutOfDate;
	}
	public void setPercent(int percent) {
		this.percent = percent;
	}
	public void setState(int state) {
		this.state = state;
	}
	public void setSubmitAfterExpire(int submitAfterExpire) {
		this.submitAfterExpire = submitAfterExpire;
	}
	public void setTaskExecuteState(int taskExecuteState) {
		this.taskExecuteState = taskExecuteState;
	}
	public void setTaskId(long taskId) {
		this.taskId = taskId;
	}
	public void setTaskItemCount(int taskItemCount) {
		this.taskItemCount = taskItemCount;
	}
	public void setTaskItemFinishedCount(int taskItemFinishedCount) {
		this.taskItemFinishedCount = taskItemFinishedCount;
	}
	public void setTaskLevel(int taskLevel) {
		this.taskLevel = taskLevel;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setType(int type) {
		this.type = type;
	}
	
}
