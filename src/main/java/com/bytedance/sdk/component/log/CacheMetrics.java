package com.bytedance.sdk.component.log;

import com.bytedance.sdk.component.event.api.NetworkManager;
import com.bytedance.sdk.component.event.api.StoreConfig;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Adds to an event-log counter while the channel's network manager has stats on.
 */
public class CacheMetrics {
    public static void record(AtomicLong counter, int count, StoreConfig config) {
        NetworkManager manager = config == null ? null : config.getNetworkManager();
        if (counter != null && manager != null && manager.isStatsEnabled()) {
            counter.getAndAdd(count);
        }
    }

    public static void report(AtomicLong counter, int count, StoreConfig config) {
        record(counter, count, config);
    }
}
