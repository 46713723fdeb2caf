/*
 * Parsed from the order detail response during PayActivity's polling, which reads only payState: 1
 * or 2 polls again, 3 is success and any other value is an error.
 */
package com.sylefen.saas_reconfiguration.modules.order.bean;

/**
 * 查询支付结果对象
 */
public class OrderPayResultVo {
    
    /**
     * 订单Sn
     */
    public String orderSn;
    
    /**
     * 支付状态
     */
    public int payState;
    
    public String getOrderSn() {
        return orderSn;
    }
    
    public int getPayState() {
        return payState;
    }
    
    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }
    
    public void setPayState(int payState) {
        this.payState = payState;
    }
}
