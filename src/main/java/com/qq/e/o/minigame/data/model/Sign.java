/*
 * One entry of the sign table: its state and the reward for signing.
 */
package com.qq.e.o.minigame.data.model;

public class Sign {

    private int day;
    private int state;
    private double signReward;

    public int getState() {
        return state;
    }

    public double getSignReward() {
        return signReward;
    }
}
