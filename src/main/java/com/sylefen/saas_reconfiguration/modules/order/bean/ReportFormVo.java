/*
 * Holds one report form with its summary (creator, department leader, order count, total amount,
 * state) and its handling history. The history nests two levels. handleList holds
 * ReportFormHandleRecordVo entries, and each of those holds ReportFormSyncVo entries in its
 * syncList.
 */
package com.sylefen.saas_reconfiguration.modules.order.bean;

import java.util.List;

public class ReportFormVo {
    
    /**
     * 创建时间
     */
    public long createTime;
    
    /**
     * 创建类型
     */
    public int createType;
    
    /**
     * 创建人
     */
    public String createUserName;
    
    /**
     * 部门主管
     */
    public String deptLeader;
    
    /**
     * 处理进度
     */
    public List<ReportFormHandleRecordVo> handleList;
    
    /**
     * id
     */
    public long id;
    
    /**
     * 订单数量
     */
    public int orderNum;
    
    /**
     * 报废单订单号
     */
    public String reportFormOrder;
    
    /**
     * 状态
     */
    public int state;
    
    /**
     * 状态描述
     */
    public String stateDesc;
    
    /**
     * 总金额
     */
    public String totalAmount;
    
    public long getCreateTime() {
        return createTime;
    }
    
    /**
     * createType and state are bare ints with no constants or checks in this class.
     */
    public int getCreateType() {
        return createType;
    }
    
    public String getCreateUserName() {
        return createUserName;
    }
    
    public String getDeptLeader() {
        return deptLeader;
    }
    
    /**
     * Returns the stored list, which is null until set. Each record's syncList can also be null,
     * so walking the history needs null checks at both levels.
     */
    public List<ReportFormHandleRecordVo> getHandleList() {
        return handleList;
    }
    
    public long getId() {
        return id;
    }
    
    /**
     * orderNum and totalAmount are set separately, and nothing checks that the amount fits the
     * order count.
     */
    public int getOrderNum() {
        return orderNum;
    }
    
    public String getReportFormOrder() {
        return reportFormOrder;
    }
    
    public int getState() {
        return state;
    }
    
    public String getStateDesc() {
        return stateDesc;
    }
    
    /**
     * totalAmount is text, so any sum or comparison needs parsing by the caller.
     */
    public String getTotalAmount() {
        return totalAmount;
    }
    
    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
    
    public void setCreateType(int createType) {
        this.createType = createType;
    }
    
    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }
    
    public void setDeptLeader(String deptLeader) {
        this.deptLeader = deptLeader;
    }
    
    public void setHandleList(List<ReportFormHandleRecordVo> handleList) {
        this.handleList = handleList;
    }
    
    public void setId(long id) {
        this.id = id;
    }
    
    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }
    
    public void setReportFormOrder(String reportFormOrder) {
        this.reportFormOrder = reportFormOrder;
    }
    
    /**
     * Setting state does not update stateDesc; the two stay in step only if the caller sets both.
     */
    public void setState(int state) {
        this.state = state;
    }
    
    public void setStateDesc(String stateDesc) {
        this.stateDesc = stateDesc;
    }
    
    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }
}
