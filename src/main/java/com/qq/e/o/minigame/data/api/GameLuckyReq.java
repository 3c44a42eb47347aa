package com.qq.e.o.minigame.data.api;

import com.qq.e.o.data.api.BaseReq;

public class GameLuckyReq extends BaseReq {

    private String extraChance;
    private String mediaUserId;
    private String extra;

    public String getExtraChance() {
        return extraChance;
    }

    public void setExtraChance(String extraChance) {
        this.extraChance = extraChance;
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
