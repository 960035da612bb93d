package com.bytedance.sdk.openadsdk.core.component.reward.cache;

import com.bytedance.sdk.openadsdk.ad.model.slot.AdSlot;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;

/**
 * What the reward loaders ask of a reward ad cache: whether a key is cached, keeping a loaded or
 * preloaded ad for its slot, taking it back by id, dropping it, and following the object that
 * shows an ad so that its entry is settled once that object is gone.
 */
public interface RewardCacheListener {
    boolean isNotCached(String cacheKey);

    void cacheAd(AdSlot slot, AdModel ad);

    void preloadAd(AdSlot slot, AdModel ad);

    void clear(String id);

    AdModel getCache(String id);

    void trackReference(String key, AdModel ad, Object obj);

    void removeCache(String key, AdModel ad);
}
