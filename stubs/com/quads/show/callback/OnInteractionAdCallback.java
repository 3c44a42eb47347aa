// A stand-in for the quads ad service's interstitial callback (com.quads.show); no real ads.
package com.quads.show.callback;

public interface OnInteractionAdCallback {

    void onAdClicked(String adName);

    void onAdError(String adName, String code, String msg);

    void onAdShow(String adName);
}
