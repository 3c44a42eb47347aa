/*
 * Fragment progress for one prize: the prize name, a fragmentNumber and the countFragmentNumber
 * total, each read-only.
 */
package com.qq.e.o.minigame.data.model;

public class Fragment {

    private int prizeId;
    private String prizeName;
    private String prizeIcon;
    private int fragmentNumber;
    private int countFragmentNumber;

    public String getPrizeName() {
        return prizeName;
    }

    public int getFragmentNumber() {
        return fragmentNumber;
    }

    public int getCountFragmentNumber() {
        return countFragmentNumber;
    }
}
