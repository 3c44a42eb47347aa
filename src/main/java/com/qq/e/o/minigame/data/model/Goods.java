/*
 * One item of the exchange store: id, name, icon, gold price as a double, and goodsType, which
 * hxgpa compares with GOODS_PHONE and GOODS_ADDRESS to choose the exchange dialog.
 */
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

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsIcon() {
        return goodsIcon;
    }

    public double getGoodsGold() {
        return goodsGold;
    }

    public int getGoodsType() {
        return goodsType;
    }
}
