/*
 * Serializable statistics row for one task: its id, name, classification, and how many users
 * completed it out of all assigned users. Values live in public fields that are also reached
 * through plain getters and setters.
 */
package com.sylefen.saas_reconfiguration.modules.supervise.bean;

import java.io.Serializable;

/*******************************************************************************
 * <li><b>功能描述：任务统计基本信息
 *******************************************************************************/
public class TaskStatsVo implements Serializable {

	public String classifyName; // 分类名称
	public int classifyValue; // 分类值
	/**
	 * Stored apart from totalUserCount with no check between them, so code that derives a ratio
	 * must handle a total of 0.
	 */
	public int completeUserCount; // 已完成人数
	public int totalUserCount; // 总人数

	public long taskId;
	public String taskName; // 任务名称

	public String getClassifyName() {
		return classifyName;
	}

	public int getClassifyValue() {
		return classifyValue;
	}

	public int getCompleteUserCount() {
		return completeUserCount;
	}

	public long getTaskId() {
		return taskId;
	}

	public String getTaskName() {
		return taskName;
	}

	/**
	 * A completion ratio comes from pairing this with getCompleteUserCount(), e.g. 6 completed out
	 * of 8.
	 */
	public int getTotalUserCount() {
		return totalUserCount;
	}

	public void setClassifyName(String classifyName) {
		this.classifyName = classifyName;
	}

	public void setClassifyValue(int classifyValue) {
		this.classifyValue = classifyValue;
	}

	public void setCompleteUserCount(int completeUserCount) {
		this.completeUserCount = completeUserCount;
	}

	public void setTaskId(long taskId) {
		this.taskId = taskId;
	}

	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}

	public void setTotalUserCount(int totalUserCount) {
		this.totalUserCount = totalUserCount;
	}
}
