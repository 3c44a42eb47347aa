/*
 * One line of coin history: a description, the amount as a double, and the creation time kept as a
 * string.
 */
package com.qq.e.o.minigame.data.model;

public class CoinRecord {

    private String coinDesc;
    private double coinNumber;
    private String createTime;

    public String getCoinDesc() {
        return coinDesc;
    }

    public double getCoinNumber() {
        return coinNumber;
    }

    public String getCreateTime() {
        return createTime;
    }
}
