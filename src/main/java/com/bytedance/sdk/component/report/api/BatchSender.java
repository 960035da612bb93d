package com.bytedance.sdk.component.report.api;

import com.bytedance.sdk.component.event.api.CacheEntry;

import java.util.List;

/**
 * A channel's own uploader (StoreConfig.getSender); when set, batches go to it instead of the
 * network manager's executor.
 */
public interface BatchSender {
    void send(List<CacheEntry> batch, SensorUtils callback);
}
