/*
 * One answer option of a PK question: its text and a correct flag, both read back unchanged
 * through getters.
 */
package com.sylefen.saas_reconfiguration.modules.pk.bean;

/**
 * PK题目选项
 * correct is 1 for the right option.
 */
public class PkQuestionOptionVo {

    public String content;// 选项内容
    public int correct;// 是否正确，1为正确

    public String getContent() {
        return content;
    }

    public int getCorrect() {
        return correct;
    }
}
