/*
 * Describes one comment in a group discussion together with the parent comment it replies to and a
 * compact view of the subject it belongs to. Fields are public and accessors only read or write
 * them, so ids and nested objects can be set separately from each other.
 */
package com.sylefen.saas_reconfiguration.modules.circle.bean;

import com.sylefen.saas_reconfiguration.modules.comments.bean.Comment2ReplyVo;

import java.io.Serializable;

/**
 * 小组讨论回复
 */
public class DiscussMyCommentVo implements Serializable {

    /**
     * 创建时间
     */
    public long                     createTime;

    /**
     * 评论ID
     */
    public long                     commentId;
    /**
     * 主题ID
     */
    public long                     subjectId;
    /**
     * 父评论ID
     */
    public long                     parentId;
    /**
     * 评论备注
     */
    public String                   commentRemark;
    /**
     * 浏览数
     */
    public int                      hits;
    /**
     * 父评论对象
     */
    public Comment2ReplyVo          parentComment;
    /**
     * 讨论主题对象
     */
    public DiscussSubject2MiniVo    subjectVo;
    /**
     * 是否点赞
     */
    public boolean                  doYouAwesomed;

    public long getCommentId() {
        return commentId;
    }

    public String getCommentRemark() {
        return commentRemark;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getHits() {
        return hits;
    }

    /**
     * Returns the nested parent comment by reference; parentId is a separate long, and nothing
     * here keeps the two pointing at the same comment.
     */
    public Comment2ReplyVo getParentComment() {
        return parentComment;
    }

    /**
     * Primitive long, so an instance with no parent set reads 0 rather than null.
     */
    public long getParentId() {
        return parentId;
    }

    public long getSubjectId() {
        return subjectId;
    }

    /**
     * Same relation as parentId and parentComment: subjectId and subjectVo are set independently
     * of each other.
     */
    public DiscussSubject2MiniVo getSubjectVo() {
        return subjectVo;
    }

    public boolean isDoYouAwesomed() {
        return doYouAwesomed;
    }

    public void setCommentId(long commentId) {
        this.commentId = commentId;
    }

    public void setCommentRemark(String commentRemark) {
        this.commentRemark = commentRemark;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDoYouAwesomed(boolean doYouAwesomed) {
        this.doYouAwesomed = doYouAwesomed;
    }

    /**
     * Stores the count unchecked; negative values are kept.
     */
    public void setHits(int hits) {
        this.hits = hits;
    }

    public void setParentComment(Comment2ReplyVo parentComment) {
        this.parentComment = parentComment;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public void setSubjectId(long subjectId) {
        this.subjectId = subjectId;
    }

    public void setSubjectVo(DiscussSubject2MiniVo subjectVo) {
        this.subjectVo = subjectVo;
    }

}
