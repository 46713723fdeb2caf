/*
 * Describes one tracked event row that LiteOrm stores in the t_log table. The constructor stamps
 * the event with the current time and with the user and organisation values read from UserPrefs
 * and CompanyPrefs, so each Behavior keeps the values that held when it was built. A readable time
 * string sits beside the stored fields, is not persisted, and stays null until formatTimeToString
 * is called.
 */
package com.sylefen.saas_reconfiguration.statistics;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.Ignore;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import app.common.CompanyPrefs;
import app.common.UserPrefs;

import java.io.Serializable;

import org.joda.time.DateTime;

/**
 * 埋点数据
 */
@Table("t_log")
public class Behavior implements Serializable {
    /**
     * Left at 0 by the constructor; LiteOrm assigns the auto-increment key when the row is
     * inserted.
     */
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    @Column(value = "_id")
    public long id;

    // 事件
    @Column(value = "_event")
    public String event;
    // 备注
    @Column(value = "_extra")
    public String extra;
    // 用户
    @Column(value = "_userId")
    public String userId;
    // 时间
    @Column(value = "_time")
    public long time;
    // 公司注册码
    @Column(value = "_orgId")
    public String orgId;

    /**
     * Not a column, so it is lost on reload and has to be rebuilt from time.
     */
    @Ignore
    public String strTime;

    public Behavior(String event, String extra) {
        super();
        this.event = event;
        this.extra = extra;
        // Milliseconds since the epoch, the unit DateTime expects in formatTimeToString.
        this.time = System.currentTimeMillis();
        this.orgId = CompanyPrefs.getCompanyVersion();
        this.userId = UserPrefs.getUserId();
    }

    public void formatTimeToString() {
        // Uses the device's default time zone, so the same time value can render differently on
        // two devices.
        strTime = (new DateTime(time)).toString("yyyy-MM-dd HH:mm:ss");
    }

    public String getEvent() {
        return event;
    }

    public String getExtra() {
        return extra;
    }

    public long getId() {
        return id;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getStrTime() {
        return strTime;
    }

    public long getTime() {
        return time;
    }

    public String getUserId() {
        return userId;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setStrTime(String strTime) {
        this.strTime = strTime;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
