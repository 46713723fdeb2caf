/*
 * Holds the password, a timestamp and a nonce, set one by one before the object is turned into
 * JSON and encrypted.
 */
package com.sylefen.saas_reconfiguration.function.encrypt.bean;

/**
 * 加密前的密码信息，转成JSON后整体加密
 */
public class EncryptPassword {

    public String text;// 密码
    public long timestamp;// 时间戳
    public String nonce;// 随机数

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
