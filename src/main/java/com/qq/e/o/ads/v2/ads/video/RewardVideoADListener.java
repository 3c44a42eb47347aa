package com.qq.e.o.ads.v2.ads.video;

/** The calls of a fullscreen video ad's listener, plus the reward. */
public interface RewardVideoADListener extends FullscreenVideoADListener {
    /** The video was watched to its end: the user earns the reward. */
    void onReward();
}
