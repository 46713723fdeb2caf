/*
 * Groups a comment with the comment it answers and a brief form of the subject it belongs to, so
 * one object carries a comment together with its context.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.bean;

import java.io.Serializable;

public class DiscussCommentAndContextVo implements Serializable {

    //评论VO
    public CommentVo comment;
    //被回复评论VO
    public CommentVo relComment;
    //被评论主题的简略信息
    public DiscussSubjectMiniVo relSubject;

    public CommentVo getComment() {
        return comment;
    }

    /**
     * Null unless set; callers must check before reading its fields.
     */
    public CommentVo getRelComment() {
        return relComment;
    }

    public DiscussSubjectMiniVo getRelSubject() {
        return relSubject;
    }

    public void setComment(CommentVo comment) {
        this.comment = comment;
    }

    public void setRelComment(CommentVo relComment) {
        this.relComment = relComment;
    }

    public void setRelSubject(DiscussSubjectMiniVo relSubject) {
        this.relSubject = relSubject;
    }

}
