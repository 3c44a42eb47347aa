package com.qq.e.o.minigame.interfaces;

/**
 * The host's callback for the game centre.
 */
public interface GameInfoCallback {
    /** The game list (the home fragment) has closed. */
    void onGameListClose();
}
