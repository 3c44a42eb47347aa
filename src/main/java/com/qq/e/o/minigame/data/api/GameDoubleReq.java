/*
 * Request to double a reward. It carries the scene code, the gold amount, the rule id, the media's
 * user id and an extra string, each written through its setter; no field is checked here.
 */
package com.qq.e.o.minigame.data.api;

import com.qq.e.o.data.api.BaseReq;

public class GameDoubleReq extends BaseReq {

    private int scene;
    private double gold;
    private int ruleId;
    private String mediaUserId;
    private String extra;

    public void setScene(int scene) {
        this.scene = scene;
    }

    public void setGold(double gold) {
        this.gold = gold;
    }

    public void setRuleId(int ruleId) {
        this.ruleId = ruleId;
    }

    public void setMediaUserId(String mediaUserId) {
        this.mediaUserId = mediaUserId;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
