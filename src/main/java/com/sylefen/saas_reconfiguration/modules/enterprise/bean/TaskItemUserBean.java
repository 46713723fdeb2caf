/*
 * Serializable record of one user's submission for a task item. It holds ids linking it to the
 * item and the user task, the address, image set, remarks, completion rate, a state code, and
 * start and finish times. TaskDetailItemVo uses it as the type of its taskItemUserVo field.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.bean;

import java.io.Serializable;

public class TaskItemUserBean implements Serializable {

    /**
     * A fixed ID, so adding methods or recompiling does not change the stream identifier Java
     * checks when reading serialized instances back.
     */
    public static final long serialVersionUID = -4966691811208632502L;
    public long id;
    public long itemId;
    public long usertaskId;
    public String address;
    /**
     * finishTime and startTime are plain longs; nothing here checks that one follows the other.
     */
    public long finishTime;
    public String imageUrlSet; //图片地址集合
    public String remarks;
    public int completionRate;
    public int state;
    public long startTime;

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
	public long getUsertaskId() {
		return usertaskId;
	}
	public void setUsertaskId(long usertaskId) {
		this.usertaskId = usertaskId;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public long getFinishTime() {
		return finishTime;
	}
	public void setFinishTime(long finishTime) {
		this.finishTime = finishTime;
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
	public int getState() {
		return state;
	}
	public void setState(int state) {
		this.state = state;
	}
	public long getStartTime() {
		return startTime;
	}
	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

}
