package com.qq.e.o.minigame.data.model;

import java.util.ArrayList;
import java.util.List;

public class TaskGame {

    private int gameId;
    private String gameName;
    private String gameUrl;
    private String gameSmallIcon;
    private String gameMiddleIcon;
    private int passNumber;
    private int duration;
    private double score;
    private List<Rule> ruleList = new ArrayList<>();

    public int getGameId() {
        return gameId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getGameUrl() {
        return gameUrl;
    }

    public void setGameUrl(String gameUrl) {
        this.gameUrl = gameUrl;
    }

    public String getGameSmallIcon() {
        return gameSmallIcon;
    }

    public void setGameSmallIcon(String gameSmallIcon) {
        this.gameSmallIcon = gameSmallIcon;
    }

    public String getGameMiddleIcon() {
        return gameMiddleIcon;
    }

    public void setGameMiddleIcon(String gameMiddleIcon) {
        this.gameMiddleIcon = gameMiddleIcon;
    }

    public int getPassNumber() {
        return passNumber;
    }

    public void setPassNumber(int passNumber) {
        this.passNumber = passNumber;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public List<Rule> getRuleList() {
        return ruleList;
    }

    public void setRuleList(List<Rule> ruleList) {
        this.ruleList = ruleList;
    }
}
