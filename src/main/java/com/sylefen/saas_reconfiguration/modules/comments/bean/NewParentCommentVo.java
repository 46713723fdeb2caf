/*
 * Carries a first-level comment in the form NewCommentVo embeds for its parent. It keeps the text,
 * the creation time as a long, hits as a String, the level, the commenter's id, organisation,
 * name, photo and sex, plus the invited users. The class is Serializable with the same
 * serialVersionUID as CommentVo and NewCommentVo. Each getter or setter only touches its public
 * field.
 */
package com.sylefen.saas_reconfiguration.modules.comments.bean;

import com.sylefen.saas_reconfiguration.modules.circle.bean.UserInfo3rdVo;

import java.io.Serializable;
import java.util.List;

/**
 * 一级评论VO
 */
public class NewParentCommentVo implements Serializable{
    /**
     * Same number as in CommentVo and NewCommentVo; Java serialization also records the class
     * name, so sharing the number does not mix the three classes' streams.
     */
    public static final long serialVersionUID = 226252356041298114L;

    public String commentId;
    public String commentRemark;
    /**
     * A long, so an unset value reads as 0 rather than null.
     */
    public long createTime;
    public String hits;
    /**
     * 消息被邀请人
     */
    public List<UserInfo3rdVo> inviteeUsers;
    public String level;
    public String userId;
    /**
     * 一级评论人机构
     */
    public String orgId;
    public String userName;
    public String userPhotoURL;
    public int userSex;

    public String getCommentId(){
        return commentId;
    }

    public String getCommentRemark(){
        return commentRemark;
    }

    public long getCreateTime(){
        return createTime;
    }

    public String getHits(){
        return hits;
    }

    /**
     * Returns the stored list itself, so callers that change it change this object.
     */
    public List<UserInfo3rdVo> getInviteeUsers(){
        return inviteeUsers;
    }

    public String getLevel(){
        return level;
    }

    public String getOrgId(){
        return orgId;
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

    public void setCommentId(String commentId){
        this.commentId = commentId;
    }

    public void setCommentRemark(String commentRemark){
        this.commentRemark = commentRemark;
    }

    public void setCreateTime(long createTime){
        this.createTime = createTime;
    }

    public void setHits(String hits){
        this.hits = hits;
    }

    public void setInviteeUsers(List<UserInfo3rdVo> inviteeUsers){
        this.inviteeUsers = inviteeUsers;
    }

    public void setLevel(String level){
        this.level = level;
    }

    public void setOrgId(String orgId){
        this.orgId = orgId;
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
