/*
 * Request claiming a daily task's reward. It carries the rule id, the gold to credit, the media's
 * user id and a free-form extra string, each written through its own setter.
 */
package com.qq.e.o.minigame.data.api;

import com.qq.e.o.data.api.BaseReq;

public class GameDailyCompleteReq extends BaseReq {

    private int ruleId;
    private double rewardGold;
    private String mediaUserId;
    private String extra;

    public void setRuleId(int ruleId) {
        this.ruleId = ruleId;
    }

    public void setRewardGold(double rewardGold) {
        this.rewardGold = rewardGold;
    }

    public void setMediaUserId(String mediaUserId) {
        this.mediaUserId = mediaUserId;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
