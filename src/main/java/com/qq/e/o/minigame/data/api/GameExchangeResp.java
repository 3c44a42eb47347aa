/*
 * Reply to an exchange, with the remaining gold balance.
 */
package com.qq.e.o.minigame.data.api;

public class GameExchangeResp extends BaseResp {

    private double goldNumber;

    public double getGoldNumber() {
        return goldNumber;
    }
}
