/*
 * Carries the pay URL returned on submit, which PayActivity then posts a form to.
 */
package com.sylefen.saas_reconfiguration.modules.order.bean;

public class OrderPayVo {
    
    /**
     * 支付URL
     */
    public String payUrl;
    
    public String getPayUrl() {
        return payUrl;
    }
    
    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }
}
