/*
 * Reply to binding a phone, giving the user id and gold balance beside BaseResp's fields.
 */
package com.qq.e.o.minigame.data.api;

public class GameBindPhoneResp extends BaseResp {

    private String userId;
    private String phone;
    private double goldNumber;

    public String getUserId() {
        return userId;
    }

    public double getGoldNumber() {
        return goldNumber;
    }
}
