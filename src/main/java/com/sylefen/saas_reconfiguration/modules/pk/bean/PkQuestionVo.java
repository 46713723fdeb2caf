/*
 * Describes one question sent to a player: its content, description and images, the options to
 * choose from, a reference string, the user's score and a numeric type code. PkSubmitResultVo
 * carries it as the next question after a submit. Every field is public and also reachable through
 * a getter and setter that read or write that one field with no check or copy, so lists handed to
 * a setter stay shared with the caller.
 */
package com.sylefen.saas_reconfiguration.modules.pk.bean;

import java.util.List;

public class PkQuestionVo {
    public String content;
    public String description;
    public List<String> descImages;
    public long id;
    /**
     * A plain int; nothing in this class ties it to the size of options or to how many option ids
     * an answer selects.
     */
    public int limitSelectCount;
    public List<PkQuestionOptionVo> options;
    public String reference;
    /**
     * Primitive int, so a question that was never scored reads as 0 rather than null.
     */
    public int userScore;
    /**
     * Kept as a bare number; no mapping from codes to question kinds is held in this class.
     */
    public int questionTypeId;

    public String getContent() {
        return content;
    }

    public List<String> getDescImages() {
        return descImages;
    }

    public String getDescription() {
        return description;
    }

    public long getId() {
        return id;
    }

    public int getLimitSelectCount() {
        return limitSelectCount;
    }

    public List<PkQuestionOptionVo> getOptions() {
        return options;
    }

    public int getQuestionTypeId() {
        return questionTypeId;
    }

    public String getReference() {
        return reference;
    }

    public int getUserScore() {
        return userScore;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDescImages(List<String> descImages) {
        this.descImages = descImages;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLimitSelectCount(int limitSelectCount) {
        this.limitSelectCount = limitSelectCount;
    }

    public void setOptions(List<PkQuestionOptionVo> options) {
        this.options = options;
    }

    public void setQuestionTypeId(int questionTypeId) {
        this.questionTypeId = questionTypeId;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public void setUserScore(int userScore) {
        this.userScore = userScore;
    }
}
