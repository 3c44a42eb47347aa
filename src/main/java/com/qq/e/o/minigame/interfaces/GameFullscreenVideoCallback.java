/*
 * Callback interface for fullscreen video ad events: load, show, click, close and failure.
 */
package com.qq.e.o.minigame.interfaces;

import com.qq.e.o.ads.v2.error.AdError;

public interface GameFullscreenVideoCallback {
    void onADLoaded();
    void onADShow();
    void onClicked();
    void onADClosed();
    void onFailed(int code, AdError error);
}
