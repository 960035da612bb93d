package com.vivo.unionsdk.utils;

import android.os.SystemClock;

/** Guards against repeated taps. */
public class UIUtils {

    private static final long FAST_CLICK_MILLIS = 500;
    private static long lastClick;

    /** True when called again less than half a second after the last call. */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = lastClick != 0 && now - lastClick < FAST_CLICK_MILLIS;
        lastClick = now;
        return fast;
    }
}
