/*
 * Holds a condensed discussion post: its ids, title and content, counts, dates, images, pin flag,
 * and the author and category objects. The fields are public and are also exposed through getters
 * and setters that store and return values unchanged.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean;

import com.sylefen.saas_reconfiguration.modules.base.bean.CategoryVo;
import com.sylefen.saas_reconfiguration.modules.circle.bean.UserInfo3rdVo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 热议精简Vo
 */
public class DiscussSubjectMiniVo implements Serializable {
    /**
     * 帖子ID
     */
    public long subjectId;
    /**
     * 帖子标题
     */
    public String title;
    /**
     * 帖子内容
     */
    public String content;
    /**
     * 所属群分类Vo
     */
    public CategoryVo categoryVo;
    /**
     * 创建时间
     */
    public long createDate;
    /**
     * 回复数
     */
    public int countOfComments;
    /**
     * 最新回复
     */
    public long lastPostDate;
    /**
     * 点赞数
     */
    public int awesomeCount;
    /**
     * 置顶
     */
    public boolean isTop;
    /**
     * 帖子图片,第一张
     */
    public String imgURL;
    /**
     * 帖子图片列表
     */
    public ArrayList<String> imgURLs;
    /**
     * 群组id
     */
    public long groupId;
    /**
     * 活动结束日期
     */
    public long endDate;
    /**
     * 用户信息
     */
    public UserInfo3rdVo user;

    public int getAwesomeCount() {
        return awesomeCount;
    }

    public CategoryVo getCategoryVo() {
        return categoryVo;
    }

    public String getContent() {
        return content;
    }

    /**
     * Reply and like counts are stored as given; nothing here recounts them.
     */
    public int getCountOfComments() {
        return countOfComments;
    }

    public long getCreateDate() {
        return createDate;
    }

    public long getEndDate() {
        return endDate;
    }

    public long getGroupId() {
        return groupId;
    }

    /**
     * imgURL and imgURLs are independent fields, so the first entry of imgURLs need not equal
     * imgURL.
     */
    public String getImgURL() {
        return imgURL;
    }

    /**
     * Returns the stored list itself, so edits made by the caller change this object.
     */
    public ArrayList<String> getImgURLs() {
        return imgURLs;
    }

    public long getLastPostDate() {
        return lastPostDate;
    }

    /**
     * subjectId and groupId are primitives, so an absent id reads as 0.
     */
    public long getSubjectId() {
        return subjectId;
    }

    public String getTitle() {
        return title;
    }

    public UserInfo3rdVo getUser() {
        return user;
    }

    public boolean isTop() {
        return isTop;
    }

    public void setAwesomeCount(int awesomeCount) {
        this.awesomeCount = awesomeCount;
    }

    /**
     * Java serialization of this object also serializes categoryVo and user, so each must be
     * Serializable itself whenever it is non-null.
     */
    public void setCategoryVo(CategoryVo categoryVo) {
        this.categoryVo = categoryVo;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCountOfComments(int countOfComments) {
        this.countOfComments = countOfComments;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    /**
     * endDate, createDate and lastPostDate are plain longs, so an unset date reads as 0.
     */
    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public void setImgURL(String imgURL) {
        this.imgURL = imgURL;
    }

    /**
     * Keeps the given list reference rather than copying it.
     */
    public void setImgURLs(ArrayList<String> imgURLs) {
        this.imgURLs = imgURLs;
    }

    public void setIsTop(boolean isTop) {
        this.isTop = isTop;
    }

    public void setLastPostDate(long lastPostDate) {
        this.lastPostDate = lastPostDate;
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
