/*
 * Request for one challenge's details, keyed by challengeId.
 */
package com.qq.e.o.minigame.data.api;

import com.qq.e.o.data.api.BaseReq;

public class GameChallengeDetailsReq extends BaseReq {

    private int challengeId;
}
