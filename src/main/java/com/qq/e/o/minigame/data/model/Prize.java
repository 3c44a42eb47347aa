/*
 * One prize entry with id, name, icon and its value as a double, each read through a getter.
 */
package com.qq.e.o.minigame.data.model;

public class Prize {

    private int prizeId;
    private String prizeName;
    private String prizeIcon;
    private double prizeValue;
    private int prizeType;

    public int getPrizeId() {
        return prizeId;
    }

    public String getPrizeName() {
        return prizeName;
    }

    public String getPrizeIcon() {
        return prizeIcon;
    }

    public double getPrizeValue() {
        return prizeValue;
    }
}
