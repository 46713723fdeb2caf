/*
 * Describes one resource placed in a class, such as a course, file, exam or survey link, along
 * with its column, completion state and whether it is compulsory. resType takes one of the
 * CLASS_RES_TYPE_* codes. The other fields are stored through plain accessors without checks.
 */
package com.sylefen.saas_reconfiguration.modules.project.bean;

import java.io.Serializable;

/**
 * 班级资源
 */
public class ClassResVo implements Serializable {

    /**
     * The codes are plain ints that run 1 to 7 and then 10 and 11, skipping 8 and 9. A resType of
     * 8 or 9 matches no constant here.
     */
    public final static int CLASS_RES_TYPE_COURSE = 1;
    public final static int CLASS_RES_TYPE_FILE = 2;
    public final static int CLASS_RES_TYPE_COURSE_PACKAGE = 3;
    public final static int CLASS_RES_TYPE_EXAM = 4;
    public final static int CLASS_RES_TYPE_PRACTICE = 5;
    public final static int CLASS_RES_TYPE_SURVEY = 6;
    public final static int CLASS_RES_TYPE_VOTE = 7;
    public final static int CLASS_RES_TYPE_WORK = 10;
    public final static int CLASS_RES_TYPE_SURVEY_LINK = 11;
    // 栏目ID
    public long columnId;
    // 栏目名称
    public String columnName;
    // 班级资源ID
    public long eventResId;
    // 完成状态(1：已完成 0：未完成)
    public int finishState;
    // 是否必修
    public int isCompulsory;
    // 资源ID
    public long resId;
    // 资源名称
    public String resName;
    // 资源类型(1:课程 2:文件 3:课程包 4:考试 5:训练 6:调查 7:投票 10:作业 11:问卷链接)
    public int resType;
    // 资源访问地址
    public String resUrl;
    // 小图标
    public String smallIcon;

    public long getColumnId() {
        return this.columnId;
    }

    public String getColumnName() {
        return this.columnName;
    }

    public long getEventResId() {
        return this.eventResId;
    }

    /**
     * finishState and isCompulsory are int flags, 1 or 0 per the field notes. The setters keep any
     * int, and an unset value reads 0.
     */
    public int getFinishState() {
        return this.finishState;
    }

    public int getIsCompulsory() {
        return this.isCompulsory;
    }

    public long getResId() {
        return this.resId;
    }

    public String getResName() {
        return this.resName;
    }

    public int getResType() {
        return this.resType;
    }

    public String getResUrl() {
        return this.resUrl;
    }

    public String getSmallIcon() {
        return this.smallIcon;
    }

    public void setColumnId(final long columnId) {
        this.columnId = columnId;
    }

    public void setColumnName(final String columnName) {
        this.columnName = columnName;
    }

    public void setEventResId(final long eventResId) {
        this.eventResId = eventResId;
    }

    public void setFinishState(final int finishState) {
        this.finishState = finishState;
    }

    public void setIsCompulsory(final int isCompulsory) {
        this.isCompulsory = isCompulsory;
    }

    public void setResId(final long resId) {
        this.resId = resId;
    }

    public void setResName(final String resName) {
        this.resName = resName;
    }

    /**
     * Stores the code without checking it. Callers tell the kinds apart by comparing against the
     * CLASS_RES_TYPE_* constants, for example a file (2) from a course package (3).
     */
    public void setResType(final int resType) {
        this.resType = resType;
    }

    public void setResUrl(final String resUrl) {
        this.resUrl = resUrl;
    }

    public void setSmallIcon(final String smallIcon) {
        this.smallIcon = smallIcon;
    }
}
