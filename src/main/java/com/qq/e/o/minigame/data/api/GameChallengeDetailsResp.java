package com.qq.e.o.minigame.data.api;

import com.qq.e.o.minigame.data.model.Challenge;

public class GameChallengeDetailsResp extends BaseResp {

    private Challenge challenge;
}
