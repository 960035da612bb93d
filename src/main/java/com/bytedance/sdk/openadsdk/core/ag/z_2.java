package com.bytedance.sdk.openadsdk.core.ag;

import com.bytedance.sdk.component.x.f.it.model.CacheItem;

/**
 * Told of each event that the SDK's own log queues, after it is queued (core.t.EventLog looks its one
 * implementation up through ats.AutoService; none is declared in the project).
 */
public interface z_2 {
    void u(String eventName, CacheItem item);
}
