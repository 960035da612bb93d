package com.bytedance.sdk.component.event.api;

/**
 * The host's batching of the event log: how many held entries make a batch, and how long (ms)
 * held entries wait before they are sent anyway.
 */
public interface BatchConfig {
    int getBatchSize();

    long getBatchDelay();
}
