package com.sylefen.saas_reconfiguration.modules.study_game.bean;

import java.io.Serializable;


/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape; changing
 * members breaks reading of older serialized forms.
 */
public class SavePassResultVo implements Serializable {
    public String questContentInstId;
    public String  questId;
    /**
     * Primitive long, so an id that was never set reads as 0.
     */
    public long examResultId;
    /**
     * Both counts are ints here, while ResultPassVo holds them as strings; copying between the two
     * needs conversion.
     */
    public int currScore;
    public int currCorrectNum;


    /**
     * 获取questContentInstId。
     * @return questContentInstId
     */
    public String getQuestContentInstId() {
        return questContentInstId;
    }

    /**
     * 获取questId。
     * @return questId
     */
    public String getQuestId() {
        return questId;
    }

    /**
     * 获取examResultId。
     * @return examResultId
     */
    public long getExamResultId() {
        return examResultId;
    }

    /**
     * 获取currScore。
     * @return currScore
     */
    public int getCurrScore() {
        return currScore;
    }

    /**
     * 获取currCorrectNum。
     * @return currCorrectNum
     */
    public int getCurrCorrectNum() {
        return currCorrectNum;
    }

    /**
     * 设置questContentInstId。
     * @param questContentInstId questContentInstId
     */
    public void setQuestContentInstId(String questContentInstId) {
        this.questContentInstId = questContentInstId;
    }

    /**
     * 设置questId。
     * @param questId questId
     */
    public void setQuestId(String questId) {
        this.questId = questId;
    }

    /**
     * 设置examResultId。
     * @param examResultId examResultId
     */
    public void setExamResultId(long examResultId) {
        this.examResultId = examResultId;
    }

    /**
     * 设置currScore。
     * @param currScore currScore
     */
    public void setCurrScore(int currScore) {
        this.currScore = currScore;
    }

    /**
     * 设置currCorrectNum。
     * @param currCorrectNum currCorrectNum
     */
    public void setCurrCorrectNum(int currCorrectNum) {
        this.currCorrectNum = currCorrectNum;
    }


}
