/*
 * Implements RewardCacheListener over the RewardCache singleton and also watches objects through
 * phantom references, so their cache records can be updated after garbage collection. preloadAd
 * and cacheAd behave the same: they skip slots with a payload, set a missing expiry and post
 * saveAd. trackReference registers an object against refQueue and maps its reference to a key and
 * ad id. A later clear drains the queue and writes those pairs with flag false, while getCache
 * writes a hit's ad id with flag true. Collected objects therefore show up in the cache only when
 * clear is next called.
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

public class PhantomRefCache
        implements RewardCacheListener
{

    /**
     * Maps each PhantomReference created in trackReference to its key and ad id. Holding the
     * reference here keeps the reference object reachable, which a phantom reference needs in
     * order to be enqueued at all.
     */
    HashMap<Object, PendingRef> refMap = new HashMap<>();
    /**
     * Receives a reference once its tracked object becomes phantom reachable; only clear polls it.
     */
    ReferenceQueue<Object> refQueue = new ReferenceQueue<>();
    private boolean preload;


    public PhantomRefCache(boolean preload) {
        this.preload = preload;
    }

    @Override
    public boolean isNotCached(String cacheKey) {
        RewardCache c = RewardCache.getInstance();

        // True exactly when RewardCache holds no entry for the key under this preload flag.
        return !c.hasEntry(preload, cacheKey);
    }

    @Override
    public void preloadAd(AdSlot slot, final AdModel ac) {
        // TextUtils.isEmpty treats null and "" alike, so only slots with a null or empty payload
        // get saved.
        if (!TextUtils.isEmpty(slot.getPayload())) {
            return;
        }

        if (ac.getExpireTime() <= 0) {
            ac.setExpireTime((System.currentTimeMillis() + RewardCache.getInstance().getCacheLimit()) / 1000L);
        }

        final AdSlot fslot = slot;
        ThreadUtils2.registerCallback(new NamedRunnable(decrypt_string.decrypt(new int[]{16962, 18, 48, 39, 46, 45, 35, 38,
                17, 54, 48, 35, 54, 39, 37, 59, 16, 39, 33, 45, 52, 39, 48, 59, 111, 45, 44, 12, 39, 54, 53, 45, 48, 41,
                16, 39, 49, 50, 45, 44, 49, 39})) {
            @Override
            public void run() {
                RewardCache.getInstance().saveAd(preload, fslot, ac, true);
            }
        });
    }

    @Override
    public void cacheAd(AdSlot slot, final AdModel ac) {
        if (!TextUtils.isEmpty(slot.getPayload())) {
            return;
        }

        if (ac.getExpireTime() <= 0) {
            ac.setExpireTime((System.currentTimeMillis() + RewardCache.getInstance().getCacheLimit()) / 1000L);
        }
        final AdSlot fslot = slot;

        ThreadUtils2.registerCallback(new NamedRunnable(decrypt_string.decrypt(new int[]{41126, 246, 212, 195, 202, 201, 199,
                194, 245, 210, 212, 199, 210, 195, 193, 223, 244, 195, 197, 201, 208, 195, 212, 223, 139, 201, 200, 232,
                195, 210, 209, 201, 212, 205, 244, 195, 213, 214, 201, 200, 213, 195})) {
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
        // poll never blocks, so the loop handles only references already enqueued and stops at the
        // first null; with nothing collected it does nothing.
        Reference item = refQueue.poll();
        while (item != null) {
            PendingRef ref = refMap.get(item);
            if (ref != null) {
                 RewardCache.getInstance().saveStringWithFlag(preload, ref.key, ref.value, false);
            }
            item = refQueue.poll();
        }

        // This runs after draining, so any drained write for this id happens before its entry is
        // removed and expired.
        RewardCache cache = RewardCache.getInstance();
        cache.removeEntry(preload, id);
        cache.expireEntry(preload, id);
    }

    @Override
    public AdModel getCache(String id) {
        synchronized (RewardCache.getInstance()) {
            RewardCache cache = RewardCache.getInstance();
            AdModel ac = RewardCache.getInstance().loadAd(preload, id);
            if (ac != null) {
                // This true flag is the counterpart of the false flag that clear writes for
                // collected objects.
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
        ThreadUtils2.registerCallback(new NamedRunnable(decrypt_string.decrypt(new int[]{49457, 97, 67, 84, 93, 94, 80, 85,
                98, 69, 67, 80, 69, 84, 86, 72, 99, 84, 82, 94, 71, 84, 67, 72, 28, 94, 95, 125, 94, 80, 85})) {
            @Override
            public void run() {
                // A zero track flag skips tracking entirely, so no reference is created and clear
                // has nothing to process for this ad.
                if (ac.getRefTrackFlag() != 0) {
                    PhantomReference reference = new PhantomReference(obj, refQueue);
                    String message = key + decrypt_string.decrypt(new int[]{42837, 88153, 32, 32, 60, 49, 88143}) + ac.getAdId()
                            + decrypt_string.decrypt(new int[]{1708, 140, 219, 205, 216, 207, 196, 197, 194, 203});
                    LogUtils.log(decrypt_string.decrypt(new int[]{34263, 154, 178, 163, 182, 148, 182, 180, 191, 178, 130, 163,
                            190, 187, 164}), message);
                    refMap.put(reference, new PendingRef(key, ac.getAdId()));
                }
            }
        });
    }

    @Override
    public void removeCache(final String key, final AdModel ac) {
        ThreadUtils2.registerCallback(new NamedRunnable(decrypt_string.decrypt(new int[]{57051, 139, 169, 190, 183, 180, 186,
                191, 136, 175, 169, 186, 175, 190, 188, 162, 137, 190, 184, 180, 173, 190, 169, 162, 246, 180, 181, 136,
                179, 180, 172})) {
            @Override
            public void run() {
                RewardCache.getInstance().saveString(preload, key, ac.getAdId());
            }
        });
    }

    /**
     * Holds the cache key and the ad id to rewrite once the tracked object is collected.
     */
    private static class PendingRef {
        String key;
        String value;

        public PendingRef(String id, String value) {
            this.key = id;
            this.value = value;
        }
    }
}
