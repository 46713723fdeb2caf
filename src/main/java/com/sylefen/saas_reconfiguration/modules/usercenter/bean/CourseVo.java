/*
 * Describes one course as plain data: identity, title and text, column and resource type,
 * engagement counts, times, download link, price text and the competencies it involves. Each field
 * has a getter and setter that pass the value straight through. ReadingHistoryVo in this package
 * embeds an instance as the course details of a reading record.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.bean;

import com.sylefen.saas_reconfiguration.modules.study.bean.CompetencyVo;

import java.io.Serializable;
import java.util.List;

/**
 * Marked deprecated, so the compiler warns wherever the type is used, yet ReadingHistoryVo still
 * holds one as its course details; removing this class means changing that holder first.
 */
@Deprecated
public class CourseVo implements Serializable {

    /**
     * A fixed serial version keeps serialized instances readable across compatible member changes;
     * changing this number makes every earlier serialized form fail to deserialize.
     */
    public static final long serialVersionUID = 2118503491025551020L;
    //子栏目名称
    public String columnName;
    //课程Id
    public long courseId;
    //课程名称
    public String title;
    //课程描述
    public String description;
    //资源分类id
    public long resTypeId;
    //小图标地址
    public String smallIcon;
    //标签
    public String tags;
    //栏目id
    public long columnId;
    //评论数
    public int commentNum;
    //点赞数
    public int appraiseNum;
    //收藏数
    public int favoriteNum;
    //引用资源更新修改时间
    public long modTime;
    //引用资源的主题标志
    public long targetTesTypeId;
    //引用资源的主题标签名
    public String resTypeName;
    //引用的资源发布时间
    public long pubTime;
    //课程下载地址
    public String downLoadUrl;
    //课程所涉及的胜任力列表
    public List<CompetencyVo> compyVoLs;
    //原价
    public String price2Str;

    public int getAppraiseNum() {
        return appraiseNum;
    }

    public long getColumnId() {
        return columnId;
    }

    public String getColumnName() {
        return columnName;
    }

    public int getCommentNum() {
        return commentNum;
    }

    /**
     * Returns the stored list reference, so changes made through it alter this course's competency
     * list; null until set.
     */
    public List<CompetencyVo> getCompyVoLs() {
        return compyVoLs;
    }

    public long getCourseId() {
        return courseId;
    }

    public String getDescription() {
        return description;
    }

    public String getDownLoadUrl() {
        return downLoadUrl;
    }

    public int getFavoriteNum() {
        return favoriteNum;
    }

    public long getModTime() {
        return modTime;
    }

    /**
     * The price arrives as text and is returned unchanged, so any formatting or currency handling
     * belongs to whoever sets or reads it.
     */
    public String getPrice2Str() {
        return price2Str;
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

    public String getTags() {
        return tags;
    }

    /**
     * Set independently of resTypeId; nothing here links the two values.
     */
    public long getTargetTesTypeId() {
        return targetTesTypeId;
    }

    public String getTitle() {
        return title;
    }

    public void setAppraiseNum(int appraiseNum) {
        this.appraiseNum = appraiseNum;
    }

    public void setColumnId(long columnId) {
        this.columnId = columnId;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    /**
     * Stores the given list without copying it, so the caller and this object share one list.
     */
    public void setCompyVoLs(List<CompetencyVo> compyVoLs) {
        this.compyVoLs = compyVoLs;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDownLoadUrl(String downLoadUrl) {
        this.downLoadUrl = downLoadUrl;
    }

    public void setFavoriteNum(int favoriteNum) {
        this.favoriteNum = favoriteNum;
    }

    public void setModTime(long modTime) {
        this.modTime = modTime;
    }

    public void setPrice2Str(String price2Str) {
        this.price2Str = price2Str;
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

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setTargetTesTypeId(long targetTesTypeId) {
        this.targetTesTypeId = targetTesTypeId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
