package com.qq.e.o.minigame.data.api;

public class GameLuckyResp extends BaseResp {

    private double goldNumber;
    private int prizeId;
    private String prizeName;
    private String prizeIcon;
    private int prizeType;
    private int recordId;
    private int fragmentNo;
    private int countFragmentNumber;

    public double getGoldNumber() {
        return goldNumber;
    }

    public void setGoldNumber(double goldNumber) {
        this.goldNumber = goldNumber;
    }

    public int getPrizeId() {
        return prizeId;
    }

    public void setPrizeId(int prizeId) {
        this.prizeId = prizeId;
    }

    public String getPrizeName() {
        return prizeName;
    }

    public void setPrizeName(String prizeName) {
        this.prizeName = prizeName;
    }

    public String getPrizeIcon() {
        return prizeIcon;
    }

    public void setPrizeIcon(String prizeIcon) {
        this.prizeIcon = prizeIcon;
    }

    public int getPrizeType() {
        return prizeType;
    }

    public void setPrizeType(int prizeType) {
        this.prizeType = prizeType;
    }

    public int getRecordId() {
        return recordId;
    }

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }

    public int getFragmentNo() {
        return fragmentNo;
    }

    public void setFragmentNo(int fragmentNo) {
        this.fragmentNo = fragmentNo;
    }

    public int getCountFragmentNumber() {
        return countFragmentNumber;
    }

    public void setCountFragmentNumber(int countFragmentNumber) {
        this.countFragmentNumber = countFragmentNumber;
    }
}
