/*
 * Holds four process-wide executors whose threads carry fixed names: a cached pool, a
 * single-thread scheduler and two single-thread executors. On each single-thread executor, tasks
 * run one at a time in submit order, so a slow task delays the ones queued after it. The two
 * public shared fields point to the same executors as the private ones.
 */
package com.qq.ads.comm.plugin.util;

import com.common.decrypt_string;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;

public class ThreadPools {
    /**
     * The cached pool creates a thread whenever no idle one is free and reuses idle threads, so
     * its size follows the load.
     */
    private static final ExecutorService cachedThreadPool = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            return new Thread(runnable, decrypt_string.decrypt(new int[]{27674, 93, 94, 78, 69, 83, 85, 69, 78, 82, 72, 95, 91, 94}));
        }
    });
    /**
     * Delayed and periodic tasks all share one thread, so a long task pushes back the tasks
     * scheduled after it.
     */
    private static final ScheduledExecutorService scheduledPool = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            return new Thread(runnable, decrypt_string.decrypt(new int[]{50738, 117, 118, 102, 109, 97, 113, 122, 119, 118, 103, 126, 119, 96, 109, 102, 122, 96, 119, 115, 118}));
        }
    });
    /**
     * These are the same objects as the private fields above, not separate pools.
     */
    public static final ExecutorService sharedCachedPool = cachedThreadPool;
    public static final ScheduledExecutorService sharedScheduledPool = scheduledPool;
    public static final ExecutorService secondarySingleThreadPool = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            return new Thread(runnable, decrypt_string.decrypt(new int[]{28258, 37, 38, 54, 61, 46, 45, 35, 38, 61, 35, 38, 61, 54, 42, 48, 39, 35, 38}));
        }
    });
    /**
     * This is a separate thread from secondarySingleThreadPool, so a slow task on one does not
     * block the other.
     */
    public static final ExecutorService singleThreadPool = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            return new Thread(runnable, decrypt_string.decrypt(new int[]{24740, 227, 224, 240, 251, 247, 237, 234, 227, 232, 225, 251, 240, 236, 246, 225, 229, 224}));
        }
    });
}
