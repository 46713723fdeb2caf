/*
 * Pairs an exam name with a list of ExamPaperQuestionsVo items, the same shape as PassAnalysisVo
 * but over ExamPaperQuestionsVo. ResultPassVo holds a list of these as its answerAnalysisList.
 */
package com.sylefen.saas_reconfiguration.modules.study_game.bean;

import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamPaperQuestionsVo;

import java.io.Serializable;
import java.util.List;


public class PassExamPagerQuestionVo implements Serializable {
    public String examName;
    /**
     * Has a singular name but holds a List, and is null until set, so callers that iterate it must
     * check for null first.
     */
    public List<ExamPaperQuestionsVo> examPaperQuestionsVo;

    /**
     * 获取examName。
     * @return examName
     */
    public String getExamName() {
        return examName;
    }

    /**
     * 获取examPaperQuestionsVo。
     * @return examPaperQuestionsVo
     */
    public List<ExamPaperQuestionsVo> getExamPaperQuestionsVo() {
        return examPaperQuestionsVo;
    }

    /**
     * 设置examName。
     * @param examName examName
     */
    public void setExamName(String examName) {
        this.examName = examName;
    }

    /**
     * 设置examPaperQuestionsVo。
     * @param examPaperQuestionsVo examPaperQuestionsVo
     */
    public void setExamPaperQuestionsVo(List<ExamPaperQuestionsVo> examPaperQuestionsVo) {
        this.examPaperQuestionsVo = examPaperQuestionsVo;
    }
}
