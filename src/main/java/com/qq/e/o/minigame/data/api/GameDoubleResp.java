/*
 * Reply to doubling a reward, with the gold added and the new balance.
 */
package com.qq.e.o.minigame.data.api;

public class GameDoubleResp extends BaseResp {

    private double doubleGold;
    private double goldNumber;

    public double getDoubleGold() {
        return doubleGold;
    }

    public double getGoldNumber() {
        return goldNumber;
    }
}
