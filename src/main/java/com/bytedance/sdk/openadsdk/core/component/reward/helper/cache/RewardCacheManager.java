package com.bytedance.sdk.openadsdk.core.component.reward.helper.cache;

import com.bytedance.sdk.openadsdk.core.component.reward.cache.NoRefCache;
import com.bytedance.sdk.openadsdk.core.component.reward.cache.NoRefCacheAlt;
import com.bytedance.sdk.openadsdk.core.component.reward.cache.PhantomRefCache;
import com.bytedance.sdk.openadsdk.core.component.reward.cache.PhantomRefCacheAlt;
import com.bytedance.sdk.openadsdk.core.component.reward.cache.RewardCacheListener;
import com.bytedance.sdk.openadsdk.core.settings2.SettingsStore;

import java.util.HashMap;
import java.util.Map;

/**
 * Picks the reward ad cache that the reward loaders use: full-screen ads go by the primary cache
 * settings, reward ads by the secondary ones. An enabled cache follows the objects that show its
 * ads (PhantomRefCache), a disabled one does not (NoRefCache); a retry dialog's load gets the
 * variant whose cacheAd keeps nothing (the Alt classes). One instance per kind.
 */
public final class RewardCacheManager {
    private static final Map<String, RewardCacheListener> CACHES = new HashMap<>();

    private RewardCacheManager() {
    }

    public static synchronized RewardCacheListener getInstance(boolean isFullScreen, boolean isDialog) {
        boolean tracking = settings(isFullScreen).isEnabled();
        String kind = isFullScreen + "/" + isDialog + "/" + tracking;
        RewardCacheListener cache = CACHES.get(kind);
        if (cache == null) {
            if (tracking) {
                cache = isDialog ? new PhantomRefCacheAlt(isFullScreen) : new PhantomRefCache(isFullScreen);
            } else {
                cache = isDialog ? new NoRefCacheAlt(isFullScreen) : new NoRefCache(isFullScreen);
            }
            CACHES.put(kind, cache);
        }
        return cache;
    }

    /** How many ads a unit of the cache keeps, as the events report it. */
    public static int getCacheSize(boolean isFullScreen) {
        return settings(isFullScreen).getBatchSize();
    }

    /** The cache settings that pick the cache, as the events report them. */
    public static String getCacheKey(boolean isFullScreen) {
        return settings(isFullScreen).toJson();
    }

    private static SettingsStore.LimitConfig settings(boolean isFullScreen) {
        return isFullScreen ? SettingsStore.getPrimarySettings() : SettingsStore.getSecondarySettings();
    }
}
