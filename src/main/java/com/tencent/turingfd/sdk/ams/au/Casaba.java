package com.tencent.turingfd.sdk.ams.au;

import java.util.concurrent.TimeUnit;

/** How often initialize checks the stored device id: at most once an hour. */
public final class Casaba {
    public static final long minInterval = TimeUnit.HOURS.toMillis(1L);
    public static int mode = 0;

    private Casaba() {
    }
}
