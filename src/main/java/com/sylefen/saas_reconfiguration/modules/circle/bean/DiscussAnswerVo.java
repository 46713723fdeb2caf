/*
 * Holds one discussion answer as read back for display: its text, author, timestamp, counters,
 * per-viewer booleans, permission flags and a nested summary of the question it answers. Every
 * field is public and each getter or setter only reads or writes its field, so direct access and
 * accessor calls see the same state. Nested objects and the course list are stored and returned by
 * reference, never copied. Flags use two encodings: some are boolean, others are int with no value
 * range checked here.
 */
package com.sylefen.saas_reconfiguration.modules.circle.bean;

import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the serialization runtime derives one from the class
 * structure. Serializing an instance also serializes user, questionVo and each attached course, so
 * those must be Serializable whenever they are not null.
 */
public class DiscussAnswerVo implements Serializable {

    /**
     * 主题ID
     */
    public long                  subjectId;

    /**
     * 用户
     */
    public UserInfo3rdVo         user;

    /**
     * 主题创建时间
     */
    public long                  createDate;

    /**
     * 内容
     */
    public String                content;
    /**
     * 发布方式
     */
    public String                publishType;
    /**
     * 问题VO
     */
    public DiscussQuestionMinVo  questionVo;

    /**
     * 点赞数
     */
    public int                   awesomeCount;
    /**
     * 收藏数
     */
    public int                   favoriteCount;
    /**
     * 采纳标志
     */
    public boolean               adopted;
    /**
     * 是否能评论
     */
    public int                   unableComment;

    /**
     * Group identifier held as a String here, while DiscussQuestionVo and DiscussSubject2MiniVo
     * hold groupId as a long.
     */
    public String                groupId;
    public String                groupName;
    /**
     * 是否点赞
     */
    public boolean               doYouAwesomed;

    /**
     * 附带课程
     */
    public List<CourseItemBean>  attachCourses;

    /**
     * 置顶标志
     */
    public int                   topFlag;

    /**
     * 分享数
     */
    public int                   offeredCount;

    /**
     * 添加收藏标志
     */
    public boolean               doYouFavorite;
    /**
     * 是否匿名
     */
    public int                   anonymousFlag;

    /**
     * 可修改标志
     */
    public int                   canEditFlag;

    /**
     * 可采纳标志
     */
    public int                   canAdoptFlag;

    
    public int getAnonymousFlag() {
        return anonymousFlag;
    }

    public List<CourseItemBean> getAttachCourses() {
        return attachCourses;
    }

    public int getAwesomeCount() {
        return awesomeCount;
    }

    public int getCanAdoptFlag() {
        return canAdoptFlag;
    }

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

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public int getOfferedCount() {
        return offeredCount;
    }

    public String getPublishType() {
        return publishType;
    }

    /**
     * Returns the nested question summary itself; changes made through it are visible to every
     * holder of this answer.
     */
    public DiscussQuestionMinVo getQuestionVo() {
        return questionVo;
    }

    public long getSubjectId() {
        return subjectId;
    }

    public int getTopFlag() {
        return topFlag;
    }

    public int getUnableComment() {
        return unableComment;
    }

    public UserInfo3rdVo getUser() {
        return user;
    }

    /**
     * adopted is a boolean state while canAdoptFlag and canEditFlag are int flags; each is set on
     * its own and nothing here keeps them consistent.
     */
    public boolean isAdopted() {
        return adopted;
    }

    public boolean isDoYouAwesomed() {
        return doYouAwesomed;
    }

    public boolean isDoYouFavorite() {
        return doYouFavorite;
    }

    /**
     * Reads doYouOffered, the boolean declared after the setters at the end of the class; field
     * order does not matter to Java.
     */
    public boolean isDoYouOffered() {
        return doYouOffered;
    }

    public void setAdopted(boolean adopted) {
        this.adopted = adopted;
    }

    public void setAnonymousFlag(int anonymousFlag) {
        this.anonymousFlag = anonymousFlag;
    }

    public void setAttachCourses(List<CourseItemBean> attachCourses) {
        this.attachCourses = attachCourses;
    }

    /**
     * Stores the count unchecked, so a zero or negative value is kept as given.
     */
    public void setAwesomeCount(int awesomeCount) {
        this.awesomeCount = awesomeCount;
    }

    public void setCanAdoptFlag(int canAdoptFlag) {
        this.canAdoptFlag = canAdoptFlag;
    }

    public void setCanEditFlag(int canEditFlag) {
        this.canEditFlag = canEditFlag;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * createDate is a long copied unchanged; this class applies no time zone or unit conversion.
     */
    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public void setDoYouAwesomed(boolean doYouAwesomed) {
        this.doYouAwesomed = doYouAwesomed;
    }

    public void setDoYouFavorite(boolean doYouFavorite) {
        this.doYouFavorite = doYouFavorite;
    }

    public void setDoYouOffered(boolean doYouOffered) {
        this.doYouOffered = doYouOffered;
    }

    public void setFavoriteCount(int favoriteCount) {
        this.favoriteCount = favoriteCount;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setOfferedCount(int offeredCount) {
        this.offeredCount = offeredCount;
    }

    public void setPublishType(String publishType) {
        this.publishType = publishType;
    }

    public void setQuestionVo(DiscussQuestionMinVo questionVo) {
        this.questionVo = questionVo;
    }

    /**
     * subjectId is a primitive long, so an unset answer reads 0 rather than null, unlike the
     * String subjectId of CircleCommentVo.
     */
    public void setSubjectId(long subjectId) {
        this.subjectId = subjectId;
    }

    public void setTopFlag(int topFlag) {
        this.topFlag = topFlag;
    }

    public void setUnableComment(int unableComment) {
        this.unableComment = unableComment;
    }

    public void setUser(UserInfo3rdVo user) {
        this.user = user;
    }

    /**
     * 是否赞过
     */
    public boolean doYouOffered;

}
