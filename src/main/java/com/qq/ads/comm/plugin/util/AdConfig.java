package com.qq.ads.comm.plugin.util;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The image decoding settings that SdkInitializer.startSdk switches on: whether AVIF images are
 * decoded (BitmapLoader), and decode times reported. AVIF decoding is turned off for the process
 * after three failures in a row; a success starts the count again.
 */
public class AdConfig {
    private static final AdConfig INSTANCE = new AdConfig();
    private static final int MAX_FAILURES = 3;
    private volatile boolean enabled;
    private final AtomicInteger failures = new AtomicInteger();

    public static AdConfig getInstance() {
        return INSTANCE;
    }

    public void init(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isAvifEnabled() {
        return enabled;
    }

    public boolean isAvifDisabled() {
        return failures.get() >= MAX_FAILURES;
    }

    public void reportFailure() {
        failures.incrementAndGet();
    }

    public void reportSuccess() {
        failures.set(0);
    }

    public boolean isReportEnabled() {
        return enabled;
    }

    public boolean isGifReportEnabled() {
        return enabled;
    }
}
