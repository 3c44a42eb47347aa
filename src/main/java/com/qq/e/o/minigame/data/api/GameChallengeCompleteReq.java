/*
 * Request marking a challenge done, carrying the challenge id and the score reached, both set
 * through setters.
 */
package com.qq.e.o.minigame.data.api;

import com.qq.e.o.data.api.BaseReq;

public class GameChallengeCompleteReq extends BaseReq {

    private int challengeId;
    private double score;

    public void setChallengeId(int challengeId) {
        this.challengeId = challengeId;
    }

    public void setScore(double score) {
        this.score = score;
    }
}
