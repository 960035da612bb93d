package com.bytedance.sdk.component.cache.store;

import com.bytedance.sdk.component.event.api.CacheEntry;

import java.util.List;

/**
 * One store of a chain (a memory queue or an SQLite table): loads entries, tells whether it holds
 * enough for an upload and whether it holds any.
 */
public abstract class BaseStore {
    public abstract List<CacheEntry> loadEntries(int state, CacheEntry entry, List<String> pendingKeys, String caller);

    public abstract boolean containsEntry(int state, String logTag, CacheEntry entry);

    public abstract boolean hasItems(String logTag);
}
