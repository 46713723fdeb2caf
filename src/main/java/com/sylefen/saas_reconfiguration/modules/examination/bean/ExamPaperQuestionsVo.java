package com.sylefen.saas_reconfiguration.modules.examination.bean;

import java.io.Serializable;

/**
 * 试卷题目Vo
 */
public class ExamPaperQuestionsVo implements Serializable {

    /**
     * Stored as a long and passed through unchanged; this class never sets it from a clock.
     */
    public long currentTime;
    /** ID */
    public String id;
    /** 试卷ID */
    public String paperId;
    /** 试题ID */
    public String probId;
    /** 状态 */
    public String state;
    /** 分组ID */
    public String groupId;
    /** 排列顺序 */
    public String orderSeq;
    /** 题目 */
    public ExamQuestionVo examQuestionVo;
    /** 题目套卷 */
    public ExamQuestionSuitVo examQuestionSuitVo;

    /**
     * A long here, while id, paperId and probId are Strings, so ids from this class need a
     * conversion before they can be compared with the long ids in other beans.
     */
    public long examResultId;

    /**
     * examQuestionVo and examQuestionSuitVo are independent fields; nothing here requires that
     * exactly one of them is set.
     */
    public long getCurrentTime() {
        return currentTime;
    }

    /**
     * @return the examQuestionSuitVo
     */
    public ExamQuestionSuitVo getExamQuestionSuitVo() {
        return examQuestionSuitVo;
    }

    /**
     * @return the examQuestionVo
     */
    public ExamQuestionVo getExamQuestionVo() {
        return examQuestionVo;
    }

    /**
     * @return the examResultId
     */
    public long getExamResultId() {
        return examResultId;
    }

    /**
     * @return the groupId
     */
    public String getGroupId() {
        return groupId;
    }

    /**
     * @return the id
     */
    public String getId() {
        return id;
    }

    /**
     * @return the orderSeq
     */
    public String getOrderSeq() {
        return orderSeq;
    }

    /**
     * @return the paperId
     */
    public String getPaperId() {
        return paperId;
    }

    /**
     * @return the probId
     */
    public String getProbId() {
        return probId;
    }

    /**
     * @return the state
     */
    public String getState() {
        return state;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }


    /**
     * @param examQuestionSuitVo the examQuestionSuitVo to set
     */
    public void setExamQuestionSuitVo(ExamQuestionSuitVo examQuestionSuitVo) {
        this.examQuestionSuitVo = examQuestionSuitVo;
    }

    /**
     * @param examQuestionVo the examQuestionVo to set
     */
    public void setExamQuestionVo(ExamQuestionVo examQuestionVo) {
        this.examQuestionVo = examQuestionVo;
    }

    /**
     * @param examResultId the examResultId to set
     */
    public void setExamResultId(long examResultId) {
        this.examResultId = examResultId;
    }

    /**
     * @param groupId the groupId to set
     */
    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /**
     * @param id the id to set
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * @param orderSeq the orderSeq to set
     */
    public void setOrderSeq(String orderSeq) {
        this.orderSeq = orderSeq;
    }

    /**
     * @param paperId the paperId to set
     */
    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }

    /**
     * @param probId the probId to set
     */
    public void setProbId(String probId) {
        this.probId = probId;
    }

    /**
     * @param state the state to set
     */
    public void setState(String state) {
        this.state = state;
    }
}
