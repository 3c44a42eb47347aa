package com.qq.e.o.minigame.data.api;

import com.qq.e.o.minigame.data.model.Sign;
import java.util.List;

public class GameSignConfigResp extends BaseResp {

    private List<Sign> signList;
    private int signDays;
    private int isSign;
    private double goldNumber;

    public List<Sign> getSignList() {
        return signList;
    }

    public void setSignList(List<Sign> signList) {
        this.signList = signList;
    }

    public int getSignDays() {
        return signDays;
    }

    public void setSignDays(int signDays) {
        this.signDays = signDays;
    }

    public int getIsSign() {
        return isSign;
    }

    public void setIsSign(int isSign) {
        this.isSign = isSign;
    }

    public double getGoldNumber() {
        return goldNumber;
    }

    public void setGoldNumber(double goldNumber) {
        this.goldNumber = goldNumber;
    }
}
