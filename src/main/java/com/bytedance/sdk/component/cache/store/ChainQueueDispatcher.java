/*
 * Builds an ordered chain of queue-backed stores from a StoreConfig and routes cache operations
 * through it, mirroring the table-based dispatcher. Each store is added only when its CacheLimit
 * check passes, in the order memory, image, ad, local, video, network, and all of them share the
 * same fallback queue. submit offers the entry to every store, while execute, query and
 * updateEntry stop at the first store that handles the request or returns a non-empty result.
 */
package com.bytedance.sdk.component.cache.store;

import com.bytedance.sdk.component.event.api.CacheEntry;
import com.bytedance.sdk.component.event.api.StoreConfig;
import com.bytedance.sdk.component.x.f.it.range.IntRange;
import com.bytedance.sdk.component.eventlog.core.settings.CacheLimit;
import com.bytedance.sdk.component.cache.store.policy.AdStore;
import com.bytedance.sdk.component.cache.store.policy.BaseQueueStore;
import com.bytedance.sdk.component.cache.store.policy.ImageStore;
import com.bytedance.sdk.component.cache.store.policy.LocalStore;
import com.bytedance.sdk.component.cache.store.policy.MemoryStore;
import com.bytedance.sdk.component.cache.store.policy.NetworkStore;
import com.bytedance.sdk.component.cache.store.policy.VideoStore;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;

public class ChainQueueDispatcher implements RequestHandler {
    private List<BaseQueueStore> handlers = new ArrayList<>();

    /**
     * The same fallback queue instance is passed to every store created here.
     */
    public ChainQueueDispatcher(Queue<String> fallback, StoreConfig cfg) {
        if (CacheLimit.isDefaultEnabled(cfg)) {
            handlers.add(new MemoryStore(cfg.getPrimaryRange(), fallback, cfg));
        }
        if (CacheLimit.isSyncEnabled(cfg)) {
            cfg.getCommonRange();
            // Uses the secondary range when configured, else the common range; a null secondary
            // range gives this store the same range as the ad and local stores.
            IntRange config = cfg.getSecondaryRange() != null ? cfg.getSecondaryRange() : cfg.getCommonRange();
            handlers.add(new ImageStore(config, fallback, cfg));
        }
        if (CacheLimit.isSqliteEnabled(cfg)) {
            handlers.add(new AdStore(cfg.getCommonRange(), fallback, cfg));
        }
        if (CacheLimit.isSqlEnabled(cfg)) {
            handlers.add(new LocalStore(cfg.getCommonRange(), fallback, cfg));
        }
        if (CacheLimit.isTableCacheEnabled(cfg)) {
            handlers.add(new VideoStore(cfg.getCacheRange(), fallback, cfg));
        }
        if (CacheLimit.isBridgeEnabled(cfg)) {
            handlers.add(new NetworkStore(cfg.getBridgeRange(), fallback, cfg));
        }
    }


    @Override
    public void submit(CacheEntry task, int policyKey) {
        // Each store decides on its own whether to accept the entry; there is no null check,
        // timestamp or exception handling here, so a throwing store stops the fan-out and
        // propagates to the caller.
        for (BaseQueueStore handler : handlers) {
            handler.offerIfAccepted(task);
        }
    }

    @Override
    public BatchResult execute(int policyKey, List<CacheEntry> batch) {
        // Stays null when no store is enabled; if none handles the batch, the last store's
        // unhandled result is returned.
        BatchResult result = null;
        for (BaseQueueStore handler : handlers) {
            result = handler.storeAll(policyKey, batch);
            if (result.isHandled()) {
                break;
            }
        }
        return result;
    }

    @Override
    public List<CacheEntry> query(int policyKey, CacheEntry sample, List<String> keys) {
        for (BaseQueueStore handler : handlers) {
            // Returns the first non-empty list in chain order, or null when all stores come back
            // null or empty.
            List<CacheEntry> entries = handler.loadEntries(policyKey, sample, keys, decrypt_string.decrypt(new int[]{40779,44,46,63}));
            if (entries != null && entries.size() != 0) {
                return entries;
            }
        }
        return null;
    }

    @Override
    public boolean updateEntry(int policyKey, boolean whitelistOnly, String key, CacheEntry actor) {
        for (BaseQueueStore handler : handlers) {
            // Returns true at the first store reporting the key; later stores are skipped.
            if (handler.containsEntry(policyKey, key, actor)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public List<CacheEntry> query(int policyKey, CacheEntry actor, String direction) {
        // This lookup always returns null.
        return null;
    }
}
