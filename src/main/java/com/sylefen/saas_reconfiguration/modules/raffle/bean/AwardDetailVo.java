/*
 * One raffle prize as parsed from a response: its name, small image address and numeric type,
 * exposed only through getters.
 */
package com.sylefen.saas_reconfiguration.modules.raffle.bean;

/**
 * 抽奖奖品
 * A type of 3 is shown as no prize by RaffleResultDialog.
 */
public class AwardDetailVo {

    public String productName;// 奖品名称
    public String productSmallImg;// 奖品小图
    public int type;// 奖品类型

    public String getProductName() {
        return productName;
    }

    public String getProductSmallImg() {
        return productSmallImg;
    }

    public int getType() {
        return type;
    }
}
