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
    private List<Prize> prizeList;
    private List<Fragment> fragmentList;
    private List<Winning> winningList;
    private double goldNumber;

    public int getSingleConsumeGold() {
        return singleConsumeGold;
    }

    public void setSingleConsumeGold(int singleConsumeGold) {
        this.singleConsumeGold = singleConsumeGold;
    }

    public int getDailyJoinNumber() {
        return dailyJoinNumber;
    }

    public void setDailyJoinNumber(int dailyJoinNumber) {
        this.dailyJoinNumber = dailyJoinNumber;
    }

    public int getDailyJoinRemainNumber() {
        return dailyJoinRemainNumber;
    }

    public void setDailyJoinRemainNumber(int dailyJoinRemainNumber) {
        this.dailyJoinRemainNumber = dailyJoinRemainNumber;
    }

    public String getPrizeRule() {
        return prizeRule;
    }

    public void setPrizeRule(String prizeRule) {
        this.prizeRule = prizeRule;
    }

    public List<Prize> getPrizeList() {
        return prizeList;
    }

    public void setPrizeList(List<Prize> prizeList) {
        this.prizeList = prizeList;
    }

    public List<Fragment> getFragmentList() {
        return fragmentList;
    }

    public void setFragmentList(List<Fragment> fragmentList) {
        this.fragmentList = fragmentList;
    }

    public List<Winning> getWinningList() {
        return winningList;
    }

    public void setWinningList(List<Winning> winningList) {
        this.winningList = winningList;
    }

    public double getGoldNumber() {
        return goldNumber;
    }

    public void setGoldNumber(double goldNumber) {
        this.goldNumber = goldNumber;
    }
}
