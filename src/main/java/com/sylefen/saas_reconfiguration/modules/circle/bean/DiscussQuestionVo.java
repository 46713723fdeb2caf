/*
 * Holds a full discussion question as shown to a reader: identity, group, text, images, invitees,
 * author, adoption and reward data, creation time, pinning, favorite state, counters and an edit
 * permission flag. Every field is public and each accessor only reads or writes its field, with no
 * validation or copying. It covers the question data of DiscussQuestionMinVo plus the group,
 * per-viewer and permission fields.
 */
package com.sylefen.saas_reconfiguration.modules.circle.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the runtime derives one from the members; serializing also
 * serializes user and every UserInfo3rdVo in inviteeUsers.
 */
public class DiscussQuestionVo implements Serializable {

    /**
     * 主题ID
     */
    public long                subjectId;
    /**
     * 标题
     */
    public String              title;
    /**
     * 小组ID
     */
    public long                groupId;
    /**
     * 小组名称
     */
    public String              groupName;
    /**
     * 内容
     */
    public String              content;
    /**
     * 邀请回答的人
     */
    public List<UserInfo3rdVo> inviteeUsers;
    /**
     * 图片
     */
    public List<String>        imgURLs;
    /**
     * 用户
     */
    public UserInfo3rdVo       user;
    /**
     * 是否被采纳
     */
    public boolean             hadAdopt;
    /**
     * 采纳奖励积分
     */
    public int                 adoptAward;
    /**
     * 创建时间
     */
    public long                createDate;

    /**
     * 置顶标志
     */
    public int                 topFlag;
    /**
     * 是否收藏
     */
    public boolean             doYouFavorite;

    /**
     * 回答数
     */
    public int                 answerCount;

    /**
     * 收藏数
     */
    public int                 favoriteCount;

    public int getAdoptAward() {
        return adoptAward;
    }

    public int getAnswerCount() {
        return answerCount;
    }

    /**
     * Reads canEditFlag, the int field declared after the setters at the end of the class; Java
     * allows that order.
     */
    public int getCanEditFlag() {
        return canEditFlag;
    }

    public String getContent() {
        return content;
    }

    public long getCreateDate() {
        return createDate;
    }

    public int getFavoriteCount() {
        return favoriteCount;
    }

    /**
     * groupId is a long here but a String in DiscussAnswerVo, so copying a value between the two
     * needs a conversion.
     */
    public long getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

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

    public int getTopFlag() {
        return topFlag;
    }

    public UserInfo3rdVo getUser() {
        return user;
    }

    /**
     * Viewer-specific boolean; an unset instance reads false.
     */
    public boolean isDoYouFavorite() {
        return doYouFavorite;
    }

    public boolean isHadAdopt() {
        return hadAdopt;
    }

    /**
     * adoptAward and hadAdopt are set independently; nothing here ties a reward to the adoption
     * state.
     */
    public void setAdoptAward(int adoptAward) {
        this.adoptAward = adoptAward;
    }

    public void setAnswerCount(int answerCount) {
        this.answerCount = answerCount;
    }

    public void setCanEditFlag(int canEditFlag) {
        this.canEditFlag = canEditFlag;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public void setDoYouFavorite(boolean doYouFavorite) {
        this.doYouFavorite = doYouFavorite;
    }

    /**
     * Counters are stored unchecked, so a zero or negative count is kept as given.
     */
    public void setFavoriteCount(int favoriteCount) {
        this.favoriteCount = favoriteCount;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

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

    /**
     * topFlag is an int, not a boolean, and the class accepts any value for it.
     */
    public void setTopFlag(int topFlag) {
        this.topFlag = topFlag;
    }

    public void setUser(UserInfo3rdVo user) {
        this.user = user;
    }

    /**
     * 可编辑标志
     */
    public int canEditFlag;

}
