package com.bytedance.sdk.component.cache.store;

import com.bytedance.sdk.component.event.api.CacheEntry;

import java.util.List;

/**
 * A cache tier of the event log: takes entries, hands out batches, tells whether enough waits to
 * upload, and settles a batch by its upload status.
 */
public interface RequestHandler {
    void submit(CacheEntry entry, int state);

    BatchResult execute(int status, List<CacheEntry> batch);

    List<CacheEntry> query(int state, CacheEntry entry, String reason);

    List<CacheEntry> query(int state, CacheEntry entry, List<String> pendingKeys);

    boolean updateEntry(int state, boolean blocked, String reason, CacheEntry entry);
}
