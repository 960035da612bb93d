package com.bytedance.sdk.openadsdk.core.stats.download;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The last download state of each ad's app, by the ad's download key: the state (1 idle, 2
 * paused, 3 downloading, 4 failed, 5 finished, 6 installed) and its percent.
 */
public final class AdDownloadStats {
    private static final Map<String, int[]> STATS = new ConcurrentHashMap<>();

    private AdDownloadStats() {
    }

    public static void recordStat(String downloadKey, int state, int percent) {
        if (downloadKey != null) {
            STATS.put(downloadKey, new int[]{state, percent});
        }
    }
}
