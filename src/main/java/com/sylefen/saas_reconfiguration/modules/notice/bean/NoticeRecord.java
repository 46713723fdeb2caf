/*
 * Getter-only contract for the fields shared by reminder records, so common list code can handle
 * any record type.
 */
package com.sylefen.saas_reconfiguration.modules.notice.bean;

/**
 * 提醒消息记录：任务、班级、报表和通知记录共有的字段
 */
public interface NoticeRecord {

    String getUuid();

    String getTypeName();

    long getSendTime();

    String getMsgTitle();

    String getMsgContent();

    String getMsgTail();

    String getSecondLevelType();
}
