package com.vivo.unionsdk.activity;

/** Told of the game's activity state (ActivityStateManager's numbers 1 to 7). */
public interface ActivityListener {
    void onStateChanged(int state);
}
