/*
 * Holds the fields for creating a vote subject: title, option texts, single or multiple choice
 * type, a per-user vote limit, an image and an end time; accessors only read or write their field.
 */
package com.sylefen.saas_reconfiguration.modules.circle.bean;

import java.io.Serializable;
import java.util.List;

public class DiscussVoteSubjectPVo implements Serializable {

    /**
     * Fixed stream identifier; changing it makes previously serialized instances fail to
     * deserialize.
     */
    public static final long serialVersionUID = 463288657719222334L;
    /**
     * 单选
     */
    public static final int   VOTE_TYPE_SINGLE = 1;
    /**
     * 多选
     */
    public static final int   VOTE_TYPE_MULTI  = 2;

    public String            title;      /* 主题 */
    public List<String>      voteItems;  /* 投票选项 */
    /**
     * Int fields default to 0, which matches neither VOTE_TYPE_SINGLE nor VOTE_TYPE_MULTI until
     * setVoteType is called.
     */
    public int               voteType;   /* 投票类型，取值见 VOTE_TYPE_* */
    public int               voteNum;    /* 每位用户投票数量限制 */
    public String            imgURL;     /* 投票图片 */
    public long              endTime;    /* 投票结束时间 */

    /**
     * @return the endTime
     */
    public long getEndTime() {
        return endTime;
    }

    public String getImgURL() {
        return imgURL;
    }

    public String getTitle() {
        return title;
    }

    public List<String> getVoteItems() {
        return voteItems;
    }

    public int getVoteNum() {
        return voteNum;
    }

    public int getVoteType() {
        return voteType;
    }

    /**
     * @param endTime the endTime to set
     */
    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setImgURL(String imgURL) {
        this.imgURL = imgURL;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVoteItems(List<String> voteItems) {
        this.voteItems = voteItems;
    }

    public void setVoteNum(int voteNum) {
        this.voteNum = voteNum;
    }

    /**
     * Stores any int; values other than 1 and 2 are not rejected, and voteNum is not checked
     * against voteType or the size of voteItems.
     */
    public void setVoteType(int voteType) {
        this.voteType = voteType;
    }

}
