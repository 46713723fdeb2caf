/*
 * Holds one Cp evaluation record as a serializable set of public fields, each with a plain getter
 * and setter, so callers can use either the fields or the accessors. The only derived value is
 * isShareable, which turns the int sharing flag into a boolean. No method checks a value or ties
 * one field to another, so the ranges described in the field comments are not enforced here.
 */
package com.sylefen.saas_reconfiguration.modules.study.evaluation_new.bean;

import java.io.Serializable;

public class CpCpqVo implements Serializable
{
    /**
     * Java serialization compares this value with the one stored in a serialized stream, so
     * changing it makes instances written earlier fail to deserialize.
     */
    public static final long serialVersionUID = 1222532768700264259L;
    
    /**
     * 无限制次数
     */
    public static final int   TIMES_UNLIMITED  = -1;
    
    /**
     * A primitive long, so it reads 0 until setId is called rather than null.
     */
    public long              id;
    
    /**
     * Cp评估名字
     */
    public String            name;
    
    /**
     * Cp评估正则判断表达式
     */
    public String            expression;
    
    /**
     * Stored and returned as given, and it stays null until setCode is called.
     */
    public String            code;
    
    /**
     * A primitive long, so it reads 0 when no organisation has been set.
     */
    public long              orgId;
    
    /**
     * Cp评估所属Cp评估级别ID
     */
    public long              cpqLevelId;
    
    /**
     * 实战演练参加人数
     */
    public long              joinedUserCount;
    
    /**
     * 描述
     */
    public String            description;
    
    /**
     * 介绍图
     */
    public String              descImgUrl;
    
    /**
     * 参加次数
     */
    public int               userJoinNum;
    
    /**
     * 开放类型
     * 0：私有，指定使用者才能参加；1：公有，公司成员都能参加
     */
    public int               openType;
    
    /**
     * 状态
     * 0：正常；1：删除
     */
    public int               state;
    
    /**
     * 最后修改人ID
     */
    public long              modId;
    
    /**
     * 最后修改时间
     */
    public String            modTime;
    
    /**
     * 上级IDs使用-隔开
     */
    public String            parentId;
    
    /**
     * 图标
     */
    public String            imgUrl;
    
    /**
     * 是否可分享
     * 0：不分享；1：分享
     */
    public int               isShare;
    
    /**
     * 试卷ID
     */
    public long              examId;
    
    /**
     * 分组名称
     */
    public String            courseTagName;
    
    /**
     * 最大参加次数
     */
    public int               maxCount;
    
    /**
     * Every getter returns its field directly with no copy or conversion, and because the fields
     * are public, writes that bypass the setters are also seen here.
     */
    public String getCode()
    {
        return code;
    }
    
    public String getCourseTagName()
    {
        return courseTagName;
    }
    
    public long getCpqLevelId()
    {
        return cpqLevelId;
    }
    
    public String getDescImgUrl()
    {
        return descImgUrl;
    }
    
    public String getDescription()
    {
        return description;
    }
    
    public long getExamId()
    {
        return examId;
    }
    
    public String getExpression()
    {
        return expression;
    }
    
    public long getId()
    {
        return id;
    }
    
    public String getImgUrl()
    {
        return imgUrl;
    }
    
    public int getIsShare()
    {
        return isShare;
    }
    
    public long getJoinedUserCount()
    {
        return joinedUserCount;
    }
    
    /**
     * Returns the raw value, and nothing in this class compares it with TIMES_UNLIMITED, so a
     * caller that reads -1 must treat it as no limit itself.
     */
    public int getMaxCount()
    {
        return maxCount;
    }
    
    public long getModId()
    {
        return modId;
    }
    
    /**
     * The time is kept as text, so no parsing or format check happens on the way in or out.
     */
    public String getModTime()
    {
        return modTime;
    }
    
    public String getName()
    {
        return name;
    }
    
    public int getOpenType()
    {
        return openType;
    }
    
    public long getOrgId()
    {
        return orgId;
    }
    
    /**
     * Returns the whole dash-joined string, and splitting it into separate ids is left to the
     * caller.
     */
    public String getParentId()
    {
        return parentId;
    }
    
    public int getState()
    {
        return state;
    }
    
    public int getUserJoinNum()
    {
        return userJoinNum;
    }
    
    /**
     * True only when isShare is exactly 1. For example, setIsShare(1) gives true, while 0, 2 or
     * the unset default of 0 all give false.
     */
    public boolean isShareable()
    {
        return isShare == 1;
    }
    
    public void setCode(String code)
    {
        this.code = code;
    }
    
    public void setCourseTagName(String courseTagName)
    {
        this.courseTagName = courseTagName;
    }
    
    public void setCpqLevelId(long cpqLevelId)
    {
        this.cpqLevelId = cpqLevelId;
    }
    
    public void setDescImgUrl(String descImgUrl)
    {
        this.descImgUrl = descImgUrl;
    }
    
    public void setDescription(String description)
    {
        this.description = description;
    }
    
    public void setExamId(long examId)
    {
        this.examId = examId;
    }
    
    public void setExpression(String expression)
    {
        this.expression = expression;
    }
    
    public void setId(long id)
    {
        this.id = id;
    }
    
    public void setImgUrl(String imgUrl)
    {
        this.imgUrl = imgUrl;
    }
    
    /**
     * Any int is accepted, and values outside 0 and 1 simply read as not shareable through
     * isShareable.
     */
    public void setIsShare(int isShare)
    {
        this.isShare = isShare;
    }
    
    public void setJoinedUserCount(long joinedUserCount)
    {
        this.joinedUserCount = joinedUserCount;
    }
    
    /**
     * Accepts TIMES_UNLIMITED or any other int, including other negatives, without a check.
     */
    public void setMaxCount(int maxCount)
    {
        this.maxCount = maxCount;
    }
    
    public void setModId(long modId)
    {
        this.modId = modId;
    }
    
    public void setModTime(String modTime)
    {
        this.modTime = modTime;
    }
    
    public void setName(String name)
    {
        this.name = name;
    }
    
    /**
     * No check that the value is 0 or 1, so other values pass through unchanged.
     */
    public void setOpenType(int openType)
    {
        this.openType = openType;
    }
    
    public void setOrgId(long orgId)
    {
        this.orgId = orgId;
    }
    
    public void setParentId(String parentId)
    {
        this.parentId = parentId;
    }
    
    /**
     * Stores any int. Marking a record deleted with 1 only changes this field, and it removes
     * nothing.
     */
    public void setState(int state)
    {
        this.state = state;
    }
    
    /**
     * Not compared with maxCount here, so a join count above the maximum is stored as given.
     */
    public void setUserJoinNum(int userJoinNum)
    {
        this.userJoinNum = userJoinNum;
    }
    
}
