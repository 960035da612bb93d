package com.bytedance.sdk.component.eventlog.core.store.db.sqlite;

import android.content.Context;

import com.bytedance.sdk.component.cache.db.sqlite.SqliteCache;
import com.bytedance.sdk.component.event.api.CacheEntry;
import com.bytedance.sdk.component.event.api.StoreConfig;
import com.bytedance.sdk.component.log.ReportUtils;
import com.bytedance.sdk.component.x.f.it.range.IntRange;

/**
 * The SQLite tier of the sync queue (ImageStore): type 3, priority 2 entries, kept in the entry
 * table like SqliteCache.
 */
public class SqliteSyncCache extends SqliteCache {
    public SqliteSyncCache(Context context, IntRange range, StoreConfig config) {
        super(context, range, config);
    }

    @Override
    public boolean accept(CacheEntry entry) {
        return ReportUtils.isKindThreeTwo(entry);
    }
}
