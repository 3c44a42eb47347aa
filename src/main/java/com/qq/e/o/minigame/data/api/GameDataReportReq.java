/*
 * Play data sent for one game: the game id, the pass number, the score, the duration and the
 * number of videos watched, each set through its setter. The score is a double while the other
 * values are ints, so any fractional duration must be rounded before it is set.
 */
package com.qq.e.o.minigame.data.api;

import com.qq.e.o.data.api.BaseReq;

public class GameDataReportReq extends BaseReq {

    private int gameId;
    private int passNumber;
    private double score;
    private int duration;
    private int watchVideoNumber;

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public void setPassNumber(int passNumber) {
        this.passNumber = passNumber;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setWatchVideoNumber(int watchVideoNumber) {
        this.watchVideoNumber = watchVideoNumber;
    }
}
