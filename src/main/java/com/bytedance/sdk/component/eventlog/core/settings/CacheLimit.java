package com.bytedance.sdk.component.eventlog.core.settings;

import android.content.Context;

import com.bytedance.sdk.component.event.api.StoreConfig;

/**
 * Which cache tiers a channel uses (a tier is on when the channel gives it a quota) and how many
 * rows one read may take.
 */
public class CacheLimit {
    public static boolean isDefaultEnabled(StoreConfig config) {
        return config.getPrimaryRange() != null;
    }

    public static boolean isSyncEnabled(StoreConfig config) {
        return config.getSecondaryRange() != null;
    }

    public static boolean isSqliteEnabled(StoreConfig config) {
        return config.getCommonRange() != null;
    }

    public static boolean isSqlEnabled(StoreConfig config) {
        return config.getCommonRange() != null;
    }

    public static boolean isTableCacheEnabled(StoreConfig config) {
        return config.getCacheRange() != null;
    }

    public static boolean isBridgeEnabled(StoreConfig config) {
        return config.getBridgeRange() != null;
    }

    public static long getQueryLimit(int max, Context context, StoreConfig config) {
        return max;
    }

    public static long getLimit(int max, Context context, StoreConfig config) {
        return getQueryLimit(max, context, config);
    }
}
