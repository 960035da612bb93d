package com.qq.e.comm.plugin.request;

/**
 * Codes of an ad's state (AdInfo2.getState): READY is the one that lets a
 * reward video show, and 0 (nothing set) is not ready.
 */
public class AdStates {
    public static final int READY = 1;

    public static boolean isReady(int state) {
        return state == READY;
    }
}
