package com.tencent.turingfd.sdk.ams.au;

/** When the SDK was loaded, and its start state (0: started). */
public final class StartupTimer {
    public static final long startTime = System.currentTimeMillis();
    public static int state = 0;

    private StartupTimer() {
    }
}
