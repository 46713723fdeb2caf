/*
 * Records one exam submission: the exam, module and result it belongs to, when it was submitted,
 * the score, and the marking, pass and score-display states. Fields are public, and each has a
 * getter and setter that pass the value through unchanged.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.bean;

import java.io.Serializable;

/**
 * 考试提交记录
 */
public class ExamSubmitRecordVo implements Serializable {

    //是否显示分数
    public int allowShowScore;
    //显示名称
    public String displayName;
    //考试id
    public long examId;
    //考试名称
    public String examName;
    //考试结果id
    public long examResultId;
    //阅卷状态
    public int markState;
    //考试模块id
    public long moduleId;
    //考试模块类型
    public int moduleType;
    //是否及格
    public int passFlag;
    //考试分数
    public int score;
    //提交时间
    public long submitTime;
    //考试类型
    public int type;

    /**
     * Stored as an int, not a boolean; the caller sets its values, and this class gives them no
     * meaning.
     */
    public int getAllowShowScore() {
        return allowShowScore;
    }

    public String getDisplayName() {
        return displayName;
    }

    public long getExamId() {
        return examId;
    }

    public String getExamName() {
        return examName;
    }

    public long getExamResultId() {
        return examResultId;
    }

    public int getMarkState() {
        return markState;
    }

    public long getModuleId() {
        return moduleId;
    }

    public int getModuleType() {
        return moduleType;
    }

    /**
     * Like markState and type, this is a plain int code with no range check.
     */
    public int getPassFlag() {
        return passFlag;
    }

    /**
     * An int, so only whole-number scores fit; nothing here consults allowShowScore or markState
     * before returning it.
     */
    public int getScore() {
        return score;
    }

    public long getSubmitTime() {
        return submitTime;
    }

    public int getType() {
        return type;
    }

    public void setAllowShowScore(int allowShowScore) {
        this.allowShowScore = allowShowScore;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setExamId(long examId) {
        this.examId = examId;
    }

    public void setExamName(String examName) {
        this.examName = examName;
    }

    public void setExamResultId(long examResultId) {
        this.examResultId = examResultId;
    }

    public void setMarkState(int markState) {
        this.markState = markState;
    }

    public void setModuleId(long moduleId) {
        this.moduleId = moduleId;
    }

    public void setModuleType(int moduleType) {
        this.moduleType = moduleType;
    }

    public void setPassFlag(int passFlag) {
        this.passFlag = passFlag;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setSubmitTime(long submitTime) {
        this.submitTime = submitTime;
    }

    public void setType(int type) {
        this.type = type;
    }

}
