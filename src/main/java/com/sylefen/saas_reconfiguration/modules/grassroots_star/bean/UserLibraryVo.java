/*
 * Summarises one entry in a user's library for list display: title, icon, type, creator,
 * timestamps, counts of likes, credits and views, a state and a pin flag, plus the columns it
 * belongs to as UserLibraryClassifyVo items. Implements Serializable with a fixed
 * serialVersionUID; the accessors only read or write single fields.
 */
package com.sylefen.saas_reconfiguration.modules.grassroots_star.bean;

import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.User;

import java.io.Serializable;
import java.util.List;

/**
 * 个人草根库
 *
 */
public class UserLibraryVo implements Serializable {

    /**
     * Fixed so earlier serialized data stays readable; changing it makes deserialization of those
     * streams fail.
     */
    public static final long serialVersionUID = 8671372388789913693L;

    public long appraiseNum;// 点赞数
    /**
     * Columns here are full objects, whereas UserLibraryDetailVo carries only string ids; the list
     * reference is stored as given, and serializing this object also serializes every element,
     * which requires UserLibraryClassifyVo to be serializable.
     */
    public List<UserLibraryClassifyVo> classifyList;// 栏目列表
    /**
     * Credit here is a long, while UserLibraryDetailVo and UserLibraryCelebrityVo keep credit
     * values as strings.
     */
    public long coinNum;// 学分
    public long createDate;// 创建时间
    public User creator;// 创建者
    public long libraryId;// 草根库id
    public long pubTime;// 发布时间
    public long resTypeId;// 类型id
    public String resTypeName;// 类型名称
    public String smallIcon;// 小图标
    /**
     * State is a bare int with no range check, so any value passed to setState is stored as is.
     */
    public int state;// 状态
    public String title;// 标题
    public int topFlag;// 置顶标识
    public long viewNum;// 浏览阅读数
    public long getAppraiseNum() {
        return appraiseNum;
    }
    public List<UserLibraryClassifyVo> getClassifyList() {
        return classifyList;
    }
    public long getCoinNum() {
        return coinNum;
    }
    public long getCreateDate() {
        return createDate;
    }
    public User getCreator() {
        return creator;
    }
    public long getLibraryId() {
        return libraryId;
    }
    public long getPubTime() {
        return pubTime;
    }
    public long getResTypeId() {
        return resTypeId;
    }
    public String getResTypeName() {
        return resTypeName;
    }
    public String getSmallIcon() {
        return smallIcon;
    }
    public int getState() {
        return state;
    }
    public String getTitle() {
        return title;
    }
    public int getTopFlag() {
        return topFlag;
    }
    public long getViewNum() {
        return viewNum;
    }
    public void setAppraiseNum(long appraiseNum) {
        this.appraiseNum = appraiseNum;
    }
    public void setClassifyList(List<UserLibraryClassifyVo> classifyList) {
        this.classifyList = classifyList;
    }
    public void setCoinNum(long coinNum) {
        this.coinNum = coinNum;
    }
    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }
    public void setCreator(User creator) {
        this.creator = creator;
    }
    public void setLibraryId(long libraryId) {
        this.libraryId = libraryId;
    }
    public void setPubTime(long pubTime) {
        this.pubTime = pubTime;
    }
    public void setResTypeId(long resTypeId) {
        this.resTypeId = resTypeId;
    }
    public void setResTypeName(String resTypeName) {
        this.resTypeName = resTypeName;
    }
    public void setSmallIcon(String smallIcon) {
        this.smallIcon = smallIcon;
    }
    public void setState(int state) {
        this.state = state;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public void setTopFlag(int topFlag) {
        this.topFlag = topFlag;
    }
    public void setViewNum(long viewNum) {
        this.viewNum = viewNum;
    }

}
