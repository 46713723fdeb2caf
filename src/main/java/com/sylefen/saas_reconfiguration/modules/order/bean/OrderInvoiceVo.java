/*
 * Holds one order's invoice data: invoice kind and heading kind as ints, company tax and bank
 * details, mailing receiver, courier tracking, amount and state. Two pairs of int constants name
 * the invoice kinds and heading kinds. No field, getter or setter in this class checks values
 * against them. The accessors only store and return the public fields.
 */
package com.sylefen.saas_reconfiguration.modules.order.bean;

public class OrderInvoiceVo {
    
    /*-------------------------------发票类型 1:普通发票  2:专业发票 -------------------------------*/
    
    public final static int INVOICE_TYPE_NORMAL = 1;
    
    /**
     * These constants are compile-time int values, so code comparing against them gets the number
     * copied in when it is compiled. Changing a value means recompiling that code.
     */
    public final static int INVOICE_TYPE_EXPERT = 2;
    
    /*-------------------------------抬头类型 1:企业  2:个人 -------------------------------*/
    
    public final static int INVOICE_TITLE_TYPE_COMPANY = 1;
    
    /**
     * Values 1 and 2 are reused by the invoice-type pair above, so an int alone does not tell
     * which kind it is. It must be compared against the pair meant for its field.
     */
    public final static int INVOICE_TITLE_TYPE_PERSON = 2;
    
    /*-------------------------------------变量区----------------------------------------------------------*/
    
    public String bank;
    
    /**
     * The bank account, phone numbers and tax number are held as text, so leading zeros and long
     * digit runs survive without numeric overflow.
     */
    public String bankAccount;
    
    public String companyAddress;
    
    public String companyPhone;
    
    /**
     * createTime is a long, and this class does not fix its unit.
     */
    public long createTime;
    
    public String expressCompany;
    
    /**
     * expressCompany and expressNo are independent strings, and nothing requires both to be set
     * together.
     */
    public String expressNo;
    
    public String invoiceHead;
    
    /**
     * invoiceHeadType, invoiceState and invoiceType are 0 until set, which matches neither
     * constant pair.
     */
    public int invoiceHeadType;
    
    public String invoiceSn;
    
    public int invoiceState;
    
    public int invoiceType;
    
    /**
     * 开票总金额
     */
    public String orderMoney;
    
    /**
     * orderSn ties this invoice to an order by number only; no reference to an OrderInfoVo is
     * kept.
     */
    public String orderSn;
    
    public String receiverAddress;
    
    public String receiverPhone;
    
    public String receiverRealName;
    
    public String remark;
    
    public String taxNo;
    
    //----------------------------------------------------getter and setter----------------------------------------------
    
    public String getBank() {
        return bank;
    }
    
    public String getBankAccount() {
        return bankAccount;
    }
    
    public String getCompanyAddress() {
        return companyAddress;
    }
    
    public String getCompanyPhone() {
        return companyPhone;
    }
    
    public long getCreateTime() {
        return createTime;
    }
    
    public String getExpressCompany() {
        return expressCompany;
    }
    
    public String getExpressNo() {
        return expressNo;
    }
    
    public String getInvoiceHead() {
        return invoiceHead;
    }
    
    public int getInvoiceHeadType() {
        return invoiceHeadType;
    }
    
    public String getInvoiceSn() {
        return invoiceSn;
    }
    
    public int getInvoiceState() {
        return invoiceState;
    }
    
    public int getInvoiceType() {
        return invoiceType;
    }
    
    public String getOrderMoney() {
        return orderMoney;
    }
    
    public String getOrderSn() {
        return orderSn;
    }
    
    public String getReceiverAddress() {
        return receiverAddress;
    }
    
    public String getReceiverPhone() {
        return receiverPhone;
    }
    
    public String getReceiverRealName() {
        return receiverRealName;
    }
    
    public String getRemark() {
        return remark;
    }
    
    public String getTaxNo() {
        return taxNo;
    }
    
    public void setBank(String bank) {
        this.bank = bank;
    }
    
    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }
    
    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }
    
    public void setCompanyPhone(String companyPhone) {
        this.companyPhone = companyPhone;
    }
    
    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
    
    public void setExpressCompany(String expressCompany) {
        this.expressCompany = expressCompany;
    }
    
    public void setExpressNo(String expressNo) {
        this.expressNo = expressNo;
    }
    
    public void setInvoiceHead(String invoiceHead) {
        this.invoiceHead = invoiceHead;
    }
    
    public void setInvoiceHeadType(int invoiceHeadType) {
        this.invoiceHeadType = invoiceHeadType;
    }
    
    public void setInvoiceSn(String invoiceSn) {
        this.invoiceSn = invoiceSn;
    }
    
    public void setInvoiceState(int invoiceState) {
        this.invoiceState = invoiceState;
    }
    
    /**
     * Any int is stored as given, including values other than INVOICE_TYPE_NORMAL and
     * INVOICE_TYPE_EXPERT.
     */
    public void setInvoiceType(int invoiceType) {
        this.invoiceType = invoiceType;
    }
    
    public void setOrderMoney(String orderMoney) {
        this.orderMoney = orderMoney;
    }
    
    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }
    
    public void setReceiverAddress(String receiverAddress) {
        this.receiverAddress = receiverAddress;
    }
    
    public void setReceiverPhone(String receiverPhone) {
        this.receiverPhone = receiverPhone;
    }
    
    public void setReceiverRealName(String receiverRealName) {
        this.receiverRealName = receiverRealName;
    }
    
    public void setRemark(String remark) {
        this.remark = remark;
    }
    
    public void setTaxNo(String taxNo) {
        this.taxNo = taxNo;
    }
}
