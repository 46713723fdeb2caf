/*
 * Holds one discussion comment as plain data: its ids, text, author details, counts, terminal and
 * attached voice and image media. Each field is public and also has a getter and setter that read
 * or write it directly, with no checks or conversion, so the field and its accessors always agree.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization computes one from the class structure;
 * adding, removing or retyping a member changes that value, and instances serialized before the
 * change will no longer deserialize into this class.
 */
public class CommentVo implements Serializable {

    //匿名标识
    public int anonymousFlag;
    //评论ID
    public long commentId;
    //被评论主题的标题
    public String subjectTitle;
    //所属讨论圈子id
    public long groupId;
    //所属讨论圈子名称
    public String groupName;
    //被评论主题id
    public long subjectId;
    //评论内容
    public String commentRemark;
    //点赞数
    public int hits;
    //评论发布时间
    public long createTime;
    //评论发布用户
    public String userName;
    //评论发布用户头像
    public String userPhotoURL;
    //评论等级
    public int level;
    //二级回复评论数量
    public int comtReplyCount;
    //终端标识
    public String terPosition;
    //语音地址
    public String voiceUrl;
    //用户ID
    public long userId;
    //用户性别
    public int userSex;
    //评论图片列表
    public String[] imgURLs;

    /**
     * Flags such as this one are plain ints with no range check; an instance never set reads 0,
     * the same as an explicit 0.
     */
    public int getAnonymousFlag() {
        return anonymousFlag;
    }

    public long getCommentId() {
        return commentId;
    }

    public String getCommentRemark() {
        return commentRemark;
    }

    /**
     * Stored as given; nothing here keeps this count in step with any actual list of replies.
     */
    public int getComtReplyCount() {
        return comtReplyCount;
    }

    /**
     * The long is stored unchanged; no unit or time zone is applied here.
     */
    public long getCreateTime() {
        return createTime;
    }

    public long getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public int getHits() {
        return hits;
    }

    /**
     * Returns the stored array itself, not a copy, so a caller that changes its elements changes
     * this comment's images too; null until a setter or a direct field write supplies one.
     */
    public String[] getImgURLs() {
        return imgURLs;
    }

    public int getLevel() {
        return level;
    }

    public long getSubjectId() {
        return subjectId;
    }

    public String getSubjectTitle() {
        return subjectTitle;
    }

    public String getTerPosition() {
        return terPosition;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPhotoURL() {
        return userPhotoURL;
    }

    public int getUserSex() {
        return userSex;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public void setAnonymousFlag(int anonymousFlag) {
        this.anonymousFlag = anonymousFlag;
    }

    public void setCommentId(long commentId) {
        this.commentId = commentId;
    }

    public void setCommentRemark(String commentRemark) {
        this.commentRemark = commentRemark;
    }

    public void setComtReplyCount(int comtReplyCount) {
        this.comtReplyCount = comtReplyCount;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setHits(int hits) {
        this.hits = hits;
    }

    /**
     * Keeps the caller's array reference, so later edits to that array show through this object.
     */
    public void setImgURLs(String[] imgURLs) {
        this.imgURLs = imgURLs;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setSubjectId(long subjectId) {
        this.subjectId = subjectId;
    }

    public void setSubjectTitle(String subjectTitle) {
        this.subjectTitle = subjectTitle;
    }

    public void setTerPosition(String terPosition) {
        this.terPosition = terPosition;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserPhotoURL(String userPhotoURL) {
        this.userPhotoURL = userPhotoURL;
    }

    public void setUserSex(int userSex) {
        this.userSex = userSex;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }

}
