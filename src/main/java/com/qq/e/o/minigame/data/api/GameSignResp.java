/*
 * Sign result giving the reward granted and the new gold balance, both as doubles.
 */
package com.qq.e.o.minigame.data.api;

public class GameSignResp extends BaseResp {

    private double signReward;
    private int signDays;
    private double goldNumber;

    public double getSignReward() {
        return signReward;
    }

    public double getGoldNumber() {
        return goldNumber;
    }
}
