/*
 * Holds a reduced view of a discussion question: id, title, text, images, invited users, author,
 * adoption state, answer count and reward points. DiscussAnswerVo embeds it as questionVo.
 * Accessors only read or write their field, and lists and nested users are stored and returned by
 * reference.
 */
package com.sylefen.saas_reconfiguration.modules.circle.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared; serializing an instance also serializes user and each element
 * of inviteeUsers, so those must be Serializable when present.
 */
public class DiscussQuestionMinVo implements Serializable {

    public long                subjectId;
    public String              title;
    /**
     * 主题创建时间
     */
    public long                createDate;
    /**
     * 内容
     */
    public String              content;
    /**
     * 图片
     */
    public List<String>        imgURLs;
    /**
     * 邀请回答的人
     */
    public List<UserInfo3rdVo> inviteeUsers;
    /**
     * 用户
     */
    public UserInfo3rdVo       user;
    /**
     * 被采纳标志
     */
    public boolean             hadAdopt;

    /**
     * 回答数
     */
    public int                 answerCount;
    /**
     * 采纳奖励积分
     */
    public int                 adoptAward;

    public int getAdoptAward() {
        return adoptAward;
    }

    public int getAnswerCount() {
        return answerCount;
    }

    public String getContent() {
        return content;
    }

    public long getCreateDate() {
        return createDate;
    }

    /**
     * Images are a List<String> here, whereas CircleCommentVo uses a String[] for the same kind of
     * data.
     */
    public List<String> getImgURLs() {
        return imgURLs;
    }

    public List<UserInfo3rdVo> getInviteeUsers() {
        return inviteeUsers;
    }

    public long getSubjectId() {
        return subjectId;
    }

    public String getTitle() {
        return title;
    }

    public UserInfo3rdVo getUser() {
        return user;
    }

    public boolean isHadAdopt() {
        return hadAdopt;
    }

    /**
     * Stores the reward points unchecked; zero or negative values are kept as given.
     */
    public void setAdoptAward(int adoptAward) {
        this.adoptAward = adoptAward;
    }

    public void setAnswerCount(int answerCount) {
        this.answerCount = answerCount;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    /**
     * hadAdopt is a plain boolean, so an unset instance reads false.
     */
    public void setHadAdopt(boolean hadAdopt) {
        this.hadAdopt = hadAdopt;
    }

    public void setImgURLs(List<String> imgURLs) {
        this.imgURLs = imgURLs;
    }

    public void setInviteeUsers(List<UserInfo3rdVo> inviteeUsers) {
        this.inviteeUsers = inviteeUsers;
    }

    public void setSubjectId(long subjectId) {
        this.subjectId = subjectId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUser(UserInfo3rdVo user) {
        this.user = user;
    }

}
