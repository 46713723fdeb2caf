/*
 * Holds one question's outcome after scoring: the question id, the score given, the option ids
 * picked and the time used. It repeats the three fields of PkSubmitQuestionVo and adds a score,
 * and PkSubmitResultVo keeps a list of these.
 */
package com.sylefen.saas_reconfiguration.modules.pk.bean;

import java.util.List;

public class PkQuestionResultVo {
    public long questionId;
    public int score;
    /**
     * Stored as passed to the setter, with no copy, so later changes to the caller's list show
     * through here.
     */
    public List<Long> selectedOptionIds;
    public long usedTime;

    public long getQuestionId() {
        return questionId;
    }

    public int getScore() {
        return score;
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

    public void setScore(int score) {
        this.score = score;
    }

    public void setSelectedOptionIds(List<Long> selectedOptionIds) {
        this.selectedOptionIds = selectedOptionIds;
    }

    public void setUsedTime(long usedTime) {
        this.usedTime = usedTime;
    }
}
