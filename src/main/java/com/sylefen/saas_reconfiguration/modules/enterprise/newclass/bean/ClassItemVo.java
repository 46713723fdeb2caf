/*
 * Carries one class item's summary for the current user: a signed-in flag, assignment and
 * discussion counts, and the list of stages.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean;

import java.io.Serializable;
import java.util.List;

public class ClassItemVo implements Serializable {
    /**
     * 当前用户是否已签到
     */
    public boolean signed;
    /**
     * 作业次数
     */
    public int answerCount;
    /**
     * 讨论次数
     */
    public int noticeCount;
    /**
     * 培训班阶段
     */
    public List<CourseGroupVo> stages;
}
