/*
 * Pairs an invoice header code with its text as a serializable value object; both are public
 * strings with getters and setters and stay null until assigned.
 */
package com.sylefen.saas_reconfiguration.modules.project.bean;

import java.io.Serializable;

public class OrderInvoiceHeadVo implements Serializable {

    /**
     * 抬头编码
     */
    public String code;
    /**
     * 抬头内容
     */
    public String invoiceHead;

    public String getCode() {
        return code;
    }

    public String getInvoiceHead() {
        return invoiceHead;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setInvoiceHead(String invoiceHead) {
        this.invoiceHead = invoiceHead;
    }
}
