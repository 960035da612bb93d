package com.tencent.turingfd.sdk.ams.au;

import java.util.HashMap;
import java.util.Map;

/** How long, in ms, each numbered collection step of the current request took. */
public final class TimingStats {
    public static final Map<Integer, Long> timings = new HashMap<>();

    private TimingStats() {
    }

    public static void record(int id, long millis) {
        synchronized (timings) {
            timings.put(id, millis);
        }
    }
}
