package com.qq.e.o.minigame.data.api;

import com.qq.e.o.data.api.BaseReq;

public class MissionCompleteReq extends BaseReq {

    private int missionId;
    private int missionReward;
    private String mediaUserId;
    private String extra;

    public int getMissionId() {
        return missionId;
    }

    public void setMissionId(int missionId) {
        this.missionId = missionId;
    }

    public int getMissionReward() {
        return missionReward;
    }

    public void setMissionReward(int missionReward) {
        this.missionReward = missionReward;
    }

    public String getMediaUserId() {
        return mediaUserId;
    }

    public void setMediaUserId(String mediaUserId) {
        this.mediaUserId = mediaUserId;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
