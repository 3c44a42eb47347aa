package com.qq.e.o.minigame.data.model;

public class Goods {

    private int goodsId;
    private String goodsName;
    private String goodsIcon;
    private double goodsGold;
    private int goodsType;

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsIcon() {
        return goodsIcon;
    }

    public void setGoodsIcon(String goodsIcon) {
        this.goodsIcon = goodsIcon;
    }

    public double getGoodsGold() {
        return goodsGold;
    }

    public void setGoodsGold(double goodsGold) {
        this.goodsGold = goodsGold;
    }

    public int getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(int goodsType) {
        this.goodsType = goodsType;
    }
}
