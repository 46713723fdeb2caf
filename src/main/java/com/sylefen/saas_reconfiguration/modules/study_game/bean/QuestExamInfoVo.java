/*
 * Holds an exam name and an int totalScore as a plain mutable pair. PackageItemVo and
 * PassPaperQuestionsVo both reach it through their questExamInfo fields.
 */
package com.sylefen.saas_reconfiguration.modules.study_game.bean;

import java.io.Serializable;


public class QuestExamInfoVo implements Serializable {
    public String examName;
    /**
     * Defaults to 0 when never set, which cannot be told apart from a real score of 0.
     */
    public int totalScore;

    /**
     * 获取examName。
     * @return examName
     */
    public String getExamName() {
        return examName;
    }

    /**
     * 获取totalScore。
     * @return totalScore
     */
    public int getTotalScore() {
        return totalScore;
    }

    /**
     * 设置examName。
     * @param examName examName
     */
    public void setExamName(String examName) {
        this.examName = examName;
    }

    /**
     * 设置totalScore。
     * @param totalScore totalScore
     */
    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

}
