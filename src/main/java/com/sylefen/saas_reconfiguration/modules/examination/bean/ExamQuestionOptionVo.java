package com.sylefen.saas_reconfiguration.modules.examination.bean;

import java.io.Serializable;

/**
 *
 * @description 试题选项Vo
 */
public class ExamQuestionOptionVo implements Serializable {
    /**
     * ID
     */
    public long id;
    /**
     * 试题 ID
     */
    public long probId;
    /**
     * 内容
     */
    public String content;
    /**
     * 分数
     */
    public String score;
    /**
     * 选项名称
     */
    public String name;
    /**
     * 排列顺序
     */
    public int orderSeq;
    /**
     * 是否为正确答案
     */
    public int correct;
    /**
     * 回答详情页面以文本方式显示，正确答案，用户答案，解释说明等
     */
    public String result;
    /**
     * 回答详情页面以文本方式显示
     */
    public String remark;
    /**
     * 正确答案,用户答案 类型
     */
    public String type;

    /**
     * 答案百分比
     */
    public float percent;

    /**
     * 活动选项答案占全部的百分比
     */
    public float absPercent;

    /**
     * 选项答案使用人数
     */
    public int answerCount;

    /**
     * 总人数
     */
    public int totalCount;

    /**
     * @return the absPercent
     */
    public float getAbsPercent() {
        // Returned as stored; this class does not derive either percentage from answerCount and
        // totalCount.
        return absPercent;
    }

    /**
     * @return the answerCount
     */
    public int getAnswerCount() {
        return answerCount;
    }

    /**
     * @return the content
     */
    public String getContent() {
        return content;
    }

    /**
     * @return the correct
     */
    public int getCorrect() {
        return correct;
    }

    /**
     * @return the id
     */
    public long getId() {
        return id;
    }

    /**
     * @return the isCorrectAnswer
     */
    public boolean isCorrectAnswer() {
        // Only correct == 1 counts as a correct answer; any other value, including 2, reads as
        // false.
        return correct == 1;
    }

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @return the orderSeq
     */
    public int getOrderSeq() {
        return orderSeq;
    }

    /**
     * @return the percent
     */
    public float getPercent() {
        return percent;
    }

    /**
     * @return the probId
     */
    public long getProbId() {
        return probId;
    }

    /**
     * @return the remark
     */
    public String getRemark() {
        return remark;
    }

    /**
     * @return the result
     */
    public String getResult() {
        return result;
    }

    /**
     * @return the score
     */
    public String getScore() {
        // score is a String here but an int in ExamQuestionVo, so adding option scores needs
        // parsing and a plan for null or non-numeric text.
        return score;
    }

    /**
     * @return the totalCount
     */
    public int getTotalCount() {
        return totalCount;
    }

    /**
     * @return the type
     */
    public String getType() {
        return type;
    }

    /**
     * @param absPercent the absPercent to set
     */
    public void setAbsPercent(float absPercent) {
        this.absPercent = absPercent;
    }

    /**
     * @param answerCount the answerCount to set
     */
    public void setAnswerCount(int answerCount) {
        this.answerCount = answerCount;
    }

    /**
     * @param content the content to set
     */
    public void setContent(String content) {
        this.content = content;
    }

    /**
     * @param correct the correct to set
     */
    public void setCorrect(int correct) {
        this.correct = correct;
    }

    /**
     * @param id the id to set
     */
    public void setId(long id) {
        this.id = id;
    }

    /**
     * @param name the name to set
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @param orderSeq the orderSeq to set
     */
    public void setOrderSeq(int orderSeq) {
        this.orderSeq = orderSeq;
    }

    /**
     * @param percent the percent to set
     */
    public void setPercent(float percent) {
        this.percent = percent;
    }

    /**
     * @param probId the probId to set
     */
    public void setProbId(long probId) {
        this.probId = probId;
    }

    /**
     * @param remark the remark to set
     */
    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * @param result the result to set
     */
    public void setResult(String result) {
        this.result = result;
    }

    /**
     * @param score the score to set
     */
    public void setScore(String score) {
        this.score = score;
    }

    /**
     * @param totalCount the totalCount to set
     */
    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * @param type the type to set
     */
    public void setType(String type) {
        this.type = type;
    }


}
