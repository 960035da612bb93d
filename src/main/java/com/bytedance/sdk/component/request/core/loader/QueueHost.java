package com.bytedance.sdk.component.request.core.loader;

import android.os.Handler;

import com.bytedance.sdk.component.event.api.CacheEntry;
import com.bytedance.sdk.component.event.api.StoreConfig;
import com.bytedance.sdk.component.request.api.RequestLoader;
import com.bytedance.sdk.component.request.dispatch.TaskDispatcher;

import java.util.concurrent.PriorityBlockingQueue;

/**
 * The queue behind one event-log channel: holds the entries waiting for the dispatcher thread,
 * starts that thread on demand, and carries the upload state (blocked after a 509, syncing after
 * a failed send) that the dispatcher and the RetryScheduler share.
 */
public class QueueHost implements RequestLoader {
    /** The event log's counters, under the name the dispatcher uses. */
    public static class CacheSpec extends com.bytedance.sdk.component.event.core.stats.counter.CacheSpec {
    }

    /** Dispatcher threads running, and entries waiting at the last addRequest, over all channels. */
    public static volatile int runningCount;
    public static volatile int waitingCount;
    public volatile boolean blocked;
    public volatile boolean syncing;
    private final StoreConfig config;
    // Lower priority values first; a RetryTask (priority 0) goes ahead of the entries.
    private final PriorityBlockingQueue<CacheEntry> pending =
            new PriorityBlockingQueue<>(16, (a, b) -> Byte.compare(a.getPriority(), b.getPriority()));
    private volatile TaskDispatcher dispatcher;
    private volatile Handler handler;

    public QueueHost(StoreConfig config) {
        this.config = config;
    }

    public TaskDispatcher getDispatcher() {
        return dispatcher;
    }

    public PriorityBlockingQueue<CacheEntry> getPending() {
        return pending;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    private synchronized TaskDispatcher startDispatcher() {
        if (dispatcher == null || !dispatcher.isAlive()) {
            dispatcher = new TaskDispatcher(pending, config, this);
            dispatcher.start();
            runningCount++;
        }
        return dispatcher;
    }

    public void restartDispatcher(String name) {
        startDispatcher();
    }

    /** The dispatcher stopped after its idle polls: its thread ends; the next entry starts one. */
    public synchronized void onDispatcherStopped() {
        if (dispatcher != null) {
            dispatcher.quitSafely();
            dispatcher = null;
            runningCount--;
        }
    }

    @Override
    public void addRequest(CacheEntry entry) {
        startDispatcher().enqueue(entry, false);
        waitingCount = pending.size();
    }

    /** Starts the dispatcher and asks it to send what the stores hold. */
    @Override
    public void preload() {
        startDispatcher();
        Handler h = handler;
        if (h != null) {
            h.sendEmptyMessage(2);
        }
    }

    @Override
    public synchronized void release() {
        if (dispatcher != null) {
            dispatcher.setRunning(false);
            dispatcher.quitSafely();
            dispatcher = null;
            runningCount--;
        }
    }
}
