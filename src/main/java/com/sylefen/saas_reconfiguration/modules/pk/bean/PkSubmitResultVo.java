/*
 * Bundles the reply to a submit: the match state as PkMatchVo, the next question to show and a
 * list of per-question results. No constructor fills any of them, so each stays null until its
 * setter or field is assigned.
 */
package com.sylefen.saas_reconfiguration.modules.pk.bean;

import java.util.List;

public class PkSubmitResultVo {
    public PkMatchVo matchVo;
    public PkQuestionVo nextQuestion;
    public List<PkQuestionResultVo> questionResultVos;

    public PkMatchVo getMatchVo() {
        return matchVo;
    }

    public PkQuestionVo getNextQuestion() {
        return nextQuestion;
    }

    public List<PkQuestionResultVo> getQuestionResultVos() {
        return questionResultVos;
    }

    public void setMatchVo(PkMatchVo matchVo) {
        this.matchVo = matchVo;
    }

    public void setNextQuestion(PkQuestionVo nextQuestion) {
        this.nextQuestion = nextQuestion;
    }

    public void setQuestionResultVos(List<PkQuestionResultVo> questionResultVos) {
        this.questionResultVos = questionResultVos;
    }
}
