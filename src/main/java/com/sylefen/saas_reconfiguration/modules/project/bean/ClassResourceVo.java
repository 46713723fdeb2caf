/*
 * Describes one learning resource as a serializable holder with public fields and plain accessors:
 * its name, type code, view and download URLs, page count, audio length and segment data.
 * resTypeId takes one of the nine RES_TYPE_* codes, numbered 1 to 9. The accessors store and
 * return values without checking them.
 */
package com.sylefen.saas_reconfiguration.modules.project.bean;

import java.io.Serializable;

/**
 * 学习资源
 */
public class ClassResourceVo implements Serializable {
    // 8：网页HTML5
    public static final int RES_TYPE_HTML5 = 8;
    // 9：音频上传
    public static final int RES_TYPE_AUDIO = 9;
    // 2：图片上传
    public static final int RES_TYPE_IMAGE = 2;
    // 3：PDF文件上传
    public static final int RES_TYPE_PDF = 3;
    // 4：PPT课件上传
    public static final int RES_TYPE_PPT = 4;
    // 7：富文本
    public static final int RES_TYPE_TEXT = 7;
    // 6：网页链接
    public static final int RES_TYPE_URL = 6;
    // 1：视频上传
    public static final int RES_TYPE_VIDEO = 1;
    // 5：WORD文件上传
    public static final int RES_TYPE_WORD = 5;

    // 音频时长
    public int audioTime;
    // 资源下载地址
    public String downloadUrl;
    // 原名称
    public String originalName;
    // 页数
    public long pages;
    // 课程资源ID
    public long resId;
    // 资源名称
    public String resName;
    // 资源类型
    public int resTypeId;
    // 资源地址
    public String resUrl;
    // 分段状态
    public int segmentState;
    // 分段地址
    public String segmentUrl;
    // 目标资源类型
    public long targetResTypeId;

    /**
     * audioTime is an int and pages is a long, and both read 0 until set. No unit is applied or
     * checked here.
     */
    public int getAudioTime() {
        return this.audioTime;
    }

    public String getDownloadUrl() {
        return this.downloadUrl;
    }

    public String getOriginalName() {
        return this.originalName;
    }

    public long getPages() {
        return this.pages;
    }

    public long getResId() {
        return this.resId;
    }

    public String getResName() {
        return this.resName;
    }

    /**
     * Returns the code to compare against the RES_TYPE_* constants. For example, 3 is PDF here,
     * while ClassResourceFileVo uses 5 for PDF, so the two scales are not interchangeable.
     */
    public int getResTypeId() {
        return this.resTypeId;
    }

    public String getResUrl() {
        return this.resUrl;
    }

    /**
     * segmentState and segmentUrl are set separately. Nothing here clears or changes segmentUrl
     * when the state changes.
     */
    public int getSegmentState() {
        return this.segmentState;
    }

    public String getSegmentUrl() {
        return this.segmentUrl;
    }

    /**
     * targetResTypeId is a long while resTypeId is an int. Comparing this value with an int
     * constant widens the constant to long, so 4L == RES_TYPE_PPT is true.
     */
    public long getTargetResTypeId() {
        return this.targetResTypeId;
    }

    public void setAudioTime(final int audioTime) {
        this.audioTime = audioTime;
    }

    public void setDownloadUrl(final String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setOriginalName(final String originalName) {
        this.originalName = originalName;
    }

    public void setPages(final long pages) {
        this.pages = pages;
    }

    public void setResId(final long resId) {
        this.resId = resId;
    }

    public void setResName(final String resName) {
        this.resName = resName;
    }

    public void setResTypeId(final int resTypeId) {
        this.resTypeId = resTypeId;
    }

    public void setResUrl(final String resUrl) {
        this.resUrl = resUrl;
    }

    public void setSegmentState(final int segmentState) {
        this.segmentState = segmentState;
    }

    public void setSegmentUrl(final String segmentUrl) {
        this.segmentUrl = segmentUrl;
    }

    public void setTargetResTypeId(final long targetResTypeId) {
        this.targetResTypeId = targetResTypeId;
    }
}
