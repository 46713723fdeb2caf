/*
 * Local database row recording one user's progress on one course under one company version. The
 * xUtils database annotations map it to the table course_record_vo. Callers fill the row through
 * the setters and read back only the state.
 */
package com.sylefen.saas_reconfiguration.modules.course.bean;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * 课程完成记录表（本地）
 * One row per user, company version and course; state 2 marks the course as finished.
 */
@Table(name = "course_record_vo")
public class CourseRecordVo implements Serializable {

    public static final long serialVersionUID = 1L;

    /**
     * No setter fills this field; the database assigns it as the auto-increment key, so it stays 0
     * on a new object.
     */
    @Id(column = "id")
    public int id;// 自增ID
    public String userId;// 用户ID
    public String orgId;// 公司版本
    public String objectId;// 课程ID
    public int state;// 状态，2为已完成

    public int getState() {
        return state;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
