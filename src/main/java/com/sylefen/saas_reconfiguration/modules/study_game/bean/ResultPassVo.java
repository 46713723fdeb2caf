package com.sylefen.saas_reconfiguration.modules.study_game.bean;

import java.io.Serializable;
import java.util.List;


public class ResultPassVo implements Serializable{

    /**
     * Fixed so that serialized instances remain readable after compatible edits to this class;
     * changing it breaks reading of older serialized forms.
     */
    public static final long serialVersionUID = 5026255919664791648L;
    //答案解析
    public List<PassExamPagerQuestionVo> answerAnalysisList;
    /**
     * Written by both setPass and setIsPass, and read through isPass().
     */
    public boolean isPass;
    public boolean showAnswer;
    /**
     * The scores and correct counts here are strings, while SavePassResultVo holds currScore and
     * currCorrectNum as ints, so moving values between them needs conversion.
     */
    public String bestCorrectNum;//最高得分的分子
    public String bestScore;


    public String currScore;
    /**
     * Primitive int, so an unset value reads as 0.
     */
    public int beatNum;

    //给星星和显示之用
    public String currCorrectNum; //本次分子
    /**
     * Primitive int, so an unset star count reads as 0.
     */
    public int starNum;

    public String bigQuestId;
    public String smallQuestId;
    public String bigQuestName;
    public String smallQuestName;

    /**
     * 获取answerAnalysisList。
     * @return answerAnalysisList
     */
    public List<PassExamPagerQuestionVo> getAnswerAnalysisList() {
        // Returns the stored list itself, not a copy; null until set.
        return answerAnalysisList;
    }

    /**
     * 获取isPass。
     * @return isPass
     */
    public boolean isPass() {
        // Because the field is already named isPass, JavaBeans introspection derives the property
        // name pass from this getter, not isPass.
        return isPass;
    }

    /**
     * 获取showAnswer。
     * @return showAnswer
     */
    public boolean isShowAnswer() {
        return showAnswer;
    }

    /**
     * 获取bestCorrectNum。
     * @return bestCorrectNum
     */
    public String getBestCorrectNum() {
        return bestCorrectNum;
    }

    /**
     * 获取bestScore。
     * @return bestScore
     */
    public String getBestScore() {
        return bestScore;
    }


    /**
     * 获取currScore。
     * @return currScore
     */
    public String getCurrScore() {
        return currScore;
    }

    /**
     * 获取beatNum。
     * @return beatNum
     */
    public int getBeatNum() {
        return beatNum;
    }

    /**
     * 获取bigQuestId。
     * @return bigQuestId
     */
    public String getBigQuestId() {
        return bigQuestId;
    }

    /**
     * 获取smallQuestId。
     * @return smallQuestId
     */
    public String getSmallQuestId() {
        return smallQuestId;
    }

    /**
     * 获取currCorrectNum。
     * @return currCorrectNum
     */
    public String getCurrCorrectNum() {
        return currCorrectNum;
    }

    /**
     * 获取starNum。
     * @return starNum
     */
    public int getStarNum() {
        return starNum;
    }

    /**
     * 获取bigQuestName。
     * @return bigQuestName
     */
    public String getBigQuestName() {
        return bigQuestName;
    }

    /**
     * 获取smallQuestName。
     * @return smallQuestName
     */
    public String getSmallQuestName() {
        return smallQuestName;
    }

    /**
     * 设置answerAnalysisList。
     * @param answerAnalysisList answerAnalysisList
     */
    public void setAnswerAnalysisList(List<PassExamPagerQuestionVo> answerAnalysisList) {
        this.answerAnalysisList = answerAnalysisList;
    }

    /**
     * 设置isPass。
     * @param isPass isPass
     */
    public void setPass(boolean isPass) {
        // Pairs with isPass() under the JavaBeans property name pass.
        this.isPass = isPass;
    }

    /**
     * 设置showAnswer。
     * @param showAnswer showAnswer
     */
    public void setShowAnswer(boolean showAnswer) {
        this.showAnswer = showAnswer;
    }

    /**
     * 设置bestCorrectNum。
     * @param bestCorrectNum bestCorrectNum
     */
    public void setBestCorrectNum(String bestCorrectNum) {
        this.bestCorrectNum = bestCorrectNum;
    }

    /**
     * 设置bestScore。
     * @param bestScore bestScore
     */
    public void setBestScore(String bestScore) {
        this.bestScore = bestScore;
    }



    /**
     * 设置currScore。
     * @param currScore currScore
     */
    public void setCurrScore(String currScore) {
        this.currScore = currScore;
    }

    /**
     * 设置beatNum。
     * @param beatNum beatNum
     */
    public void setBeatNum(int beatNum) {
        this.beatNum = beatNum;
    }

    /**
     * 设置isPass。
     * @param isPass isPass
     */
    public void setIsPass(boolean isPass) {
        // Has the same effect as setPass; both write the one isPass field.
        this.isPass = isPass;
    }

    /**
     * 设置starNum。
     * @param starNum starNum
     */
    public void setStarNum(int starNum) {
        this.starNum = starNum;
    }

    /**
     * 设置currCorrectNum。
     * @param currCorrectNum currCorrectNum
     */
    public void setCurrCorrectNum(String currCorrectNum) {
        this.currCorrectNum = currCorrectNum;
    }

    /**
     * 设置bigQuestId。
     * @param bigQuestId bigQuestId
     */
    public void setBigQuestId(String bigQuestId) {
        this.bigQuestId = bigQuestId;
    }

    /**
     * 设置smallQuestId。
     * @param smallQuestId smallQuestId
     */
    public void setSmallQuestId(String smallQuestId) {
        this.smallQuestId = smallQuestId;
    }

    /**
     * 设置bigQuestName。
     * @param bigQuestName bigQuestName
     */
    public void setBigQuestName(String bigQuestName) {
        this.bigQuestName = bigQuestName;
    }

    /**
     * 设置smallQuestName。
     * @param smallQuestName smallQuestName
     */
    public void setSmallQuestName(String smallQuestName) {
        this.smallQuestName = smallQuestName;
    }
}
