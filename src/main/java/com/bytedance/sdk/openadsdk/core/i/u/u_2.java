package com.bytedance.sdk.openadsdk.core.i.u;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The download state of each ad's download address, as the template loader's download listener
 * reports it (its callers name it u_2): 1 started, 3 downloading, 2 paused, 4 failed, 5 finished,
 * 6 installed, each with its per cent.
 */
public final class u_2 {
    private static final Map<String, int[]> STATES = new ConcurrentHashMap<>();

    private u_2() {
    }

    public static void u(String url, int status, int percent) {
        if (url != null) {
            STATES.put(url, new int[]{status, percent});
        }
    }
}
