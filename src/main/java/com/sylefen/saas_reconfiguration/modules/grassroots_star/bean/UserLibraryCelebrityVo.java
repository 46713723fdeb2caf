/*
 * Holds one user's standing in the library: the linked User, counts of entries, ratings and
 * shares, an organisation id and a pin flag. Implements Serializable with a fixed
 * serialVersionUID.
 */
package com.sylefen.saas_reconfiguration.modules.grassroots_star.bean;

import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.User;

import java.io.Serializable;

/**
 * 草根库名人的用户信息
 *
 */
public class UserLibraryCelebrityVo implements Serializable {

    /**
     * Kept fixed so data serialized earlier can still be read; changing it makes Java reject those
     * streams with InvalidClassException.
     */
    public static final long serialVersionUID = -8848401705956710837L;

    public long appraiseCount;// 收到评分
    /**
     * Unlike the other counts, this credit total is a String, so callers must parse it before
     * doing arithmetic.
     */
    public String coinCount;// 收到学分
    public long id;
    public long libraryCount;// 草根库数量
    public long orgId;// 组织id
    public long shareCount;// 转发或转载数
    /**
     * Kept as an int flag rather than a boolean; this class places no limit on the values it
     * holds.
     */
    public int topFlag;// 置顶标识
    public User user;
    public long getAppraiseCount() {
        return appraiseCount;
    }
    public String getCoinCount() {
        return coinCount;
    }
    public long getId() {
        return id;
    }
    public long getLibraryCount() {
        return libraryCount;
    }
    public long getOrgId() {
        return orgId;
    }
    public long getShareCount() {
        return shareCount;
    }
    public int getTopFlag() {
        return topFlag;
    }
    public User getUser() {
        return user;
    }
    public void setAppraiseCount(long appraiseCount) {
        this.appraiseCount = appraiseCount;
    }
    public void setCoinCount(String coinCount) {
        this.coinCount = coinCount;
    }
    public void setId(long id) {
        this.id = id;
    }
    public void setLibraryCount(long libraryCount) {
        this.libraryCount = libraryCount;
    }
    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }
    public void setShareCount(long shareCount) {
        this.shareCount = shareCount;
    }
    public void setTopFlag(int topFlag) {
        this.topFlag = topFlag;
    }
    public void setUser(User user) {
        this.user = user;
    }

}
