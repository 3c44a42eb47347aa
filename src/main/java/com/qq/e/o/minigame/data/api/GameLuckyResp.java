/*
 * Lucky result: the new gold balance, the prize's id, icon and type, a record id, and a fragment
 * number with the fragment total, each read-only.
 */
package com.qq.e.o.minigame.data.api;

public class GameLuckyResp extends BaseResp {

    private double goldNumber;
    private int prizeId;
    private String prizeName;
    private String prizeIcon;
    private int prizeType;
    /**
     * Same name and int type as the recordId that GameLuckyExchangeReq sets.
     */
    private int recordId;
    private int fragmentNo;
    private int countFragmentNumber;

    public double getGoldNumber() {
        return goldNumber;
    }

    public int getPrizeId() {
        return prizeId;
    }

    public String getPrizeIcon() {
        return prizeIcon;
    }

    public int getPrizeType() {
        return prizeType;
    }

    public int getRecordId() {
        return recordId;
    }

    public int getFragmentNo() {
        return fragmentNo;
    }

    public int getCountFragmentNumber() {
        return countFragmentNumber;
    }
}
