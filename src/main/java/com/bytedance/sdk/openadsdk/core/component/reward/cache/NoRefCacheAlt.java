/*
 * Works like NoRefCache except in two methods. getCache is a plain loadAd with no lock and no
 * write-back. removeCache is not empty: it posts a saveString of the ad's id under the given key.
 * isNotCached is always true, cacheAd and trackReference do nothing, and preloadAd fills in a
 * missing expiry before posting saveAd.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.cache;

import com.bytedance.sdk.component.thread.NamedRunnable;
import com.bytedance.sdk.openadsdk.core.component.reward.cache2.RewardCache;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.helper.ThreadUtils2;
import com.bytedance.sdk.openadsdk.ad.model.slot.AdSlot;
import com.common.decrypt_string;

public class NoRefCacheAlt
        implements RewardCacheListener
{

    private boolean preload;

    public NoRefCacheAlt(boolean preload) {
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
        // The expiry is recomputed only when it is zero or negative, so an ad that already carries
        // one keeps it when preloaded again.
        if (ac.getExpireTime() <= 0) {
            ac.setExpireTime((System.currentTimeMillis() + RewardCache.getInstance().getCacheLimit()) / 1000L);
        }

        final AdSlot fslot = slot;
        ThreadUtils2.registerCallback(new NamedRunnable(decrypt_string.decrypt(new int[]{27252, 36, 6, 17, 24, 27, 21, 16, 39, 0, 6, 21, 0, 17, 19, 13, 39, 28, 27, 3, 48, 17, 24, 17, 0, 17, 89, 27, 26, 58, 17, 0, 3, 27, 6, 31, 38, 17, 7, 4, 27, 26, 7, 17})) {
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
        // Returns whatever loadAd gives, null on a miss, and leaves the stored ad id untouched.
        return RewardCache.getInstance().loadAd(preload, id);
    }

    @Override
    public void trackReference(String key, AdModel ac, Object obj) {
    }

    @Override
    public void removeCache(final String key, final AdModel ac) {
        // ac is read when the runnable runs, so the ad id it has at that moment is what gets
        // stored under key.
        ThreadUtils2.registerCallback(new NamedRunnable(decrypt_string.decrypt(new int[]{29494, 102, 68, 83, 90, 89, 87, 82, 101, 66, 68, 87, 66, 83, 81, 79, 101, 94, 89, 65, 114, 83, 90, 83, 66, 83, 27, 89, 88, 101, 94, 89, 65})) {
            @Override
            public void run() {
                RewardCache.getInstance().saveString(preload, key, ac.getAdId());
            }
        });
    }
}
