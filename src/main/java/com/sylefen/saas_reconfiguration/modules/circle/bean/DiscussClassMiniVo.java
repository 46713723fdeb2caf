/*
 * Serializable holder for one category: its id, its name and its question list, each exposed by a
 * getter.
 */
package com.sylefen.saas_reconfiguration.modules.circle.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 百科分类及其问题列表
 */
public class DiscussClassMiniVo implements Serializable {

    public static final long serialVersionUID = 1L;

    public long classId;// 分类ID
    public String name;// 分类名称
    public List<DiscussQuestionMinVo> questionLs;// 问题列表

    public long getClassId() {
        return classId;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the field itself, not a copy, so this is null if the list was never set, and edits
     * to the returned list change this object.
     */
    public List<DiscussQuestionMinVo> getQuestionLs() {
        return questionLs;
    }
}
