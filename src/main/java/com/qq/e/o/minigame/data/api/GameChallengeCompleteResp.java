/*
 * Reply to completing a challenge, with the gold awarded and the resulting gold balance.
 */
package com.qq.e.o.minigame.data.api;

public class GameChallengeCompleteResp extends BaseResp {

    private double rewardGold;
    private double goldNumber;

    public double getRewardGold() {
        return rewardGold;
    }

    public double getGoldNumber() {
        return goldNumber;
    }
}
