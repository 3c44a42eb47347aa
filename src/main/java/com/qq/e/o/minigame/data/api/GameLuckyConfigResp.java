/*
 * Lucky configuration response: the gold a single go consumes, the daily join count and how many
 * remain, a prize rule text, and lists of Prize, Fragment and Winning entries.
 */
package com.qq.e.o.minigame.data.api;

import com.qq.e.o.minigame.data.model.Fragment;
import com.qq.e.o.minigame.data.model.Prize;
import com.qq.e.o.minigame.data.model.Winning;
import java.util.List;

public class GameLuckyConfigResp extends BaseResp {

    private int singleConsumeGold;
    private int dailyJoinNumber;
    private int dailyJoinRemainNumber;
    private String prizeRule;
    /**
     * Getters return the fields themselves, so any of these three lists is null while never set.
     */
    private List<Prize> prizeList;
    private List<Fragment> fragmentList;
    private List<Winning> winningList;
    private double goldNumber;

    public int getSingleConsumeGold() {
        return singleConsumeGold;
    }

    public int getDailyJoinNumber() {
        return dailyJoinNumber;
    }

    public int getDailyJoinRemainNumber() {
        return dailyJoinRemainNumber;
    }

    public String getPrizeRule() {
        return prizeRule;
    }

    public List<Prize> getPrizeList() {
        return prizeList;
    }

    public List<Fragment> getFragmentList() {
        return fragmentList;
    }

    public List<Winning> getWinningList() {
        return winningList;
    }
}
