/*
 * Describes one points event: its name, description, points value and the time it last occurred.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.bean;

/**
 * Unlike most beans in this package, it does not implement Serializable, so Java serialization of
 * an object graph that holds one throws NotSerializableException.
 */
public class IntegralAccountingItemVo {

    //事件描述
    public String eventDesc;
    //事件名称
    public String eventName;
    //事件积分
    public float eventScore;
    //事件最新发生时间
    public long lastestEventDate;

    public String getEventDesc() {
        return eventDesc;
    }

    public String getEventName() {
        return eventName;
    }

    /**
     * A float holds binary fractions, so decimal values such as 0.1 come back approximated.
     */
    public float getEventScore() {
        return eventScore;
    }

    public long getLastestEventDate() {
        return lastestEventDate;
    }

    public void setEventDesc(String eventDesc) {
        this.eventDesc = eventDesc;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setEventScore(float eventScore) {
        this.eventScore = eventScore;
    }

    public void setLastestEventDate(long lastestEventDate) {
        this.lastestEventDate = lastestEventDate;
    }

}
