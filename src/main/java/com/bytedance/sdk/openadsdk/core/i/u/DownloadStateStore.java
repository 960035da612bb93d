package com.bytedance.sdk.openadsdk.core.i.u;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The download state of each ad's download address, as the template loader's download listener
 * reports it: 1 started, 3 downloading, 2 paused, 4 failed, 5 finished,
 * 6 installed, each with its per cent.
 */
public final class DownloadStateStore {
    private static final Map<String, int[]> STATES = new ConcurrentHashMap<>();

    private DownloadStateStore() {
    }

    public static void update(String url, int status, int percent) {
        if (url != null) {
            STATES.put(url, new int[]{status, percent});
        }
    }
}
