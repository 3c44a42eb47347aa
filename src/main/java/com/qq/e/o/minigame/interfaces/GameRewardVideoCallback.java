/*
 * Callback interface for reward video ad events: load, show, failure, reward, close and click.
 */
package com.qq.e.o.minigame.interfaces;

import com.qq.e.o.ads.v2.error.AdError;

public interface GameRewardVideoCallback {
    void onADLoaded();
    void onADShow();
    void onFailed(int code, AdError error);
    void onReward();
    void onADClosed();
    void onClicked();
}
