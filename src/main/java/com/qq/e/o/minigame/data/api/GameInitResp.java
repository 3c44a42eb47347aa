/*
 * Init response giving a user id, a phone string and a gold balance kept as a double, so
 * fractional amounts are kept.
 */
package com.qq.e.o.minigame.data.api;

public class GameInitResp extends BaseResp {

    private String userId;
    private String phone;
    private double goldNumber;

    public String getUserId() {
        return userId;
    }

    public String getPhone() {
        return phone;
    }

    public double getGoldNumber() {
        return goldNumber;
    }
}
