package com.bytedance.sdk.openadsdk.core.logging;

import android.os.SystemClock;

/**
 * The event logger's start: reading startTime loads the class, which stamps the time (seconds of
 * uptime) from which the logger counts. The settings start reads it so that the stamp is made there.
 */
public final class AdEventLogger {
    public static final int startTime = (int) (SystemClock.elapsedRealtime() / 1000);

    private AdEventLogger() {
    }
}
