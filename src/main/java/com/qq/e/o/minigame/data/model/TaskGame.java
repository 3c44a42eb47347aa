/*
 * The game behind a task: id, name, url, small and middle icons, a pass number, a duration, a
 * score, and the list of Rule entries tied to it.
 */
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
    /**
     * Initialised empty, so a new TaskGame returns an empty rule list instead of null.
     */
    private List<Rule> ruleList = new ArrayList<>();

    public int getGameId() {
        return gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public String getGameUrl() {
        return gameUrl;
    }

    public String getGameSmallIcon() {
        return gameSmallIcon;
    }

    public String getGameMiddleIcon() {
        return gameMiddleIcon;
    }

    public int getPassNumber() {
        return passNumber;
    }

    public int getDuration() {
        return duration;
    }

    public double getScore() {
        return score;
    }

    public List<Rule> getRuleList() {
        return ruleList;
    }
}
