/*
 * Pairs an exam name with a list of ExamQuestionVo items. The layout matches
 * PassExamPagerQuestionVo except for the element type of the list.
 */
package com.sylefen.saas_reconfiguration.modules.study_game.bean;

import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamQuestionVo;

import java.io.Serializable;
import java.util.List;


public class PassAnalysisVo implements Serializable {


    /**
     * Kept fixed so serialized forms stay readable after the class changes.
     */
    public static final long serialVersionUID = -7843707427586376868L;
    public String examName;
    public List<ExamQuestionVo> examQuestionVos;


    /**
     * 获取examName。
     * @return examName
     */
    public String getExamName() {
        return examName;
    }

    /**
     * 获取examQuestionVos。
     * @return examQuestionVos
     */
    public List<ExamQuestionVo> getExamQuestionVos() {
        // Returns the live list, so callers that edit it edit this object.
        return examQuestionVos;
    }

    /**
     * 设置examName。
     * @param examName examName
     */
    public void setExamName(String examName) {
        this.examName = examName;
    }

    /**
     * 设置examQuestionVos。
     * @param examQuestionVos examQuestionVos
     */
    public void setExamQuestionVos(List<ExamQuestionVo> examQuestionVos) {
        this.examQuestionVos = examQuestionVos;
    }
    
}
