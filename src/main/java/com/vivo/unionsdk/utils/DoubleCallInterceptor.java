package com.vivo.unionsdk.utils;

import java.util.HashMap;
import java.util.Map;

/** Drops a second call of the same method within a short window (double taps, re-entrant calls). */
public class DoubleCallInterceptor {

    private static final long WINDOW_MILLIS = 500;
    private static final Map<String, Long> LAST_CALLS = new HashMap<>();

    /** True when the method was called less than the window ago, so this call is to be dropped. */
    public static synchronized boolean intercept(String method) {
        long now = android.os.SystemClock.elapsedRealtime();
        Long last = LAST_CALLS.put(method, now);
        return last != null && now - last < WINDOW_MILLIS;
    }
}
