/*
 * One challenge from the challenge list: a game's id, name, icon, url and gjs string, a target
 * score, a reward, and an int state. hxgca passes the url, id, gjs and icon to
 * HXGameWebActivity.actionStart and reads state 0 as playable, 1 as claimable and anything else as
 * claimed.
 */
package com.qq.e.o.minigame.data.model;

public class Challenge {

    private int challengeId;
    private int gameId;
    private String gameName;
    private String gameIcon;
    private String gameUrl;
    private String gjs;
    private double targetScore;
    private double reward;
    private int state;

    public int getChallengeId() {
        return challengeId;
    }

    public int getGameId() {
        return gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public String getGameIcon() {
        return gameIcon;
    }

    public String getGameUrl() {
        return gameUrl;
    }

    public String getGjs() {
        return gjs;
    }

    public double getTargetScore() {
        return targetScore;
    }

    public double getReward() {
        return reward;
    }

    public int getState() {
        return state;
    }
}
