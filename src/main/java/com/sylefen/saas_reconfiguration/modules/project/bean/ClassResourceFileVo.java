/*
 * Holds one file attached to a class as a serializable holder with plain accessors: its id, name,
 * URL, and a fileType code from the RESOURCE_TYPE_* constants.
 */
package com.sylefen.saas_reconfiguration.modules.project.bean;

import java.io.Serializable;

/**
 * These codes form their own scale. Here fileType 3 is Word, while in ClassResourceVo the code 3
 * is PDF and 5 is Word, so values must not be mixed between the two classes.
 */
public class ClassResourceFileVo implements Serializable {
    // 图片
    public final static int RESOURCE_TYPE_IMAGE = 1;
    // excel
    public final static int RESOURCE_TYPE_EXCEL = 2;
    // word
    public final static int RESOURCE_TYPE_WORD = 3;
    // ppt
    public final static int RESOURCE_TYPE_PPT = 4;
    // pdf
    public final static int RESOURCE_TYPE_PDF = 5;
    // 资源ID
    public long fileId;
    // 资源名称
    public String fileName;
    // 资源类型 1:图片, 2:excel, 3:word, 4:ppt, 5:pdf
    public int fileType;
    // 资源地址
    public String fileUrl;

    public long getFileId() {
        return this.fileId;
    }

    public String getFileName() {
        return this.fileName;
    }

    public int getFileType() {
        return this.fileType;
    }

    public String getFileUrl() {
        return this.fileUrl;
    }

    public void setFileId(final long fileId) {
        this.fileId = fileId;
    }

    public void setFileName(final String fileName) {
        this.fileName = fileName;
    }

    public void setFileType(final int fileType) {
        this.fileType = fileType;
    }

    public void setFileUrl(final String fileUrl) {
        this.fileUrl = fileUrl;
    }
}
