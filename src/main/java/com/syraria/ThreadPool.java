/*
 * Provides two shared, lazily built executors: a scheduled pool for delayed work and a
 * single-thread executor for serial tasks. Each is created at most once, with double-checked
 * locking on a volatile field. Both use one thread factory, whose thread names get a rising
 * counter. Submission errors are swallowed, so callers get null or nothing back, not an exception.
 */
package com.syraria;

import com.common.decrypt_string;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPool {
    public static volatile ScheduledThreadPoolExecutor scheduler;
    public static volatile ExecutorService executor;
    public static final ThreadFactory threadFactory = new ThreadFactory() {
        // A single counter is shared by both executors, so thread numbers are unique across them
        // and start at 1.
        public final AtomicInteger counter = new AtomicInteger(0);
        @Override
        public Thread newThread(Runnable runnable) {
            String name = decrypt_string.decrypt(new int[]{43162,219,224,226,183}) + counter.incrementAndGet();
            return new Thread(runnable, name);
        }
    };

    public static ScheduledThreadPoolExecutor getScheduler() {
        if (scheduler == null) {
            synchronized (ThreadPool.class) {
                if (scheduler == null) {
                    // The core size is held to the range 2 to 4; e.g. 8 processors give 4 and 1
                    // processor gives 2.
                    int poolSize = Math.max(2, Math.min(
                            Runtime.getRuntime().availableProcessors(), 4));
                    scheduler = new ScheduledThreadPoolExecutor(poolSize, threadFactory);
                    scheduler.setKeepAliveTime(3L, TimeUnit.SECONDS);
                    // Core threads also end after 3 idle seconds, so an idle scheduler holds no
                    // threads.
                    scheduler.allowCoreThreadTimeOut(true);
                }
            }
        }
        return scheduler;
    }

    public static Future<?> submitSerial(Runnable task) {
        try {
            if (executor == null) {
                synchronized (ThreadPool.class) {
                    if (executor == null) {
                        // One worker thread runs serial tasks one at a time, in the order they are
                        // submitted.
                        executor = Executors.newSingleThreadExecutor(threadFactory);
                    }
                }
            }
            // The wrapper catches any throwable, so a failing task leaves the Future completed
            // normally; null means submission itself failed.
            return executor.submit(new SafeRunnable(task));
        } catch (Throwable t) {
            t.getMessage();
        }
        return null;
    }

    public static void scheduleDelayed(Runnable r, long delay, TimeUnit timeUnit) {
        try {
            // The runnable goes in unwrapped, so anything it throws stays in the returned
            // ScheduledFuture, which is discarded here.
            getScheduler().schedule(r, delay, timeUnit);
        } catch (Throwable t) {
            t.getMessage();
        }
    }

    /**
     * Runs a delegate, doing nothing if it is null and swallowing any throwable it raises.
     */
    public static class SafeRunnable implements Runnable {
        public final Runnable delegate;

        public SafeRunnable(Runnable task) {
            this.delegate = task;
        }

        @Override
        public final void run() {
            try {
                if (delegate != null) {
                    delegate.run();
                }
            } catch (Throwable uncaught) {
                uncaught.getMessage();
            }
        }
    }
}
