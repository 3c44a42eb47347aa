/*
 * Sign configuration: a list of Sign entries, the count of signed days, and an int isSign flag,
 * each read through a getter.
 */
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

    public int getSignDays() {
        return signDays;
    }

    public int getIsSign() {
        return isSign;
    }
}
