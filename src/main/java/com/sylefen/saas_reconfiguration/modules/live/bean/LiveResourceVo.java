/*
 * Describes one file attached to a live session: its id, owner ids, size, page count, format code,
 * name, URL and uuid, with a getter and setter for each field. It is Serializable without a
 * declared serialVersionUID, so its stream identity follows the field layout.
 */
package com.sylefen.saas_reconfiguration.modules.live.bean;

import java.io.Serializable;

/**
 * The format codes are 2 for images, 3 for PDF and 4 for PPT. No code is defined here for 0 or 1,
 * and fileFormat defaults to 0 when unset.
 */
public class LiveResourceVo implements Serializable {
    
    //图片资源
    public static final int IMAGE_FILE_RESOURCE = 2;
    //pdf文件资源
    public static final int PDF_FILE_RESOURCE = 3;
    //ppt文件资源
    public static final int PPT_FILE_RESOURCE = 4;
	
	public long id;
    
    public long liveId;
    
    public long liveUserId;
    
    public long createTime;
    
    /**
     * size and pages are raw numbers; nothing here checks them for negative values.
     */
    public long size;
    
    public int fileFormat;
    
    public int pages;
    
    /** 文件名称，带后缀 */
    public String originalName;
    
    public String url;
    
    /**
     * uuid is a string key kept alongside the numeric id; neither is derived from the other.
     */
    public String uuid;

    public long getId() {

        return id;
    }

    public void setId(long id) {

        this.id = id;
    }

    public long getLiveId() {

        return liveId;
    }

    public void setLiveId(long liveId) {

        this.liveId = liveId;
    }

    public long getLiveUserId() {

        return liveUserId;
    }

    public void setLiveUserId(long liveUserId) {

        this.liveUserId = liveUserId;
    }

    public long getCreateTime() {

        return createTime;
    }

    public void setCreateTime(long createTime) {

        this.createTime = createTime;
    }

    public long getSize() {

        return size;
    }

    public void setSize(long size) {

        this.size = size;
    }

    public int getFileFormat() {

        return fileFormat;
    }

    public void setFileFormat(int fileFormat) {

        this.fileFormat = fileFormat;
    }

    public int getPages() {

        return pages;
    }

    public void setPages(int pages) {

        this.pages = pages;
    }

    public String getOriginalName() {

        return originalName;
    }

    public void setOriginalName(String originalName) {

        this.originalName = originalName;
    }

    public String getUrl() {

        return url;
    }

    public void setUrl(String url) {

        this.url = url;
    }

    public String getUuid() {

        return uuid;
    }

    public void setUuid(String uuid) {

        this.uuid = uuid;
    }
}
