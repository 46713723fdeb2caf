package com.sylefen.saas_reconfiguration.modules.workstation.bean;

import java.io.Serializable;

/**
 * 提交评分的请求体
 */
public class SubmitScoreVo implements Serializable {

    public static final long serialVersionUID = 1L;

    public int score;// 分数
    public String content;// 评语

    public void setContent(String content) {
        this.content = content;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
