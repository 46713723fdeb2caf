/*
 * Holds one notice message record for a single recipient as a mutable bean. Its public fields also
 * have plain getters and setters, and no setter validates or normalizes its input. Besides the
 * core fields shared with the other record beans, it carries a landing-page detailId, a cover
 * image URL and a description. It implements NoticeRecord and Serializable. No serialVersionUID is
 * declared, so Java computes one from the class shape, and changing the fields makes earlier
 * serialized instances incompatible.
 */
package com.sylefen.saas_reconfiguration.modules.notice.bean;

import java.io.Serializable;

/**
 * 消息记录
 */
public class MessageNoticeRecordVo implements Serializable, NoticeRecord {

    //唯一消息记录id
    public long id;

    //消息推送模版类型的id
    public long taskId;

    //消息接收者用户id
    public long userId;

    //消息id
    public String uuid;

    //消息主标题
    public String msgTitle;

    //消息副标题
    public String msgContent;

    //消息尾标题
    public String msgTail;

    //消息发送时间
    public long sendTime;

    //一级分类
    public String topLevelType;

    //二级分类
    public String secondLevelType;

    //分类名称
    public String typeName;

    //跳转到具体的某个落地页id
    public long detailId;

    //消息内容类型, 1普通消息，2工作通知，3工作汇报，4班级通知，5直播通知，6考试安排，7待评分项，8分数推荐，9同步分数，10会议邀请，11会议通知，12会议转达'
    public int contentType;

    //消息类型  1普通消息推送  2单聊消息推送
    public int pushType;

    //封面图url
    public String coverUrl;

    //消息描述
    public String msgDesc;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public long getTaskId() {
        return taskId;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public int getContentType() {
        return contentType;
    }

    /**
     * Accepts any int; codes beyond the 1 to 12 listed in the field comment are kept as they are.
     */
    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public int getPushType() {
        return pushType;
    }

    public void setPushType(int pushType) {
        this.pushType = pushType;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public String getMsgTail() {
        return msgTail;
    }

    public void setMsgTail(String msgTail) {
        this.msgTail = msgTail;
    }

    public long getSendTime() {
        return sendTime;
    }

    /**
     * Stored as a raw long; this class fixes no unit or time zone.
     */
    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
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

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public long getDetailId() {
        return detailId;
    }

    public void setDetailId(long detailId) {
        this.detailId = detailId;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    /**
     * The URL string is stored as given; nothing checks its form, and it is null until set.
     */
    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getMsgDesc() {
        return msgDesc;
    }

    /**
     * msgDesc is separate from msgTitle, msgContent and msgTail; setting one does not fill the
     * others.
     */
    public void setMsgDesc(String msgDesc) {
        this.msgDesc = msgDesc;
    }
}
