package com.qq.e.o.minigame.data.model;

public class ExchangeRecord {

    private int recordId;
    private String goodsName;
    private int state;
    private String stateName;
    private String createTime;
    private double exchangeGold;
    private String remark;

    public int getRecordId() {
        return recordId;
    }

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public double getExchangeGold() {
        return exchangeGold;
    }

    public void setExchangeGold(double exchangeGold) {
        this.exchangeGold = exchangeGold;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
