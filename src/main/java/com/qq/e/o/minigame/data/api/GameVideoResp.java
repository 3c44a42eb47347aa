package com.qq.e.o.minigame.data.api;

public class GameVideoResp extends BaseResp {

    private double rewardGold;
    private double goldNumber;
}
