package com.bytedance.sdk.openadsdk.core.stats;

import android.os.SystemClock;

/**
 * Marks when the SDK's stats start and from which scene (the settings start passes 3); only the
 * first start counts.
 */
public final class StatsReporter {
    private static volatile int scene;
    private static volatile long startTime = -1;

    private StatsReporter() {
    }

    public static synchronized void start(int startScene) {
        if (startTime >= 0) {
            return;
        }
        scene = startScene;
        startTime = SystemClock.elapsedRealtime();
    }
}
