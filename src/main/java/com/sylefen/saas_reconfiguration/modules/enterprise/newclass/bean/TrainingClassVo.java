/*
 * Holds a training class for its detail view: ids, name, times, teacher data, task list, joining
 * limit and count, the current user's join status, and the current stage. All values are public
 * fields with getters and setters that store and return them unchanged. The JOINED_STATE_*
 * constants give the codes for joinStatus.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean;

import com.sylefen.saas_reconfiguration.modules.famousteacher.bean.TeacherVo;
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassSchemeResVo;

import java.io.Serializable;
import java.util.List;

/**
 * 新的培训班类，支持详情页
 */
public class TrainingClassVo implements Serializable {

    /**
     * 未参加培训班
     */
    public static final int JOINED_STATE_NOT = 0;
    /**
     * 申请加入培训班
     */
    public static final int JOINED_STATE_APPLY = 1;
    /**
     * 已经加入培训班
     */
    public static final int JOINED_STATE_JOINED = 2;
    /**
     * 培训班id
     */
    public Long id;

    /**
     * 培训班名称
     */
    public String className;

    /**
     * 开始时间
     */
    public Long startTime;

    /**
     * 结束时间
     */
    public Long endTime;

    /**
     * 任课老师
     */
    public String classTeacher;

    /**
     * 图片地址
     */
    public String imageUrl;

    /**
     * 二维码
     */
    public String qcodeUrl;

    /**
     * 培训班任务项
     */
    public List<ClassSchemeResVo> resList;

    /**
     * 创建人id
     */
    public Long creatorId;

    /**
     * 创建时间
     */
    public Long createTime;

    /**
     * 状态
     */
    public int state;

    /**
     * 培训班描述
     */
    public String description;

    /**
     * 地址
     */
    public String address;

    /**
     * 用户上限
     */
    public int userCounts;

    /**
     * 已加入人数
     */
    public int joinedUserCount;

    /**
     * 老师列表
     */
    public List<TeacherVo> teacherList;

    /**
     * 是否有免责
     */
    public int disclaimerFlag;

    /**
     * 用户组
     */
    public String usergroup;

    /**
     * 培训班用户的状态，0：未加入，1：申请，2：已加入
     */
    public int joinStatus;

    /**
     * 培训班当前阶段名称
     */
    public String currentStageName;

    /**
     * 培训班当前阶段类型
     */
    public int currentStageType;

    /**
     * 培训班当前阶段开始时间
     */
    public Long inClassStartTime;

    /**
     * 培训班当前阶段结束时间
     */
    public Long inClassEndTime;

    public String getAddress() {
        return address;
    }

    public String getClassName() {
        return className;
    }

    /**
     * classTeacher is a single string and teacherList a separate list; neither is derived from the
     * other.
     */
    public String getClassTeacher() {
        return classTeacher;
    }

    /**
     * The time and id fields here are boxed Long, so each may be null, and assigning a null one to
     * a long throws NullPointerException.
     */
    public Long getCreateTime() {
        return createTime;
    }

    public Long getCreatorId() {
        return creatorId;
    }

    /**
     * currentStageName, currentStageType, inClassStartTime and inClassEndTime describe only the
     * current stage and are set independently of startTime and endTime.
     */
    public String getCurrentStageName() {
        return currentStageName;
    }

    public int getCurrentStageType() {
        return currentStageType;
    }

    public String getDescription() {
        return description;
    }

    /**
     * This flag is an int, not a boolean, and this class does not restrict its values.
     */
    public int getDisclaimerFlag() {
        return disclaimerFlag;
    }

    /**
     * May be null like startTime; comparing two boxed times with == compares references, so use
     * equals, or unbox after a null check.
     */
    public Long getEndTime() {
        return endTime;
    }

    public Long getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Long getInClassEndTime() {
        return inClassEndTime;
    }

    public Long getInClassStartTime() {
        return inClassStartTime;
    }

    /**
     * Compare with JOINED_STATE_NOT (0), JOINED_STATE_APPLY (1) or JOINED_STATE_JOINED (2); an
     * unset field reads 0, the not-joined code.
     */
    public int getJoinStatus() {
        return joinStatus;
    }

    /**
     * joinedUserCount is not checked against userCounts, so it can be set higher than the limit.
     */
    public int getJoinedUserCount() {
        return joinedUserCount;
    }

    /**
     * The field is spelled qcodeUrl here, while ClassDefineAllVo uses qCodeUrl; each class's
     * accessor names follow its own field.
     */
    public String getQcodeUrl() {
        return qcodeUrl;
    }

    /**
     * Returns the stored list itself, so changes made by the caller affect this object.
     */
    public List<ClassSchemeResVo> getResList() {
        return resList;
    }

    public Long getStartTime() {
        return startTime;
    }

    /**
     * An int code with no matching constants declared in this class.
     */
    public int getState() {
        return state;
    }

    public List<TeacherVo> getTeacherList() {
        return teacherList;
    }

    public int getUserCounts() {
        return userCounts;
    }

    public String getUsergroup() {
        return usergroup;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setClassTeacher(String classTeacher) {
        this.classTeacher = classTeacher;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public void setCreatorId(Long creatorId) {
        this.creatorId = creatorId;
    }

    public void setCurrentStageName(String currentStageName) {
        this.currentStageName = currentStageName;
    }

    public void setCurrentStageType(int currentStageType) {
        this.currentStageType = currentStageType;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDisclaimerFlag(int disclaimerFlag) {
        this.disclaimerFlag = disclaimerFlag;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setInClassEndTime(Long inClassEndTime) {
        this.inClassEndTime = inClassEndTime;
    }

    public void setInClassStartTime(Long inClassStartTime) {
        this.inClassStartTime = inClassStartTime;
    }

    /**
     * Accepts any int, not only the three JOINED_STATE_* codes.
     */
    public void setJoinStatus(int joinStatus) {
        this.joinStatus = joinStatus;
    }

    public void setJoinedUserCount(int joinedUserCount) {
        this.joinedUserCount = joinedUserCount;
    }

    public void setQcodeUrl(String qcodeUrl) {
        this.qcodeUrl = qcodeUrl;
    }

    /**
     * Keeps the given list reference without copying it.
     */
    public void setResList(List<ClassSchemeResVo> resList) {
        this.resList = resList;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Also stored by reference, and a null list is kept as null.
     */
    public void setTeacherList(List<TeacherVo> teacherList) {
        this.teacherList = teacherList;
    }

    public void setUserCounts(int userCounts) {
        this.userCounts = userCounts;
    }

    public void setUsergroup(String usergroup) {
        this.usergroup = usergroup;
    }
}
