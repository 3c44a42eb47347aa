package com.qq.e.o.minigame.data.api;

public class GameVideoResp extends BaseResp {

    private double rewardGold;
    private double goldNumber;

    public double getRewardGold() {
        return rewardGold;
    }

    public void setRewardGold(double rewardGold) {
        this.rewardGold = rewardGold;
    }

    public double getGoldNumber() {
        return goldNumber;
    }

    public void setGoldNumber(double goldNumber) {
        this.goldNumber = goldNumber;
    }
}
