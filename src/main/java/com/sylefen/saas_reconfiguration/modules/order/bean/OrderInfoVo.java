/*
 * Holds one order's descriptive fields, its int states, its payment details and its timestamps.
 * Fields are public and can also be reached through getters and setters. These store and return
 * values unchanged, with no checks or conversion. Any int state or text that the caller or parser
 * supplies is kept exactly as given.
 */
package com.sylefen.saas_reconfiguration.modules.order.bean;

public class OrderInfoVo {
    
    /**
     * 创建时间
     */
    public long createTime;
    
    /**
     * 订单作废原因
     */
    public String invalidReason;
    
    /**
     * 发票状态
     */
    public int invoiceState;
    
    /**
     * 操作状态
     */
    public int operationState;
    
    /**
     * 名称
     */
    public String orderName;
    
    /**
     * 订单编号
     */
    public String orderSn;
    
    /**
     * 支付过期时间(秒)
     */
    public long payExpireSecond;
    
    /**
     * 支付过期时间
     */
    public long payExpireTime;
    
    /**
     * 支付金额
     */
    public String payMoney;
    
    /**
     * 支付状态
     */
    public int payState;
    
    /**
     * 支付完成时间
     */
    public long payTime;
    
    /**
     * 支付方式名称
     */
    public String payTypeName;
    
    /**
     * 商品类型名称
     */
    public String productsTypeName;
    
    /**
     * 报废申请状态
     */
    public int reportState;
    
    /**
     * 用户ID
     */
    public long userId;
    
    /**
     * 用户名称
     */
    public String userName;
    
    // ----------------------------------------------getter and setter-------------------------------------------------
    
    public long getCreateTime() {
        return createTime;
    }
    
    /**
     * invalidReason is plain text with no link to any state field here, and nothing clears it when
     * a state changes.
     */
    public String getInvalidReason() {
        return invalidReason;
    }
    
    /**
     * invoiceState, operationState and reportState have no constants or range checks in this
     * class. Their values are whatever the caller or parser sets, and they are 0 until then.
     */
    public int getInvoiceState() {
        return invoiceState;
    }
    
    public int getOperationState() {
        return operationState;
    }
    
    public String getOrderName() {
        return orderName;
    }
    
    public String getOrderSn() {
        return orderSn;
    }
    
    /**
     * payExpireSecond and payExpireTime are separate longs. Nothing here derives one from the
     * other, so both must be set to keep them consistent.
     */
    public long getPayExpireSecond() {
        return payExpireSecond;
    }
    
    public long getPayExpireTime() {
        return payExpireTime;
    }
    
    /**
     * payMoney is text, not a number, so the amount keeps its received formatting and any
     * arithmetic needs parsing by the caller.
     */
    public String getPayMoney() {
        return payMoney;
    }
    
    public int getPayState() {
        return payState;
    }
    
    public long getPayTime() {
        return payTime;
    }
    
    public String getPayTypeName() {
        return payTypeName;
    }
    
    public String getProductsTypeName() {
        return productsTypeName;
    }
    
    public int getReportState() {
        return reportState;
    }
    
    /**
     * userId is a long, so ids beyond the int range fit without overflow.
     */
    public long getUserId() {
        return userId;
    }
    
    public String getUserName() {
        return userName;
    }
    
    /**
     * Setters overwrite the field directly, with no validation and no notification of the change.
     */
    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
    
    public void setInvalidReason(String invalidReason) {
        this.invalidReason = invalidReason;
    }
    
    public void setInvoiceState(int invoiceState) {
        this.invoiceState = invoiceState;
    }
    
    public void setOperationState(int operationState) {
        this.operationState = operationState;
    }
    
    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }
    
    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }
    
    public void setPayExpireSecond(long payExpireSecond) {
        this.payExpireSecond = payExpireSecond;
    }
    
    public void setPayExpireTime(long payExpireTime) {
        this.payExpireTime = payExpireTime;
    }
    
    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }
    
    public void setPayState(int payState) {
        this.payState = payState;
    }
    
    public void setPayTime(long payTime) {
        this.payTime = payTime;
    }
    
    public void setPayTypeName(String payTypeName) {
        this.payTypeName = payTypeName;
    }
    
    public void setProductsTypeName(String productsTypeName) {
        this.productsTypeName = productsTypeName;
    }
    
    public void setReportState(int reportState) {
        this.reportState = reportState;
    }
    
    public void setUserId(long userId) {
        this.userId = userId;
    }
    
    public void setUserName(String userName) {
        this.userName = userName;
    }
}
