/*
 * Same phantom-reference tracking as PhantomRefCache, with one difference: cacheAd is empty, so
 * ads enter RewardCache here only through preloadAd, which skips slots carrying a payload.
 * trackReference links a tracked object, through refQueue and refMap, to a key and ad id. clear
 * turns collected entries into saveStringWithFlag writes with false before removing and expiring
 * the requested id, and getCache writes true for each hit. removeCache posts a plain saveString of
 * the ad id.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.cache;

import android.text.TextUtils;

import com.bytedance.sdk.component.thread.NamedRunnable;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.component.reward.cache2.RewardCache;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.helper.ThreadUtils2;
import com.bytedance.sdk.openadsdk.ad.model.slot.AdSlot;
import com.common.decrypt_string;

import java.lang.ref.PhantomReference;
import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.util.HashMap;

public class PhantomRefCacheAlt
        implements RewardCacheListener
{

    /**
     * Keyed by the PhantomReference itself, which stays strongly reachable through this map and so
     * can still be enqueued.
     */
    HashMap<Object, PendingRefAlt> refMap = new HashMap<>();
    ReferenceQueue<Object> refQueue = new ReferenceQueue<>();
    private boolean preload;


    public PhantomRefCacheAlt(boolean preload) {
        this.preload = preload;
    }

    @Override
    public boolean isNotCached(String cacheKey) {
        RewardCache c = RewardCache.getInstance();

        // A key that RewardCache already holds is reported as cached, so this returns false for
        // it.
        return !c.hasEntry(preload, cacheKey);
    }

    @Override
    public void cacheAd(AdSlot slot, AdModel ac) {

    }

    @Override
    public void preloadAd(AdSlot slot, final AdModel ac) {
        if (!TextUtils.isEmpty(slot.getPayload())) {
            return;
        }

        // e.g. a current time of 1,700,000,000,000 ms and a 600,000 ms limit give an expiry of
        // 1,700,000,600 seconds.
        if (ac.getExpireTime() <= 0) {
            ac.setExpireTime((System.currentTimeMillis() + RewardCache.getInstance().getCacheLimit()) / 1000L);
        }

        final AdSlot fslot = slot;
        ThreadUtils2.registerCallback(new NamedRunnable(decrypt_string.decrypt(new int[]{30098, 194, 224, 247, 254, 253, 243, 246, 193, 230, 224, 243, 230, 247, 245, 235, 192, 247, 241, 253, 228, 247, 224, 235, 191, 253, 252, 220, 247, 230, 229, 253, 224, 249, 192, 247, 225, 226, 253, 252, 225, 247})) {
            @Override
            public void run() {
                RewardCache.getInstance().saveAd(preload, fslot, ac, true);
            }
        });
    }

    /**
     * 处理已被回收的引用，并清理该 id 的缓存
     */
    @Override
    public void clear(String id) {
        // Each clear first handles every reference enqueued so far, whatever its key, and only
        // then deals with id itself.
        Reference item = refQueue.poll();
        while (item != null) {
            PendingRefAlt ref = refMap.get(item);
            // A polled reference with no map entry is skipped rather than causing a failure.
            if (ref != null) {
                RewardCache.getInstance().saveStringWithFlag(preload, ref.key, ref.value, false);
            }
            item = refQueue.poll();
        }

        RewardCache cache = RewardCache.getInstance();
        cache.removeEntry(preload, id);
        cache.expireEntry(preload, id);
    }

    @Override
    public AdModel getCache(String id) {
        // The singleton's lock is held across loadAd and the flagged write, so the two act as one
        // step toward other code that locks it.
        synchronized (RewardCache.getInstance()) {
            RewardCache cache = RewardCache.getInstance();
            AdModel ac = RewardCache.getInstance().loadAd(preload, id);
            if (ac != null) {
                cache.saveStringWithFlag(preload, id, ac.getAdId(), true);
            }
            return ac;
        }
    }

    /**
     * 跟踪 obj 的回收，回收后在 clear 中更新对应的缓存
     */
    @Override
    public void trackReference(final String key, final AdModel ac, final Object obj) {
        ThreadUtils2.registerCallback(new NamedRunnable(decrypt_string.decrypt(new int[]{2950, 214, 244, 227, 234, 233, 231, 226, 213, 242, 244, 231, 242, 227, 225, 255, 212, 227, 229, 233, 240, 227, 244, 255, 171, 233, 232, 202, 233, 231, 226})) {
            @Override
            public void run() {
                // Only ads with a non-zero track flag are registered.
                if (ac.getRefTrackFlag() != 0) {
                    PhantomReference reference = new PhantomReference(obj, refQueue);
                    String message = key + decrypt_string.decrypt(new int[]{50868, 80312, 193, 193, 221, 208, 80302}) + ac.getAdId()
                            + decrypt_string.decrypt(new int[]{43658, 170, 253, 235, 254, 233, 226, 227, 228, 237});
                    LogUtils.log(decrypt_string.decrypt(new int[]{34849, 108, 68, 85, 64, 98, 64, 66, 73, 68, 116, 85, 72, 77, 82}), message);
                    // The entry keeps the ad id read at this point, which clear later writes back
                    // with flag false.
                    refMap.put(reference, new PendingRefAlt(key, ac.getAdId()));
                }
            }
        });
    }

    /**
     * Pairs the cache key with the ad id captured at tracking time.
     */
    private static class PendingRefAlt {
        String key;
        String value;

        public PendingRefAlt(String id, String value) {
            this.key = id;
            this.value = value;
        }
    }

    @Override
    public void removeCache(final String key, final AdModel ac) {
        ThreadUtils2.registerCallback(new NamedRunnable(decrypt_string.decrypt(new int[]{41118, 206, 236, 251, 242, 241, 255, 250, 205, 234, 236, 255, 234, 251, 249, 231, 204, 251, 253, 241, 232, 251, 236, 231, 179, 241, 240, 205, 246, 241, 233})) {
            @Override
            public void run() {
                RewardCache.getInstance().saveString(preload, key, ac.getAdId());
            }
        });
    }


}
