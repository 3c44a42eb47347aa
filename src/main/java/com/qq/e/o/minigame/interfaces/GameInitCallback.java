package com.qq.e.o.minigame.interfaces;

/**
 * Result of HXGameSDK.initGameList: the home list as JSON, or why it failed.
 */
public interface GameInitCallback {
    void onSuccess(String json);

    void onFailed(String msg);
}
