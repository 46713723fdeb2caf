/*
 * Serializable link record between tasks: subTaskId names a task that was merged, and
 * derivedTaskId names the task it was merged into. The record also holds the task's name, its
 * assignee's id, name, avatar and sex, and int flags for chosen and finished plus a completion
 * rate. Each value is a public field with a plain getter and setter.
 */
package com.sylefen.saas_reconfiguration.modules.supervise.bean;

import java.io.Serializable;

/*******************************************************************************
 * <li><b>功能描述：任务关联任务对象
 *******************************************************************************/
public class TaskRelateVo implements Serializable {

    public long derivedTaskId;  // 合并任务id

    public long subTaskId;      // 被合并任务id

    public long getDerivedTaskId() {
		return derivedTaskId;
	}

	/**
	 * isChoose and isFinish are int codes rather than booleans, and no value meanings are defined
	 * in this class.
	 */
	public int getIsChoose() {
		return isChoose;
	}

	public int getIsFinish() {
		return isFinish;
	}

	public long getSubTaskId() {
		return subTaskId;
	}

	/**
	 * Completion rate as a whole number; its scale is not defined in this class.
	 */
	public int getTaskCompletionRate() {
		return taskCompletionRate;
	}

	public long getTaskId() {
		return taskId;
	}

	public String getTaskName() {
		return taskName;
	}

	public String getTaskUserAvatar() {
		return taskUserAvatar;
	}

	public long getTaskUserId() {
		return taskUserId;
	}

	public String getTaskUserName() {
		return taskUserName;
	}

	/**
	 * Sex is a raw int code; this class gives no value mapping.
	 */
	public int getTaskUserSex() {
		return taskUserSex;
	}

	public void setDerivedTaskId(long derivedTaskId) {
		this.derivedTaskId = derivedTaskId;
	}

	public void setIsChoose(int isChoose) {
		this.isChoose = isChoose;
	}

	public void setIsFinish(int isFinish) {
		this.isFinish = isFinish;
	}

	public void setSubTaskId(long subTaskId) {
		this.subTaskId = subTaskId;
	}

	public void setTaskCompletionRate(int taskCompletionRate) {
		this.taskCompletionRate = taskCompletionRate;
	}

	public void setTaskId(long taskId) {
		this.taskId = taskId;
	}

	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}

	public void setTaskUserAvatar(String taskUserAvatar) {
		this.taskUserAvatar = taskUserAvatar;
	}

	public void setTaskUserId(long taskUserId) {
		this.taskUserId = taskUserId;
	}

	public void setTaskUserName(String taskUserName) {
		this.taskUserName = taskUserName;
	}

	public void setTaskUserSex(int taskUserSex) {
		this.taskUserSex = taskUserSex;
	}

	/**
	 * These fields are declared after their accessors, which Java allows; there is one field per
	 * getter/setter pair.
	 */
	public int isChoose;        // 是否已选

    public int isFinish;        // 是否完成

    public int taskCompletionRate; //完成率

    public long taskId;

    public String taskName;

    public String taskUserAvatar;

    public long taskUserId;

    public String taskUserName;

    public int taskUserSex;

}
