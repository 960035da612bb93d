/*
 * Runs submitted tasks on lazily created thread pools owned by a process-wide singleton that is
 * built with double-checked locking. execute2 asks getExecutor for the single-thread pool.
 * getExecutor returns the executor field when it is set, and otherwise picks the single-thread or
 * the multi-thread pool by its flag. Both pools use NamedThreadFactory, which names each thread
 * with a prefix and a running counter and makes it a non-daemon thread at maximum priority.
 */
package com.bytedance.sdk.openadsdk.executor;

import com.common.decrypt_string;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class ExecutorManager {
    
    /**
     * Must be volatile for double-checked locking, so another thread never sees a reference to a
     * partly constructed instance.
     */
    private volatile static ExecutorManager instance;
    
    private volatile ExecutorService executor;
    private volatile ThreadPoolExecutor poolExecutor;
    private volatile ThreadPoolExecutor singleExecutor;
    
    private ExecutorManager() {
    }
    
    /**
     * The outer check skips the lock once the instance exists; the inner check under the class
     * lock stops two racing threads from each creating one.
     */
    public static ExecutorManager getInstance() {
        if (instance == null) {
            synchronized (ExecutorManager.class) {
                if (instance == null) {
                    instance = new ExecutorManager();
                }
            }
        }
        return instance;
    }
    
    
    /**
     * Null commands are ignored. Any Throwable from the executor, such as a rejection, is printed
     * and swallowed, so the caller never learns the task was not queued.
     */
    public void execute2(Runnable command) {
        if(command != null){
            try {
                getExecutor(true).execute(command);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
    
    private ExecutorService getExecutor(boolean isSingle) {
        if(this.executor == null){
            // A preset executor takes precedence over both pools; otherwise isSingle true selects
            // the single-thread pool and false the pooled one.
            return (isSingle)?(getSingleThreadExecutor()):(getPoolExecutor());
        }else {
            return this.executor;
        }
    }
    
    
    private ExecutorService getSingleThreadExecutor() {
        if (this.singleExecutor == null) {
            // Core and maximum size are both 1 and the queue is unbounded, so tasks run one at a
            // time in submission order. A keep-alive of 0 has no effect because core threads do
            // not time out.
            this.singleExecutor = new ThreadPoolExecutor(
                    1,
                    1,
                    0L,
                    TimeUnit.MILLISECONDS,
                    new LinkedBlockingQueue<Runnable>(),
                    new NamedThreadFactory(decrypt_string.decrypt(new int[]{48073,160,167,160,189}))
            );
        }
        return this.singleExecutor;
    }
    
    private ExecutorService getPoolExecutor() {
        if (this.poolExecutor == null) {
            // ThreadPoolExecutor only adds threads beyond the core size when the queue rejects an
            // offer. With an unbounded LinkedBlockingQueue, at most 2 threads run here despite the
            // maximum of 5.
            this.poolExecutor = new ThreadPoolExecutor(
                    2,
                    5,
                    0L,
                    TimeUnit.MILLISECONDS,
                    new LinkedBlockingQueue<Runnable>(),
                    new NamedThreadFactory()
            );
        }
        return this.poolExecutor;
    }

    public static class NamedThreadFactory implements ThreadFactory {
        /**
         * Starts at 1, so the first thread created gets suffix 1, the next 2, and so on per
         * factory instance.
         */
        private final AtomicInteger threadNumber = new AtomicInteger(1);
        private final String namePrefix;
        private final ThreadGroup group;
        
        NamedThreadFactory() {
            String name = decrypt_string.decrypt(new int[]{710,165,181,172,153,167,182,175});
            this.group = new ThreadGroup(name);
            this.namePrefix = name;
        }
        
        NamedThreadFactory(String prefix) {
            this.group = new ThreadGroup(decrypt_string.decrypt(new int[]{32860,63,47,54,3,61,44,53}));
            // The caller's prefix is appended after a fixed leading string, so threads from this
            // factory share that common start.
            this.namePrefix = decrypt_string.decrypt(new int[]{15431,36,52,45,24,38,55,46,24}) + prefix;
        }

        @Override
        public Thread newThread(Runnable r) {
            
            // The name is the prefix, a separator and the next counter value. A stack size of 0
            // asks the platform for its default.
            Thread thread = new Thread(
                    this.group, r,
                    namePrefix + decrypt_string.decrypt(new int[]{29781,10}) + threadNumber.getAndIncrement(), 0L);
            // A new Thread inherits daemon status and priority from the creating thread. Resetting
            // both here makes pool threads independent of whoever happened to start them.
            if (thread.isDaemon()) {
                thread.setDaemon(false);
            }
            if (thread.getPriority() != Thread.MAX_PRIORITY) {
                thread.setPriority(Thread.MAX_PRIORITY);
            }
            return thread;
        }
    }

}
