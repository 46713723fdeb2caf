/*
 * Holds a player's answer to one question for submission: the question id, the chosen option ids
 * and the time taken. PkSubmitVo gathers a list of these, and PkQuestionResultVo returns the same
 * three fields with a score added.
 */
package com.sylefen.saas_reconfiguration.modules.pk.bean;

import java.util.List;

public class PkSubmitQuestionVo {
    public long questionId;
    public List<Long> selectedOptionIds;
    public long usedTime;


    public long getQuestionId() {
        return questionId;
    }


    public List<Long> getSelectedOptionIds() {
        return selectedOptionIds;
    }

    public long getUsedTime() {
        return usedTime;
    }

    public void setQuestionId(long questionId) {
        this.questionId = questionId;
    }

    public void setSelectedOptionIds(List<Long> selectedOptionIds) {
        this.selectedOptionIds = selectedOptionIds;
    }

    public void setUsedTime(long usedTime) {
        this.usedTime = usedTime;
    }
}
