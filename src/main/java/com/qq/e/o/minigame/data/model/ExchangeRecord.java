/*
 * One exchange record: goods name, the gold exchanged, creation time, a remark, and a state given
 * both as an int code and as a ready-made stateName, so display needs no mapping from code to
 * text.
 */
package com.qq.e.o.minigame.data.model;

public class ExchangeRecord {

    private int recordId;
    private String goodsName;
    private int state;
    private String stateName;
    private String createTime;
    private double exchangeGold;
    private String remark;

    public String getGoodsName() {
        return goodsName;
    }

    public int getState() {
        return state;
    }

    public String getStateName() {
        return stateName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public double getExchangeGold() {
        return exchangeGold;
    }

    public String getRemark() {
        return remark;
    }
}
