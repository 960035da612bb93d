package com.bytedance.sdk.component.x.f.retry;

import java.util.List;

/**
 * Where tracking records wait between attempts.
 */
public interface RecordStore {
    List<CacheRecord> loadAll();

    void insert(CacheRecord item);

    void update(CacheRecord item);

    void delete(CacheRecord item);
}
