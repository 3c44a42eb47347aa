// A stand-in for the quads ad service's interactive ad callback (com.quads.show); no real ads.
package com.quads.show.callback;

public interface OnHudongAdCallBack {

    void OnSuccess(String positionId);

    void OnError(int code, String message);
}
