/*
 * Acts as a RewardCacheListener over the shared RewardCache singleton but tracks no references:
 * isNotCached always answers true, and cacheAd, trackReference and removeCache do nothing. Only
 * preloadAd stores an ad. It first fills in a missing expiry, then posts saveAd through
 * ThreadUtils2.registerCallback. getCache loads by id and, on a hit, writes the ad id back under
 * that same id. Each RewardCache call passes the preload flag given to the constructor.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.cache;

import com.bytedance.sdk.component.thread.NamedRunnable;
import com.bytedance.sdk.openadsdk.core.component.reward.cache2.RewardCache;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.helper.ThreadUtils2;
import com.bytedance.sdk.openadsdk.ad.model.slot.AdSlot;
import com.common.decrypt_string;

public class NoRefCache
        implements RewardCacheListener
{

    private boolean preload;

    public NoRefCache(boolean preload) {
        this.preload = preload;
    }

    @Override
    public boolean isNotCached(String cacheKey) {
        return true;
    }

    @Override
    public void cacheAd(AdSlot slot, AdModel ac) {

    }

    @Override
    public void preloadAd(AdSlot slot, final AdModel ac) {
        // A zero or negative expiry counts as unset. The new value is in seconds when the cache
        // limit is in milliseconds, e.g. (1,700,000,000,000 + 3,600,000) / 1000 = 1,700,003,600.
        if (ac.getExpireTime() <= 0) {
            ac.setExpireTime((System.currentTimeMillis() + RewardCache.getInstance().getCacheLimit()) / 1000L);
        }

        final AdSlot fslot = slot;
        ThreadUtils2.registerCallback(new NamedRunnable(decrypt_string.decrypt(new int[]{40835, 211, 241, 230, 239, 236, 226,
                231, 208, 247, 241, 226, 247, 230, 228, 250, 207, 236, 226, 231, 199, 230, 239, 230, 247, 230, 174, 236,
                237, 205, 230, 247, 244, 236, 241, 232, 209, 230, 240, 243, 236, 237, 240, 230})) {
            @Override
            public void run() {
                RewardCache.getInstance().saveAd(preload, fslot, ac, true);
            }
        });
    }

    /**
     * 清理该 id 的缓存
     */
    @Override
    public void clear(String id) {
        RewardCache.getInstance().removeEntry(preload, id);
    }

    @Override
    public AdModel getCache(String id) {
        // The load and the write-back run under the singleton's monitor, so they act as one step
        // for any other code that locks that instance; a miss returns null and writes nothing.
        synchronized (RewardCache.getInstance()) {
            RewardCache cache = RewardCache.getInstance();
            AdModel ac = RewardCache.getInstance().loadAd(preload, id);
            if (ac != null) {
                cache.saveString(preload, id, ac.getAdId());
            }
            return ac;
        }
    }

    @Override
    public void trackReference(String key, AdModel ac, Object obj) {
    }

    @Override
    public void removeCache(String key, AdModel ac) {
    }
}
