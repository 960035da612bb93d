/*
 * Builds an ordered chain of table-backed stores from a StoreConfig and routes cache operations
 * across it. The constructor adds each store only when its CacheLimit check passes, always in the
 * order default, sync, sqlite, sql, table cache, bridge. submit stamps the entry with the current
 * time and hands it to every store. execute, both query methods and updateEntry walk the chain in
 * that order and stop at the first store that handles the request or returns a non-empty result.
 * Failures during submit are caught and counted as an insert-failure metric instead of being
 * thrown.
 */
package com.bytedance.sdk.component.cache.store;

import android.content.Context;

import com.bytedance.sdk.component.event.api.CacheEntry;
import com.bytedance.sdk.component.event.api.StoreConfig;
import com.bytedance.sdk.component.x.f.it.range.IntRange;
import com.bytedance.sdk.component.log.CacheMetrics;
import com.bytedance.sdk.component.log.LogHelper;
import com.bytedance.sdk.component.eventlog.core.settings.CacheLimit;
import com.bytedance.sdk.component.request.core.loader.QueueHost;
import com.bytedance.sdk.component.cache.db.sqlite.BaseTableStore;
import com.bytedance.sdk.component.report.api.BridgeHost;
import com.bytedance.sdk.component.cache.db.sqlite.DefaultTableStore;
import com.bytedance.sdk.component.cache.db.sqlite.SqlCacheStore;
import com.bytedance.sdk.component.cache.db.sqlite.SqliteCache;
import com.bytedance.sdk.component.eventlog.core.store.db.sqlite.SqliteSyncCache;
import com.bytedance.sdk.component.cache.db.sqlite.SqliteTableCache;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

public class ChainDispatcher implements RequestHandler {
    private DefaultTableStore tableStore;
    private SqliteSyncCache syncing;
    private SqliteCache sqliteCache;
    private SqlCacheStore sqlCacheStore;
    private SqliteTableCache tableCache;
    private BridgeHost bridgeHost;
    private StoreConfig config;
    /**
     * Iteration order of this list is the lookup priority for every read and execute call, so the
     * order of additions in the constructor decides which store answers first.
     */
    private List<BaseTableStore> handlers = new ArrayList<>();

    private IntRange rangeConfig;
    private IntRange primaryConfig;
    private IntRange sqliteConfig;
    private IntRange sqlConfig;
    private IntRange cacheConfig;
    private IntRange bridgeConfig;

    /**
     * The Context is read once from the config and shared by every store; each range field is set
     * only when its store is created, so disabled stores leave their range null.
     */
    public ChainDispatcher(StoreConfig config) {
        this.config = config;
        Context context = config.getContext();
        if (CacheLimit.isDefaultEnabled(config)) {
            rangeConfig = this.config.getPrimaryRange();
            tableStore = new DefaultTableStore(context, rangeConfig, this.config);
            handlers.add(tableStore);
        }
        if (CacheLimit.isSyncEnabled(config)) {
            // The sync store prefers the secondary range and falls back to the common range when
            // none is configured; for example, a null secondary range gives it the same range as
            // the sqlite and sql stores.
            if (this.config.getSecondaryRange() != null) {
                primaryConfig = this.config.getSecondaryRange();
            } else {
                primaryConfig = this.config.getCommonRange();
            }
            syncing = new SqliteSyncCache(context, primaryConfig, this.config);
            handlers.add(syncing);
        }
        if (CacheLimit.isSqliteEnabled(config)) {
            sqliteConfig = this.config.getCommonRange();
            sqliteCache = new  SqliteCache(context, sqliteConfig, this.config);
            handlers.add(sqliteCache);
        }
        if (CacheLimit.isSqlEnabled(config)) {
            sqlConfig = this.config.getCommonRange();
            sqlCacheStore = new SqlCacheStore(context, sqlConfig, this.config);
            handlers.add(sqlCacheStore);
        }
        if (CacheLimit.isTableCacheEnabled(config)) {
            cacheConfig = this.config.getCacheRange();
            tableCache = new SqliteTableCache(context, cacheConfig, this.config);
            handlers.add(tableCache);
        }
        if (CacheLimit.isBridgeEnabled(config)) {
            bridgeConfig = this.config.getBridgeRange();
            bridgeHost = new BridgeHost(context, bridgeConfig, this.config);
            handlers.add(bridgeHost);
        }
    }

    @Override
    public void submit(CacheEntry task, int policyKey) {
        // A null entry is dropped silently, with no metric reported.
        if (task == null) {
            return;
        }
        try {
            // The timestamp is set once before the fan-out, so every store receives the entry with
            // the same time.
            task.setTimestamp(System.currentTimeMillis());
            for (BaseTableStore handler : handlers) {
                handler.enqueue(task);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            CacheMetrics.report(QueueHost.CacheSpec.insertFailure(), 1, config);
        }
    }

    @Override
    public BatchResult execute(int policyKey, List<CacheEntry> batch) {
        LogHelper.debug(decrypt_string.decrypt(new int[]{53590,50,52,21,55,53,62,51,118,62,55,56,50,58,51,4,51,37,35,58,34,118,37,34,55,36,34}), config);
        // With no enabled stores this stays null and null is returned; if no store handles the
        // batch, the last store's unhandled result is returned.
        BatchResult result = null;
        for (BaseTableStore handler : handlers) {
            result = handler.buildResult(policyKey, batch);
            // Each store must return a non-null result here, otherwise the loop throws.
            if (result.isHandled()) {
                break;
            }
        }
        LogHelper.debug(decrypt_string.decrypt(new int[]{16251,31,25,56,26,24,19,30,91,19,26,21,31,23,30,41,30,8,14,23,15,91,30,21,31}), config);
        return result;
    }

    /**
     * Returns the first non-empty overflow list found in chain order, or null when every store
     * returns null or an empty list.
     */
    public List<CacheEntry> query(CacheEntry condition, int policyKey, int limit) {
        for (BaseTableStore handler : handlers) {
            List<CacheEntry> overflow = handler.fetchOverflow(limit, policyKey, condition);
            if (overflow != null && overflow.size() != 0) {
                return overflow;
            }
        }
        return null;
    }

    @Override
    public List<CacheEntry> query(int policyKey, CacheEntry sample, List<String> keys) {
        for (BaseTableStore handler : handlers) {
            // Every store receives the same fixed string argument alongside the caller's keys.
            List<CacheEntry> entries = handler.loadEntries(policyKey, sample, keys, decrypt_string.decrypt(new int[]{5388,104,110}));
            if (entries != null && entries.size() != 0) {
                return entries;
            }
        }
        return null;
    }


    @Override
    public boolean updateEntry(int policyKey, boolean whitelistOnly, String key, CacheEntry actor) {
        for (BaseTableStore handler : handlers) {
            // True as soon as any store reports it holds the key; later stores are not consulted.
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
