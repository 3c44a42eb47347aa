/*
 * Reply carrying the list of challenges beside BaseResp's error code and message.
 */
package com.qq.e.o.minigame.data.api;

import com.qq.e.o.minigame.data.model.Challenge;
import java.util.List;

public class GameChallengeResp extends BaseResp {

    private List<Challenge> challengeList;

    public List<Challenge> getChallengeList() {
        return challengeList;
    }
}
