/*
 * Serializable record of one user's assignment to a supervised task: ids, time window, item
 * counts, state codes, display details and classification. Each field is public and also has a
 * plain getter and setter, and both reach the same storage. TASK_USER_STATE_* gives the values of
 * taskUserState, and TASK_EXECUTE_STATE_* gives the values of taskExecuteState. Both sets use the
 * numbers 1 to 3 with different meanings; for example, 1 means in progress in the first set but
 * not started in the second.
 */
package com.sylefen.saas_reconfiguration.modules.supervise.bean;

import java.io.Serializable;

public class InspectorsTaskUserVo implements Serializable {

    /**
     * 任务状态：进行中
     */
    public static final int TASK_USER_STATE_DOING = 1;

    /**
     * 任务状态：已完成
     */
    public static final int TASK_USER_STATE_DONE = 2;

    /**
     * 任务状态：已过期
     */
    public static final int TASK_USER_STATE_TIMEOUT = 3;

    /**
     * 任务执行状态：未开始
     */
    public static final int TASK_EXECUTE_STATE_NOT_STARTED = 1;

    /**
     * 任务执行状态：进行中
     */
    public static final int TASK_EXECUTE_STATE_DOING = 2;

    /**
     * 任务执行状态：已结束
     */
    public static final int TASK_EXECUTE_STATE_TIMEOUT = 3;


    /**
     * 任务Id
     */
    public long taskId;

    /**
     * 任务用户Id
     */
    public long taskUserId;

    /**
     * 用户Id
     */
    public long userId;

    /**
     * 类型
     */
    public int type;

    /**
     * 任务开始时间
     */
    public long beginTime;

    /**
     * 任务结束时间
     */
    public long endTime;

    /**
     * 完成时间
     */
    public long finishTime;

    /**
     * 用户头像
     */
    public String avatar;

    /**
     * 任务名称
     */
    public String taskName;

    /**
     * 能否查看任务结果选项：1-任务过期后还能查看，2-任务过期后不能查看
     */
    public int doAfterExpire;

    /**
     * 任务开始后能否自由提交：1-能，提交后本次可见；2-不能，提交后本次可见并不能再次提交。
     */
    public int submitAfterExpire;

    /**
     * 任务状态：1-进行中，2-已完成，3-已过期
     */
    public int taskUserState;

    /**
     * 距离截至时间多少毫秒
     */
    public long timeRemainingDiff;

    /**
     * 超时了多少毫秒
     */
    public long timeOutDiff;


    /**
     * Total items in the task; taskItemFinishedCount holds the finished count alongside it, e.g. 3
     * of 5. Nothing here checks that the finished count stays within this total.
     */
    public int taskItemCount;

    public int taskItemFinishedCount;

    /**
     * 1-未开始 2-进行中 3-已结束
     */
    public int taskExecuteState;

    /**
     * Display name and sex of the user; sex is a raw int code and this class defines no values for
     * it.
     */
    public String realName;

    public int sex;

    /**
     * A third state field, separate from taskUserState and taskExecuteState; no constant in this
     * class defines its values.
     */
    public int taskState;

    public int getTaskState() {
        return taskState;
    }

    public void setTaskState(int taskState) {
        this.taskState = taskState;
    }

    public String getAvatar() {
        return avatar;
    }

    public long getBeginTime() {
        return beginTime;
    }

    /**
     * classifyName and classifyValue are declared at the end of the class, which in Java does not
     * affect these accessors.
     */
    public String getClassifyName() {
        return classifyName;
    }

    public int getClassifyValue() {
        return classifyValue;
    }

    /**
     * Returns the raw code 1 or 2 as documented on the field, not a boolean.
     */
    public int getDoAfterExpire() {
        return doAfterExpire;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getFinishTime() {
        return finishTime;
    }

    public String getRealName() {
        return realName;
    }

    public int getSex() {
        return sex;
    }

    /**
     * Also a raw 1/2 code, as documented on the field.
     */
    public int getSubmitAfterExpire() {
        return submitAfterExpire;
    }

    /**
     * Compare against TASK_EXECUTE_STATE_*, not TASK_USER_STATE_*, because the same numbers mean
     * different states.
     */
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

    public String getTaskName() {
        return taskName;
    }

    public long getTaskUserId() {
        return taskUserId;
    }

    /**
     * Compare against TASK_USER_STATE_* values 1 to 3.
     */
    public int getTaskUserState() {
        return taskUserState;
    }

    /**
     * Milliseconds past the deadline; timeRemainingDiff holds the milliseconds still left before
     * it.
     */
    public long getTimeOutDiff() {
        return timeOutDiff;
    }

    public long getTimeRemainingDiff() {
        return timeRemainingDiff;
    }

    public int getType() {
        return type;
    }

    public long getUserId() {
        return userId;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }

    public void setClassifyValue(int classifyValue) {
        this.classifyValue = classifyValue;
    }

    public void setDoAfterExpire(int doAfterExpire) {
        this.doAfterExpire = doAfterExpire;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setFinishTime(long finishTime) {
        this.finishTime = finishTime;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setSex(int sex) {
        this.sex = sex;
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

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public void setTaskUserId(long taskUserId) {
        this.taskUserId = taskUserId;
    }

    public void setTaskUserState(int taskUserState) {
        this.taskUserState = taskUserState;
    }

    public void setTimeOutDiff(long timeOutDiff) {
        this.timeOutDiff = timeOutDiff;
    }

    public void setTimeRemainingDiff(long timeRemainingDiff) {
        this.timeRemainingDiff = timeRemainingDiff;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * 分类
     */
    public String classifyName;
    /**
     * 分类 值
     */
    public int classifyValue;


}
