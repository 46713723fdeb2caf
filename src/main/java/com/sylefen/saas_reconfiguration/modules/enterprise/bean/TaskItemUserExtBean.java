/*
 * Plain holder for a task record: the item's id, task and object ids, object type and name, and a
 * nested TaskItemUserVoExt. The nested class keeps a subset of a user submission's fields: id,
 * item id, address, image set, remarks and completion rate. Unlike TaskItemUserBean and
 * TaskDetailItemVo, neither class here implements Serializable.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.bean;

/**
 * 任务记录
 */
@SuppressWarnings("SpellCheckingInspection")
public class TaskItemUserExtBean {

	public long id;
	public long taskId;
	public long objId;
	public int objType;
	public String objName;
	public TaskItemUserVoExt taskItemUserVo;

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

	public TaskItemUserVoExt getTaskItemUserVo() {
		return taskItemUserVo;
	}

	public void setTaskItemUserVo(TaskItemUserVoExt taskItemUserVo) {
		this.taskItemUserVo = taskItemUserVo;
	}

	/**
	 * A non-static inner class, so each instance is tied to an enclosing TaskItemUserExtBean and
	 * can only be created through an outer instance.
	 */
	public class TaskItemUserVoExt {

		public long id;
		public long itemId;
		public String address;
		public String imageUrlSet;
		public String remarks;
		public int completionRate;

		public long getId() {
			return id;
		}

		public void setId(long id) {
			this.id = id;
		}

		public long getItemId() {
			return itemId;
		}

		public void setItemId(long itemId) {
			this.itemId = itemId;
		}

		public String getAddress() {
			return address;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public String getImageUrlSet() {
			return imageUrlSet;
		}

		public void setImageUrlSet(String imageUrlSet) {
			this.imageUrlSet = imageUrlSet;
		}

		public String getRemarks() {
			return remarks;
		}

		public void setRemarks(String remarks) {
			this.remarks = remarks;
		}

		public int getCompletionRate() {
			return completionRate;
		}

		public void setCompletionRate(int completionRate) {
			this.completionRate = completionRate;
		}
	}
}
