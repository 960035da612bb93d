package com.bytedance.sdk.component.cache.db.sqlite;

import com.bytedance.sdk.component.event.api.CacheEntry;

import java.util.List;

/**
 * What each SQLite table store supplies to BaseTableStore: its entry filter, its reads and its
 * delete.
 */
public interface StoreQueryListener {
    boolean accept(CacheEntry entry);

    List<CacheEntry> load(int max, String condition, int source);

    List<CacheEntry> load(String condition, int source);

    String delete(List<CacheEntry> entries);
}
