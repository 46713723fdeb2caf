/*
 * One sync entry under a handling record, holding a long timestamp and a description text. Its
 * plain accessors store and return the fields unchanged.
 */
package com.sylefen.saas_reconfiguration.modules.order.bean;

public class ReportFormSyncVo {
    
    /**
     * 创建时间
     */
    public long createTime;
    
    /**
     * 描述
     */
    public String desc;
    
    public long getCreateTime() {
        return createTime;
    }
    
    public String getDesc() {
        return desc;
    }
    
    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
    
    public void setDesc(String desc) {
        this.desc = desc;
    }
}
