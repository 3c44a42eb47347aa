/*
 * Reports a mission as complete: the mission id and reward, both ints, plus a media user id and an
 * extra string, each filled through a setter before the request is sent.
 */
package com.qq.e.o.minigame.data.api;

import com.qq.e.o.data.api.BaseReq;

public class MissionCompleteReq extends BaseReq {

    private int missionId;
    private int missionReward;
    private String mediaUserId;
    private String extra;

    public void setMissionId(int missionId) {
        this.missionId = missionId;
    }

    public void setMissionReward(int missionReward) {
        this.missionReward = missionReward;
    }

    public void setMediaUserId(String mediaUserId) {
        this.mediaUserId = mediaUserId;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
