package com.sylefen.saas_reconfiguration.modules.workstation.bean;

import java.io.Serializable;

/**
 * 提交评论的请求体
 * is_anonymous is 1 for an anonymous comment; commentId is set only for a reply.
 */
public class SubmitCommentVo implements Serializable {

    public static final long serialVersionUID = 1L;

    public long commentId;// 回复的评论ID
    public String content;// 评论内容
    public int is_anonymous;// 是否匿名，1为匿名

    public void setCommentId(long commentId) {
        this.commentId = commentId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setIs_anonymous(int is_anonymous) {
        this.is_anonymous = is_anonymous;
    }
}
