/*
 * Holds one invoice title string in a serializable object; the public field and its getter and
 * setter read and write the same value.
 */
package com.sylefen.saas_reconfiguration.modules.project.bean;

import java.io.Serializable;

public class AppsInvoiceVo implements Serializable {

    /**
     * 发票抬头
     */
    public String invoiceName;

    public String getInvoiceName() {
        return invoiceName;
    }

    public void setInvoiceName(String invoiceName) {
        this.invoiceName = invoiceName;
    }
}
