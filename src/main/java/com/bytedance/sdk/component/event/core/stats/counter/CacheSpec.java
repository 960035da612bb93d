package com.bytedance.sdk.component.event.core.stats.counter;

import java.util.concurrent.atomic.AtomicLong;

/**
 * The event log's counters: each getter returns one live counter that CacheMetrics and
 * ReportUtils add to.
 */
public class CacheSpec {
    private static final AtomicLong delayCount = new AtomicLong();
    private static final AtomicLong delayTotal = new AtomicLong();
    private static final AtomicLong processedCount = new AtomicLong();
    private static final AtomicLong latencyCount = new AtomicLong();
    private static final AtomicLong latencyTotal = new AtomicLong();
    private static final AtomicLong taggedCounter = new AtomicLong();
    private static final AtomicLong successTime = new AtomicLong();
    private static final AtomicLong successRequests = new AtomicLong();
    private static final AtomicLong successEvents = new AtomicLong();
    private static final AtomicLong sentEvents = new AtomicLong();
    private static final AtomicLong networkErrorEvents = new AtomicLong();
    private static final AtomicLong failedEvents = new AtomicLong();
    private static final AtomicLong failureTime = new AtomicLong();
    private static final AtomicLong failedRequests = new AtomicLong();
    private static final AtomicLong insertFailure = new AtomicLong();
    private static final AtomicLong deleteEvent = new AtomicLong();
    private static final AtomicLong deleteStale = new AtomicLong();
    private static final AtomicLong retryStarted = new AtomicLong();
    private static final AtomicLong loopError = new AtomicLong();
    private static final AtomicLong shutdown = new AtomicLong();
    private static final AtomicLong taskReceived = new AtomicLong();
    private static final AtomicLong busySkip = new AtomicLong();
    private static final AtomicLong waitNotified = new AtomicLong();
    private static final AtomicLong started = new AtomicLong();
    private static final AtomicLong failed = new AtomicLong();
    private static final AtomicLong succeeded = new AtomicLong();

    public static AtomicLong getDelayCount() { return delayCount; }
    public static AtomicLong getDelayTotal() { return delayTotal; }
    public static AtomicLong getProcessedCount() { return processedCount; }
    public static AtomicLong getTaggedCounter() { return taggedCounter; }
    public static AtomicLong getSuccessTime() { return successTime; }
    public static AtomicLong getSuccessRequests() { return successRequests; }
    public static AtomicLong getSuccessEvents() { return successEvents; }
    public static AtomicLong getSentEvents() { return sentEvents; }
    public static AtomicLong getNetworkErrorEvents() { return networkErrorEvents; }
    public static AtomicLong getFailedEvents() { return failedEvents; }
    public static AtomicLong getFailureTime() { return failureTime; }
    public static AtomicLong getFailedRequests() { return failedRequests; }
    public static AtomicLong insertFailure() { return insertFailure; }
    public static AtomicLong deleteEvent() { return deleteEvent; }
    /** Rows removed because their value was empty. */
    public static AtomicLong getType() { return deleteStale; }
    public static AtomicLong retryStarted() { return retryStarted; }
    public static AtomicLong loopError() { return loopError; }
    public static AtomicLong shutdown() { return shutdown; }
    public static AtomicLong taskReceived() { return taskReceived; }
    public static AtomicLong busySkip() { return busySkip; }
    public static AtomicLong waitNotified() { return waitNotified; }
    public static AtomicLong getStarted() { return started; }
    public static AtomicLong getFailed() { return failed; }
    public static AtomicLong getSucceeded() { return succeeded; }

    /** Adds one latency sample: entry age in ms at load time. */
    public static void addLatency(long latency) {
        latencyTotal.getAndAdd(latency);
        latencyCount.incrementAndGet();
    }
}
