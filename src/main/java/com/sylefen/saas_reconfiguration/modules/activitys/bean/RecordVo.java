/*
 * Local database row, mapped by xUtils annotations, holding one user's participation state for one
 * activity under one company version; callers fill it through the setters and read back only
 * getState.
 */
package com.sylefen.saas_reconfiguration.modules.activitys.bean;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

/**
 * 活动参与记录表（本地）
 * One row per user, company version and activity; state 2 marks the activity as done.
 */
@Table(name = "activity_record_vo")
public class RecordVo {

    /**
     * Primary key of the table; the setters cover only the other four fields, so callers never
     * assign it.
     */
    @Id(column = "id")
    public int id;// 自增ID
    public String userId;// 用户ID
    public String orgId;// 公司版本
    public String objectId;// 活动ID
    public int state;// 状态，2为已参与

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
