/*
 * A serializable record of a received notification, stored in the notification_vo table. The
 * title, content and raw extras are set first. initExtrasData then fills the typed category and
 * message fields from the extras JSON, and NotificationHandleActivity reads topLevelType from them
 * to choose a screen.
 */
package com.sylefen.saas_reconfiguration.modules.notice.push.bean;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：保存接收到的消息<br>
 */
@Table("notification_vo")
public class NotificationVo implements Serializable {

    @PrimaryKey(AssignType.BY_MYSELF)
    public String uuid;
    public String title;
    public String content;
    /**
     * JSON object text that initExtrasData parses; the typed fields below stay unset until that
     * call.
     */
    public String extras;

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
     * When extras is null or empty, this returns without changing any typed field. Otherwise each
     * field gets its JSON value or a fallback: empty string for text, -1 for numbers. Example:
     * {"topLevelType":"LIVE_NOTICE","objId":5} gives topLevelType LIVE_NOTICE, objId 5,
     * contentType -1 and an empty msgUuid.
     */
    public void initExtrasData() {
        if (null == extras || "".equals(extras)) {
            return;
        }

        try {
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
        } catch (JSONException e) {
            e.printStackTrace();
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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
}
