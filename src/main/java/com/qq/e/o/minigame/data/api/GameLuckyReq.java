/*
 * Lucky request carrying extraChance, a media user id and an extra string, each set through a
 * setter; any field left unset stays null.
 */
package com.qq.e.o.minigame.data.api;

import com.qq.e.o.data.api.BaseReq;

public class GameLuckyReq extends BaseReq {

    private String extraChance;
    private String mediaUserId;
    private String extra;

    public void setExtraChance(String extraChance) {
        this.extraChance = extraChance;
    }

    public void setMediaUserId(String mediaUserId) {
        this.mediaUserId = mediaUserId;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
