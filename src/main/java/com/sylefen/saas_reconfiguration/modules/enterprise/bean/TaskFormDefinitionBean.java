/*
 * Serializable form definition as returned for a task item. It holds a name and remarks for the
 * header, an ordered list of containers each wrapping one field, the task, item, object and user
 * ids, and begin and end times. The form screen parses it from JSON, renders the containers in
 * list order, writes each edited field bean back into its container and uploads the whole object.
 * ContainerBean is a non-static inner class, so every container keeps a reference to its enclosing
 * definition.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.bean;

import com.sylefen.saas_reconfiguration.modules.circle.bean.UserInfo3rdVo;

import java.io.Serializable;
import java.util.List;

public class TaskFormDefinitionBean implements Serializable{
    public String id;
    public String name;
    public String remarks;
    /**
     * Rendering follows this list's order; a null or empty list gives a form with a header and no
     * fields.
     */
    public List<ContainerBean> containers;
    public long taskId;
    public long taskItemId;
    public long objId;
    public String taskItemObjName;
    /**
     * beginTime and endTime are plain longs. The form screen's editable check uses the expiredTime
     * from its Intent, not these values.
     */
    public long beginTime;
    public long endTime;
    public List<UserInfo3rdVo> feedbackUsers;
    public int objType;
    public long taskItemUserId;

    public long getBeginTime() {
        return beginTime;
    }

    public List<ContainerBean> getContainers() {
        return containers;
    }

    public long getEndTime() {
        return endTime;
    }

    public List<UserInfo3rdVo> getFeedbackUsers() {
        return feedbackUsers;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public long getObjId() {
        return objId;
    }

    public int getObjType() {
        return objType;
    }

    public String getRemarks() {
        return remarks;
    }

    public long getTaskId() {
        return taskId;
    }

    public long getTaskItemId() {
        return taskItemId;
    }

    public String getTaskItemObjName() {
        return taskItemObjName;
    }

    public long getTaskItemUserId() {
        return taskItemUserId;
    }


    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public void setContainers(List<ContainerBean> containers) {
        this.containers = containers;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setFeedbackUsers(List<UserInfo3rdVo> feedbackUsers) {
        this.feedbackUsers = feedbackUsers;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setObjId(long objId) {
        this.objId = objId;
    }

    public void setObjType(int objType) {
        this.objType = objType;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public void setTaskItemId(long taskItemId) {
        this.taskItemId = taskItemId;
    }

    public void setTaskItemObjName(String taskItemObjName) {
        this.taskItemObjName = taskItemObjName;
    }

    public void setTaskItemUserId(long taskItemUserId) {
        this.taskItemUserId = taskItemUserId;
    }


    /*--------------------------------Inner class------------------------------------*/

    public class ContainerBean implements Serializable{
        /**
         * Replaced at submit time by the bean held by the matching rendered element; a null field
         * makes the form screen skip this container entirely.
         */
        public FormElementsBean field;
        /**
         * Carried alongside the field, but the form screen picks the element kind from the field's
         * own type.
         */
        public String fieldType;

        public FormElementsBean getField() {
            return field;
        }

        public String getFieldType() {
            return fieldType;
        }

        public void setField(FormElementsBean field) {
            this.field = field;
        }

        public void setFieldType(String fieldType) {
            this.fieldType = fieldType;
        }
    }


}
