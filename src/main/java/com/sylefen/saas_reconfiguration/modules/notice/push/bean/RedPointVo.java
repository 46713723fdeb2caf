/*
 * A serializable record for a red-point marker, stored in the red_point_vo table under a
 * caller-supplied key. Once uuid and extras are set, initExtrasData scopes the key to the current
 * user, marks the record as in use and fills the typed category fields from the extras JSON. It
 * has no empty-input shortcut, and any failure resets the fields to fallbacks.
 */
package com.sylefen.saas_reconfiguration.modules.notice.push.bean;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import app.common.UserPrefs;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 功能：保存接收到的消息<br>
 */
@Table("red_point_vo")
public class RedPointVo implements Serializable {

    @PrimaryKey(AssignType.BY_MYSELF)
    public String uuid;

    public String userId;

    public long location;

    public String extras;

    public long expireTime;

    /**
     * Set to true by initExtrasData; otherwise it changes only through its setter.
     */
    public boolean messageUse;

    /*
     * 以下字段参数从扩展字段JsonObject中提取
     */
    public String topLevelType;                // 一级分类
    public String secondLevelType;             // 二级分类
    public int contentType;                    // 内容类型
    public long objId;                         // 内容ID
    public int reportFlag;                     // 是否举报过了
    public int msgPosition;                    // 消息公告的位置
    public int classType;                      // 课程类型
    public String msgUuid;                     // 消息公告的UUID
    public long sendTime;                      // 发送时间
    public String msgContent;                  // 消息公告的内容

    /**
     * Each call appends another suffix, so calling it twice changes the key again. Example: uuid
     * "abc" with user "7" becomes "abc_7", then "abc_7_7". A null uuid gives "null_7" through
     * string concatenation.
     */
    public void initExtrasData() {
        String userId = UserPrefs.getUserId();
        setUuid(uuid + "_" + userId);
        // The user id is read once, so the key suffix and the userId field always match.
        setUserId(userId);
        // This is set before parsing, so the record is marked in use even when extras fails to
        // parse.
        setMessageUse(true);
        try {
            // There is no empty check: null or empty extras makes the constructor throw, and the
            // catch below handles it.
            JSONObject jsonObject = new JSONObject(extras);
            setTopLevelType(jsonObject.optString("topLevelType", ""));
            setSecondLevelType(jsonObject.optString("secondLevelType", ""));
            setContentType(jsonObject.optInt("contentType", -1));
            setObjId(jsonObject.optLong("objId", -1L));
            setReportFlag(jsonObject.optInt("reportFlag", -1));
            setMsgPosition(jsonObject.optInt("msgPosition", -1));
            setClassType(jsonObject.optInt("classType", -1));
            setMsgUuid(jsonObject.optString("msgUuid", ""));
            setSendTime(jsonObject.optLong("sendTime", -1L));
            setMsgContent(jsonObject.optString("msgContent", ""));
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            setTopLevelType("");
            setSecondLevelType("");
            setContentType(-1);
            setObjId(-1L);
            setReportFlag(-1);
            setMsgPosition(-1);
            setClassType(-1);
            setMsgUuid("");
            setSendTime(-1L);
            setMsgContent("");
        }
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getLocation() {
        return location;
    }

    public void setLocation(long location) {
        this.location = location;
    }

    public String getExtras() {
        return extras;
    }

    public void setExtras(String extras) {
        this.extras = extras;
    }

    public String getTopLevelType() {
        return topLevelType;
    }

    public void setTopLevelType(String topLevelType) {
        this.topLevelType = topLevelType;
    }

    public String getSecondLevelType() {
        return secondLevelType;
    }

    public void setSecondLevelType(String secondLevelType) {
        this.secondLevelType = secondLevelType;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public long getObjId() {
        return objId;
    }

    public void setObjId(long objId) {
        this.objId = objId;
    }

    public int getReportFlag() {
        return reportFlag;
    }

    public void setReportFlag(int reportFlag) {
        this.reportFlag = reportFlag;
    }

    public int getMsgPosition() {
        return msgPosition;
    }

    public void setMsgPosition(int msgPosition) {
        this.msgPosition = msgPosition;
    }

    public int getClassType() {
        return classType;
    }

    public void setClassType(int classType) {
        this.classType = classType;
    }

    public String getMsgUuid() {
        return msgUuid;
    }

    public void setMsgUuid(String msgUuid) {
        this.msgUuid = msgUuid;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public boolean isMessageUse() {
        return messageUse;
    }

    public void setMessageUse(boolean messageUse) {
        this.messageUse = messageUse;
    }
}
