package com.qq.e.o.ads.v2.ads.video;

import com.qq.e.o.ads.v2.error.AdError;

public interface RewardVideoADListener {
    void onSuccess(int adIndex);

    /** A preloadAD() ad is ready: isPreloaded() is true and showAD(Activity) shows it. */
    void onPreload();

    void onFailed(int adIndex, AdError error);

    void onADLoad();

    void onVideoCached();

    void onADShow();

    void onADExpose();

    /** The video was watched to its end: the user earns the reward. */
    void onReward();

    void onVideoComplete();

    void onADClicked();

    void onADClosed();

    void onSkippedVideo();
}
