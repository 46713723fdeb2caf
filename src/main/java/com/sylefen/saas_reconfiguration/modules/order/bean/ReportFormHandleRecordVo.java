/*
 * Holds one handling record of a report form: creator and time, text, state description and tip, a
 * done flag, and the sync entries recorded under it. Plain accessors store and return the fields
 * unchanged.
 */
package com.sylefen.saas_reconfiguration.modules.order.bean;

import java.util.List;

public class ReportFormHandleRecordVo {
    
    /**
     * 内容
     */
    public String content;
    
    /**
     * 创建时间
     */
    public long createTime;
    
    /**
     * 创建人
     */
    public String createUserName;
    
    /**
     * id
     */
    public long id;
    
    /**
     * 是否已处理
     */
    public int isDone;
    
    /**
     * 状态描述
     */
    public String stateDesc;
    
    /**
     * 状态描述提示
     */
    public String stateDescTip;
    
    /**
     * 同步记录
     */
    public List<ReportFormSyncVo> syncList;
    
    public String getContent() {
        return content;
    }
    
    public long getCreateTime() {
        return createTime;
    }
    
    public String getCreateUserName() {
        return createUserName;
    }
    
    public long getId() {
        return id;
    }
    
    /**
     * isDone is an int with no constants here, and this class does not say which values mean done.
     */
    public int getIsDone() {
        return isDone;
    }
    
    public String getStateDesc() {
        return stateDesc;
    }
    
    public String getStateDescTip() {
        return stateDescTip;
    }
    
    /**
     * Returns the stored list object itself, so changes made through it affect this record; the
     * field is null until set.
     */
    public List<ReportFormSyncVo> getSyncList() {
        return syncList;
    }
    
    public void setContent(String content) {
        this.content = content;
    }
    
    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
    
    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }
    
    public void setId(long id) {
        this.id = id;
    }
    
    public void setIsDone(int isDone) {
        this.isDone = isDone;
    }
    
    public void setStateDesc(String stateDesc) {
        this.stateDesc = stateDesc;
    }
    
    public void setStateDescTip(String stateDescTip) {
        this.stateDescTip = stateDescTip;
    }
    
    /**
     * Stores the caller's list reference, not a copy.
     */
    public void setSyncList(List<ReportFormSyncVo> syncList) {
        this.syncList = syncList;
    }
}
