/*
 * Describes one points entry: its date, its handling type code, its source and its value, with the
 * value kept as text. The accessors pass each field through unchanged.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.bean;

public class StudyScoreDetailVo {

    //积分日期
    public long date;
    //积分处理类型
    public int handleType;
    //积分来源
    public String source;
    //积分值
    public String value;

    public long getDate() {
        return date;
    }

    public int getHandleType() {
        return handleType;
    }

    public String getSource() {
        return source;
    }

    /**
     * Returns text; a caller doing arithmetic must parse it and handle null or non-numeric
     * content.
     */
    public String getValue() {
        return value;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setHandleType(int handleType) {
        this.handleType = handleType;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
