/*
 * Describes one course inside a game quest: the course id, the quest it belongs to, the quest's
 * name and parent name, and the full CourseVo detail, all kept serializable together.
 */
package com.sylefen.saas_reconfiguration.modules.study_game.bean;

import com.sylefen.saas_reconfiguration.modules.course.bean.CourseVo;

import java.io.Serializable;

/**
 * 闯关中的一门课程（可下载）
 * Rounds of the same quest share questId; the list shows parentName and name once per quest.
 */
public class GameRoundVo implements Serializable {

    public static final long serialVersionUID = 1L;

    public long courseId;// 课程ID
    public long questId;// 关卡ID
    public String name;// 关卡名称
    public String parentName;// 上级名称
    /**
     * This holds the whole course object, not just an id, so it travels along wherever this round
     * is serialized.
     */
    public CourseVo courseDetailVo;// 课程详情

    public CourseVo getCourseDetailVo() {
        return courseDetailVo;
    }

    public long getCourseId() {
        return courseId;
    }

    public String getName() {
        return name;
    }

    public String getParentName() {
        return parentName;
    }

    public long getQuestId() {
        return questId;
    }
}
