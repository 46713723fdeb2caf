/*
 * Serializable record of one task item: its own id, the task and object it belongs to, and the
 * object's name, type, content and column. It also carries a sort position, several state codes,
 * the submitted result and a completion percentage. The nested TaskItemUserBean holds the
 * submitter's details, so that type must stay Serializable for a populated instance to serialize.
 * Every field is public and also has a plain getter and setter.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.bean;

import java.io.Serializable;

/**
 * No explicit serialVersionUID is declared, so Java derives one from the class shape, and adding
 * or removing members changes it.
 */
public class TaskDetailItemVo implements Serializable {
	public long id;
	public long taskId;
	public long objId;
	public int objType;
	public String objName;
	public String objContent;
	public long columnId;
	public String columnName;
	public int sort;
	/**
	 * itemState, state and taskItemResultState are separate integer codes; nothing in this class
	 * relates or checks them against each other.
	 */
	public int itemState;
	public String taskItemResult;//子任务上报的结果
	public int state;
	public int taskItemResultState;

	public float percent;// 完成率
	public String objTypeName;
	public String url;
	public long extendId;
	/**
	 * An integer level with no range check; any int is accepted.
	 */
	public int requireLevel;
	public TaskItemUserBean taskItemUserVo;//任务提交信息

	public long getColumnId() {
		return columnId;
	}

	public void setColumnId(long columnId) {
		this.columnId = columnId;
	}

	public String getColumnName() {
		return columnName;
	}

	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}

	public long getExtendId() {
		return extendId;
	}
	public void setExtendId(long extendId) {
		this.extendId = extendId;
	}
	public float getPercent() {
		return percent;
	}
	public void setPercent(float percent) {
		this.percent = percent;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getObjTypeName() {
		return objTypeName;
	}
	public void setObjTypeName(String objTypeName) {
		this.objTypeName = objTypeName;
	}
	public int getState() {
		return state;
	}
	public void setState(int state) {
		this.state = state;
	}


	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public long getTaskId() {
		return taskId;
	}
	public void setTaskId(long taskId) {
		this.taskId = taskId;
	}
	public long getObjId() {
		return objId;
	}
	public void setObjId(long objId) {
		this.objId = objId;
	}
	public int getObjType() {
		return objType;
	}
	public void setObjType(int objType) {
		this.objType = objType;
	}
	public String getObjName() {
		return objName;
	}
	public void setObjName(String objName) {
		this.objName = objName;
	}
	public String getObjContent() {
		return objContent;
	}
	public void setObjContent(String objContent) {
		this.objContent = objContent;
	}
	public int getSort() {
		return sort;
	}
	public void setSort(int sort) {
		this.sort = sort;
	}

	public int getItemState() {
		return itemState;
	}

	public void setItemState(int itemState) {
		this.itemState = itemState;
	}

	public TaskItemUserBean getTaskItemUserVo() {
		return taskItemUserVo;
	}

	public void setTaskItemUserVo(TaskItemUserBean taskItemUserVo) {
		this.taskItemUserVo = taskItemUserVo;
	}

	public int getRequireLevel() {
		return requireLevel;
	}

	public void setRequireLevel(int requireLevel) {
		this.requireLevel = requireLevel;
	}


	public String getTaskItemResult() {
		return taskItemResult;
	}

	public void setTaskItemResult(String taskItemResult) {
		this.taskItemResult = taskItemResult;
	}

	public int getTaskItemResultState() {
		return taskItemResultState;
	}

	public void setTaskItemResultState(int taskItemResultState) {
		this.taskItemResultState = taskItemResultState;
	}
}
