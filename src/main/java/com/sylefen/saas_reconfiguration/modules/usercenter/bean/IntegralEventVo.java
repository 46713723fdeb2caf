/*
 * Serializable points rule holding a title and its content text, both exposed through getters.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.bean;

import java.io.Serializable;

/**
 * 积分规则
 */
public class IntegralEventVo implements Serializable {

    public static final long serialVersionUID = 1L;

    public String title;// 标题
    public String content;// 内容

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }
}
