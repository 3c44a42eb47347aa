package com.qq.e.o.minigame.data.model;

public class Fragment {

    private int prizeId;
    private String prizeName;
    private String prizeIcon;
    private int fragmentNumber;
    private int countFragmentNumber;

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

    public int getFragmentNumber() {
        return fragmentNumber;
    }

    public void setFragmentNumber(int fragmentNumber) {
        this.fragmentNumber = fragmentNumber;
    }

    public int getCountFragmentNumber() {
        return countFragmentNumber;
    }

    public void setCountFragmentNumber(int countFragmentNumber) {
        this.countFragmentNumber = countFragmentNumber;
    }
}
