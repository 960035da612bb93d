package com.qq.e.ads.cfg;

/**
 * The host app's choice whether the ad SDK runs its download service in a process of its own.
 * Off unless the host sets it before the SDK starts.
 */
public class MultiProcessFlag {
    private static volatile boolean multiProcess;

    public static void setMultiProcess(boolean value) {
        multiProcess = value;
    }

    public static boolean isMultiProcess() {
        return multiProcess;
    }
}
