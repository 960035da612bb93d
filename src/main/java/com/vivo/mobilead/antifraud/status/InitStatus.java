package com.vivo.mobilead.antifraud.status;

/**
 * Whether the antifraud module finished starting; the server id request waits for it.
 */
public class InitStatus {

    private static volatile boolean ready;

    public static boolean isReady() {
        return ready;
    }

    public static void setReady(boolean isReady) {
        ready = isReady;
    }
}
