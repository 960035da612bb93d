package com.tencent.turingfd.sdk.ams.au;

import java.util.Map;

public final class Durian {

    private Durian() {
    }

    /** Puts the value and records how long the step took since start under the id. */
    public static void putTimed(Map<String, String> map, String key, String value, long start, int id) {
        map.put(key, value);
        TimingStats.record(id, System.currentTimeMillis() - start);
    }
}
