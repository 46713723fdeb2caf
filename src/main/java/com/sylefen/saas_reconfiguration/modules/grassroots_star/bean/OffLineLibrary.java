/*
 * Maps one locally stored record to the data_offline table through xUtils annotations, keyed by
 * libraryId, and is Serializable so whole records can be passed around as objects.
 */
package com.sylefen.saas_reconfiguration.modules.grassroots_star.bean;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * 离线的草根库
 */
@Table(name = "data_offline")
public class OffLineLibrary implements Serializable {
    public static final long serialVersionUID = 2409785006927193133L;
    /**
     * Boxed Long rather than long, so an unset id or read time is null instead of zero.
     */
    @Id(column = "libraryId")
    public Long libraryId;
    public Long readTime;
    // 发送状态
    public int sendState;

    public Long getLibraryId() {
        return libraryId;
    }

    public Long getReadTime() {
        return readTime;
    }

    public int getSendState() {
        return sendState;
    }

    public void setLibraryId(Long libraryId) {
        this.libraryId = libraryId;
    }

    public void setReadTime(Long readTime) {
        this.readTime = readTime;
    }

    public void setSendState(int sendState) {
        this.sendState = sendState;
    }

}
