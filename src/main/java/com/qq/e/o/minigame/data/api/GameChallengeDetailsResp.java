package com.qq.e.o.minigame.data.api;

import com.qq.e.o.minigame.data.model.Challenge;

public class GameChallengeDetailsResp extends BaseResp {

    private Challenge challenge;

    public Challenge getChallenge() {
        return challenge;
    }

    public void setChallenge(Challenge challenge) {
        this.challenge = challenge;
    }
}
