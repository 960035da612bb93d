package com.bytedance.sdk.component.request.api;

import com.bytedance.sdk.component.event.api.CacheEntry;

/**
 * The queue behind one event-log channel: takes entries and starts or stops its dispatcher.
 */
public interface RequestLoader {
    void addRequest(CacheEntry entry);

    void preload();

    void release();
}
