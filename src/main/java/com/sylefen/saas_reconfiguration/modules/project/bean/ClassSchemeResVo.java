/*
 * Describes one resource attached to a plan as a serializable value object. It has public fields
 * plus getters and setters that touch the same fields, and three constants name the kinds that
 * resType can take.
 */
package com.sylefen.saas_reconfiguration.modules.project.bean;

import java.io.Serializable;

/**
 * 计划资源vo
 */
public class ClassSchemeResVo implements Serializable {

    /**
     * Candidate values for resType; nothing in this class checks that resType holds one of them,
     * so any int can be stored.
     */
    public static final int RES_TYPE_COURSE = 1;

    public static final int RES_TYPE_FILE = 2;

    public static final int RES_TYPE_COURSE_PACKAGE = 3;

    /**
     * Kept separately from resId; both are plain longs that read 0 until a setter or a direct
     * write assigns them.
     */
    public long   schemeResId;
    public int    fileType;
    public String imageUrl;
    public long   resId;
    public String resName;
    public int    resType;
    public String smallIcon;

    public int getFileType() {
        return fileType;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public long getResId() {
        return resId;
    }

    public String getResName() {
        return resName;
    }

    public int getResType() {
        return resType;
    }

    public long getSchemeResId() {
        return schemeResId;
    }

    public String getSmallIcon() {
        return smallIcon;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setResId(long resId) {
        this.resId = resId;
    }

    public void setResName(String resName) {
        this.resName = resName;
    }

    public void setResType(int resType) {
        this.resType = resType;
    }

    public void setSchemeResId(long schemeResId) {
        this.schemeResId = schemeResId;
    }

    public void setSmallIcon(String smallIcon) {
        this.smallIcon = smallIcon;
    }
}
