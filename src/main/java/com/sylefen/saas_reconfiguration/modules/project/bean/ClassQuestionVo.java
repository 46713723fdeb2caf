package com.sylefen.saas_reconfiguration.modules.project.bean;

import com.sylefen.saas_reconfiguration.modules.circle.bean.TopicVo;

/**
 * 班级提问
 */
public class ClassQuestionVo extends TopicVo {
}
