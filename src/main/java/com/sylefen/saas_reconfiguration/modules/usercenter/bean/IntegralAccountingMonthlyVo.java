/*
 * Pairs a month with an amount, both kept as text exactly as set; no parsing, validation or
 * arithmetic happens here.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.bean;

public class IntegralAccountingMonthlyVo {

    //金额
    public String amount;
    //月
    public String month;

    public String getAmount() {
        return amount;
    }

    public String getMonth() {
        return month;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setMonth(String month) {
        this.month = month;
    }

}
