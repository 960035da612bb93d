/*
 * Creates threads named by the prefix, a fixed separator and a per-factory counter, wrapping each
 * runnable in a NamedThread. When daemon is false, each thread is forced to be non-daemon with
 * priority 5. A true flag only skips that reset and does not make the thread a daemon.
 */
package com.ss.android.socialbase.downloader.executor;

import com.bytedance.sdk.component.thread.pool.NamedThread;
import com.common.decrypt_string;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class NamedThreadFactory implements ThreadFactory {
    private final AtomicInteger counter = new AtomicInteger();
    private final String namePrefix;
    private final boolean daemon;

    public NamedThreadFactory(String namePrefix, boolean daemon) {
        this.namePrefix = namePrefix;
        this.daemon = daemon;
    }

    public NamedThreadFactory(String namePrefix) {
        this(namePrefix, false);
    }

    @Override
    public Thread newThread(Runnable r) {
        // incrementAndGet makes the first thread's suffix 1, the next 2, and so on. The numbering
        // is unique per factory instance only.
        int id = counter.incrementAndGet();
        String threadName = namePrefix + decrypt_string.decrypt(new int[]{35352, 53}) + id;
        Thread thread = new NamedThread(r, threadName);
        if (!daemon) {
            if (thread.isDaemon()) {
                thread.setDaemon(false);
            }

            if (thread.getPriority() != 5) {
                thread.setPriority(5);
            }
        }

        return thread;
    }
}
