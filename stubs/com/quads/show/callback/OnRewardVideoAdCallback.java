// A stand-in for the quads ad service's reward video callback (com.quads.show); no real ads.
package com.quads.show.callback;

public interface OnRewardVideoAdCallback {

    void onAdError(String adName, String code, String msg);

    void onAdShow(String adName);

    void onAdClicked(String adName);

    void onRewardVerify(String adName, boolean verified, String rewardName, String rewardAmount);

    void onVideoComplete(String adName);

    void onCloseClicked(String adName);
}
