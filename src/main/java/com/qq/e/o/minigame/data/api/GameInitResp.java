package com.qq.e.o.minigame.data.api;

public class GameInitResp extends BaseResp {

    private String userId;
    private String phone;
    private double goldNumber;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public double getGoldNumber() {
        return goldNumber;
    }

    public void setGoldNumber(double goldNumber) {
        this.goldNumber = goldNumber;
    }
}
