// A stand-in for the quads ad service's banner callback (com.quads.show); no real ads.
package com.quads.show.callback;

public interface OnSimpleAdCallback {

    void onAdError(String adName, String code, String msg);

    void onAdShow(String adName);

    void onAdClicked(String adName);
}
