/*
 * Holds one parent comment's data as a mutable carrier that CommentVo2 points to through its
 * parentComment field. Every field is public, and each getter or setter only reads or writes its
 * own field, so direct field access gives the same result as the accessors. The class does not
 * implement Serializable, unlike CommentVo and most of the comment carriers beside it. It keeps
 * its text under replyComment rather than commentRemark.
 */
package com.sylefen.saas_reconfiguration.modules.comments.bean;

import com.sylefen.saas_reconfiguration.modules.circle.bean.UserInfo3rdVo;

import java.util.List;

/**
 * 父评论
 */
public class Comment2ReplyVo{
    /**
     * Stored as a plain int; nothing here limits which values a caller may set.
     */
    public int anonymousFlag;
    public String commentId;
    public long createTime;
    /**
     * 消息被邀请人
     */
    public List<UserInfo3rdVo> inviteeUsers;
    public String level;
    public String replyComment;
    public String terPosition;
    public String userId;// 评论人
    public String userName;
    public String userPhotoURL;
    public int userSex;

    public int getAnonymousFlag(){
        return anonymousFlag;
    }

    public String getCommentId(){
        return commentId;
    }

    public long getCreateTime(){
        return createTime;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this object; it
     * is null until set.
     */
    public List<UserInfo3rdVo> getInviteeUsers(){
        return inviteeUsers;
    }

    public String getLevel(){
        return level;
    }

    public String getReplyComment(){
        return replyComment;
    }

    public String getTerPosition(){
        return terPosition;
    }

    public String getUserId(){
        return userId;
    }

    public String getUserName(){
        return userName;
    }

    public String getUserPhotoURL(){
        return userPhotoURL;
    }

    public int getUserSex(){
        return userSex;
    }

    public void setAnonymousFlag(int anonymousFlag){
        this.anonymousFlag = anonymousFlag;
    }

    public void setCommentId(String commentId){
        this.commentId = commentId;
    }

    public void setCreateTime(long createTime){
        this.createTime = createTime;
    }

    public void setInviteeUsers(List<UserInfo3rdVo> inviteeUsers){
        this.inviteeUsers = inviteeUsers;
    }

    public void setLevel(String level){
        this.level = level;
    }

    public void setReplyComment(String replyComment){
        this.replyComment = replyComment;
    }

    public void setTerPosition(String terPosition){
        this.terPosition = terPosition;
    }

    public void setUserId(String userId){
        this.userId = userId;
    }

    public void setUserName(String userName){
        this.userName = userName;
    }

    public void setUserPhotoURL(String userPhotoURL){
        this.userPhotoURL = userPhotoURL;
    }

    public void setUserSex(int userSex){
        this.userSex = userSex;
    }

}
