/*
 * Builds the app's thread pools on top of ThreadPoolExecutor, where shutdown and shutdownNow do
 * nothing while forbidQuit is set, so only forceShutdown can stop such a pool. One static factory
 * makes a disk pool that hands each task straight to a thread and sends rejected tasks to an
 * overflow pool it creates on first need. Another makes a network pool of four threads with a
 * queue bounded at maxTaskSize. ThreadFactoryImpl names every thread from a fixed prefix, the
 * given name and a running counter. computeThreadSize clamps the processor count to the range 4 to
 * 8.
 */
package com.valtevio.ydtxcore.thread;

import android.text.TextUtils;
import android.util.Log;

import com.common.decrypt_string;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class AppThreadPoolExecutors extends ThreadPoolExecutor {
    public static final String TAG = "AppThreadPoolExecutors";
    /**
     * When true, shutdown and shutdownNow are ignored; it is set only by the constructors.
     */
    private boolean forbidQuit;
    /**
     * Queue capacity for the network pool and for the pools AppThreadService.newCoreThread builds.
     */
    public static final int maxTaskSize = 128;

    public AppThreadPoolExecutors(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit,
            BlockingQueue<Runnable> workQueue, String name,
            boolean forbidQuit) {
        // A null or empty name leaves ThreadFactoryImpl on its built-in default name.
        this(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, new ThreadFactoryImpl(name),
                forbidQuit);
    }

    public AppThreadPoolExecutors(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit,
            BlockingQueue<Runnable> workQueue, ThreadFactory factory, boolean forbidQuit) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, factory);
        this.forbidQuit = forbidQuit;
    }

    public AppThreadPoolExecutors(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit,
            BlockingQueue<Runnable> workQueue, String name) {
        this(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, name, false);
    }

    @Override
    public void shutdown() {
        if (!forbidQuit) {
            super.shutdown();
        }
    }

    @Override
    public List<Runnable> shutdownNow() {
        // When forbidQuit is set, the pool keeps running and callers get null instead of the list
        // of pending tasks, so they must handle null.
        if (!forbidQuit) {
            return super.shutdownNow();
        }
        return null;
    }

    /**
     * Calls the superclass shutdown directly, skipping the forbidQuit check; queued tasks still
     * run, but no new ones are accepted.
     */
    public void forceShutdown() {
        super.shutdown();
    }

    public static AppThreadPoolExecutors createAppDiskThread() {
        // A SynchronousQueue holds no tasks, so each task needs a free thread at once; once all
        // computeThreadSize()*2 threads (8 to 16) are busy, execute rejects it and the handler
        // below reroutes it. The 5 ms keep-alive lets idle threads end almost at once.
        AppThreadPoolExecutors appThread = new AppThreadPoolExecutors(4, computeThreadSize() * 2, 5l,
                TimeUnit.MILLISECONDS,
                new SynchronousQueue<Runnable>(), decrypt_string.decrypt(new int[]{35907, 39, 42, 48, 40, 23, 43, 49, 38, 34, 39}),
                true);
        // add default overflow operator
        appThread.setRejectedExecutionHandler(new RejectedExecutionHandler() {
            private AppThreadPoolExecutors multiWorkThread;

            public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
                // Locking on the class makes concurrent rejections create the overflow pool only
                // once; the field belongs to this handler, so each disk pool gets its own overflow
                // pool.
                synchronized (AppThreadPoolExecutors.class) {
                    if (multiWorkThread == null) {
                        // Four threads over an unbounded queue, so overflow work waits instead of
                        // being rejected; forbidQuit is false here, so a normal shutdown stops it.
                        multiWorkThread = new AppThreadPoolExecutors(4, 4, 1l, TimeUnit.MILLISECONDS,
                                new LinkedBlockingQueue<Runnable>(),
                                decrypt_string.decrypt(new int[]{50161, 134, 158, 131, 154, 165, 153, 131, 148, 144, 149}),
                                false);
                        // default is cached thread
                        multiWorkThread.allowCoreThreadTimeOut(true);
                    }
                }
                multiWorkThread.execute(r);
            }
        });
        // Lets the four core threads time out as well, so an idle pool keeps no threads.
        appThread.allowCoreThreadTimeOut(true);
        return appThread;
    }

    /**
     * Examples: 2 processors give 4, 6 give 6, 12 give 8; the result is logged on every call.
     */
    public static int computeThreadSize() {
        int deviceThreadSize = getCPUSupportThreadSize();
        if (deviceThreadSize > 8) {
            // 超出8个的按照8个来计算
            deviceThreadSize = 8;
        } else {
            // 不足4个核的，按照4个来计算
            deviceThreadSize = Math.max(deviceThreadSize, 4);
        }
        Log.e(decrypt_string.decrypt(new int[]{44846, 111, 94, 94, 122, 70, 92, 75, 79, 74, 126, 65, 65, 66, 107, 86, 75, 77, 91, 90, 65, 92, 93}),
                decrypt_string.decrypt(new int[]{39980, 91, 67, 94, 71, 120, 68, 94, 73, 77, 72, 12, 127, 69, 86, 73, 22}) + deviceThreadSize);
        return deviceThreadSize;
    }

    public static AppThreadPoolExecutors createAppNetThread() {
        // Once all four threads are busy and 128 tasks are queued, execute falls to the executor's
        // default rejection policy, since no handler is set.
        AppThreadPoolExecutors appThread = new AppThreadPoolExecutors(4, 4, 1l, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(maxTaskSize), decrypt_string.decrypt(new int[]{16778, 228, 239, 254, 222, 226, 248, 239, 235, 238}),
                true);
        appThread.allowCoreThreadTimeOut(true);
        return appThread;
    }


    public static class ThreadFactoryImpl implements ThreadFactory {

        public static final String prex = "MC";
        /**
         * Counts created threads from 0 for their names; it is atomic because several threads may
         * call newThread at once.
         */
        private final AtomicInteger total = new AtomicInteger();
        private String threadName = decrypt_string.decrypt(new int[]{11968, 164, 165, 166, 161, 181, 172, 180});

        public ThreadFactoryImpl(String name) {
            if (!TextUtils.isEmpty(name)) {
                threadName = name;
            }
        }

        @Override
        public Thread newThread(Runnable r) {
            // A new Thread inherits daemon status from its creator, so it is reset to non-daemon
            // here; every thread also gets maximum priority.
            Thread th = new Thread(r, createThreadName());
            if (th.isDaemon()) {
                th.setDaemon(false);
            }
            th.setPriority(Thread.MAX_PRIORITY);
            return th;
        }

        private String createThreadName() {
            // Joins the prefix, a separator, threadName, a separator and the counter, so
            // successive threads of one factory end in 0, 1, 2 and so on.
            return new StringBuffer().append(decrypt_string.decrypt(new int[]{54204, 241, 255})).append(decrypt_string.decrypt(new int[]{5167, 112}))
                    .append(threadName)
                    .append(decrypt_string.decrypt(new int[]{5167, 112})).append(total.getAndIncrement())
                    .toString();

        }
    }

    /**
     * Reads the processor count from the runtime on each call, so the value is not cached.
     */
    public static int getCPUSupportThreadSize() {
        return Runtime.getRuntime().availableProcessors();
    }
}
