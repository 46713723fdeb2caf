/*
 * Holds one class-notice message record for a single recipient as a mutable bean. Every field is
 * public and also has a plain getter and setter, so reading or writing either way has the same
 * effect. No method validates anything: ids, codes and strings are stored exactly as given, and a
 * field that is never set stays at 0 or null. The class implements Serializable and NoticeRecord.
 * No serialVersionUID is declared, so Java derives one from the class shape, and adding, removing
 * or retyping a field changes the serialized form.
 */
package com.sylefen.saas_reconfiguration.modules.notice.bean;

import java.io.Serializable;

/**
 * 消息记录 班级通知
 */
public class MessageClassRecordVo implements Serializable, NoticeRecord {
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

    //班级推送类型,1为班长推送，2为老师推送，3为校长推送，4为教学主任推送,5为教研组长推送
    public int classType;

    /**
     * An unset record returns 0, the int default, which is none of the codes 1 to 5 listed in the
     * field comment.
     */
    public int getClassType() {
        return classType;
    }

    /**
     * Accepts any int, including values outside 1 to 5, so code that branches on this value must
     * handle unknown codes itself.
     */
    public void setClassType(int classType) {
        this.classType = classType;
    }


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
     * Stores the code unchecked; nothing here sets it to 4, the class-notice code in the field
     * comment, so the caller must set it.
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
     * The long is stored as given; this class fixes no unit or clock for it.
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

    /**
     * 0, the long default, is returned when no landing page id has been set.
     */
    public void setDetailId(long detailId) {
        this.detailId = detailId;
    }

}
