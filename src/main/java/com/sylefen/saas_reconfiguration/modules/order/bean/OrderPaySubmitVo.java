/*
 * Request body for the payment submit. PayActivity fills it with client "android", the order
 * number and pay type "unionpay", and the response carries the pay URL.
 */
package com.sylefen.saas_reconfiguration.modules.order.bean;

public class OrderPaySubmitVo {
    
    /**
     * 端
     */
    public String client;
    
    /**
     * 订单SN
     */
    public String orderSn;
    
    /**
     * 支付类型
     */
    public String payType;
    
    public String getClient() {
        return client;
    }
    
    public String getOrderSn() {
        return orderSn;
    }
    
    public String getPayType() {
        return payType;
    }
    
    public void setClient(String client) {
        this.client = client;
    }
    
    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }
    
    public void setPayType(String payType) {
        this.payType = payType;
    }
}
