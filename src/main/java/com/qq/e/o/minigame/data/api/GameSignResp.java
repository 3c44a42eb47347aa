package com.qq.e.o.minigame.data.api;

public class GameSignResp extends BaseResp {

    private double signReward;
    private int signDays;
    private double goldNumber;

    public double getSignReward() {
        return signReward;
    }

    public void setSignReward(double signReward) {
        this.signReward = signReward;
    }

    public int getSignDays() {
        return signDays;
    }

    public void setSignDays(int signDays) {
        this.signDays = signDays;
    }

    public double getGoldNumber() {
        return goldNumber;
    }

    public void setGoldNumber(double goldNumber) {
        this.goldNumber = goldNumber;
    }
}
