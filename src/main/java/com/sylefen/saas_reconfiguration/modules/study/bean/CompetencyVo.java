/*
 * Carries the three-step competency path of a course. Each step has an id and a numeric state, and
 * the lower two steps also carry names; all fields are exposed through getters.
 */
package com.sylefen.saas_reconfiguration.modules.study.bean;

import java.io.Serializable;

/**
 * 课程所属的能力路径：能力分类 > 上级能力 > 能力。
 * Each level carries its own state; CourseUtils only opens a level whose state is 1.
 */
public class CompetencyVo implements Serializable {

    public static final long serialVersionUID = 1L;

    /**
     * The class step has only an id and a state, no name, so this record alone cannot label it.
     */
    public String classId;// 能力分类ID
    public int classState;// 能力分类状态
    public String parentId;// 上级能力ID
    public String parentName;// 上级能力名称
    public int parentState;// 上级能力状态
    public String competencyId;// 能力ID
    public String competencyName;// 能力名称
    public int competencyState;// 能力状态

    public String getClassId() {
        return classId;
    }

    public int getClassState() {
        return classState;
    }

    public String getCompetencyId() {
        return competencyId;
    }

    public String getCompetencyName() {
        return competencyName;
    }

    public int getCompetencyState() {
        return competencyState;
    }

    public String getParentId() {
        return parentId;
    }

    public String getParentName() {
        return parentName;
    }

    public int getParentState() {
        return parentState;
    }
}
