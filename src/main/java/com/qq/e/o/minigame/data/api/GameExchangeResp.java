package com.qq.e.o.minigame.data.api;

public class GameExchangeResp extends BaseResp {

    private double goldNumber;

    public double getGoldNumber() {
        return goldNumber;
    }

    public void setGoldNumber(double goldNumber) {
        this.goldNumber = goldNumber;
    }
}
