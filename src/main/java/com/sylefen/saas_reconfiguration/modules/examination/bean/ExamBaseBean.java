/*
 * Holds the whole question response as received, with no processing: the success flag, the message
 * and the list of ExamPaperQuestionsVo items.
 */
package com.sylefen.saas_reconfiguration.modules.examination.bean;

import java.util.List;

/**
 * 试题接口的完整返回：flag、msg 和试题列表
 */
public class ExamBaseBean {

    public boolean flag;// 是否成功
    public String msg;// 提示信息
    public List<ExamPaperQuestionsVo> result;// 试题列表

    public boolean isFlag() {
        return flag;
    }

    public String getMsg() {
        return msg;
    }

    public List<ExamPaperQuestionsVo> getResult() {
        return result;
    }
}
