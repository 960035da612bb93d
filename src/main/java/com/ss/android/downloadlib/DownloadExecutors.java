/*
 * Supplies four lazily created thread pools through a singleton. The background and IO pools grow
 * without bound and keep no core threads, the core pool has a core size of five, and there is a
 * delayed-task pool. Each getter builds its pool once under double-checked locking on the class
 * object, the same lock that clearAllData's task holds while it wipes data. The execute and
 * executeIo variants can run a command inline on the caller's thread when asked to and when that
 * thread is not the main thread; otherwise they hand it to the matching pool. Null commands are
 * dropped.
 */
package com.ss.android.downloadlib;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.SparseArray;

import com.bytedance.sdk.component.thread.executor.NamedScheduledThreadPoolExecutor;
import com.bytedance.sdk.component.thread.pool.NamedThreadPoolExecutor;
import com.common.decrypt_string;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.jump.DownloadUtils;
import com.ss.android.socialbase.downloader.downloader.DownloadEnvironment;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.downloader.DownloadStorage;
import com.ss.android.socialbase.downloader.executor.NamedThreadFactory;
import com.ss.android.socialbase.downloader.impls.DownloadManagerImpl;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class DownloadExecutors {

    /**
     * Each pool field stays null until its getter is first called.
     */
    private ExecutorService backgroundPool;
    private ExecutorService ioPool;
    private ScheduledExecutorService scheduledPool;
    private ExecutorService corePool;

    /**
     * Holder idiom; the JVM creates the instance once, on first use.
     */
    public static DownloadExecutors getInstance() {
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {
        private static DownloadExecutors instance = new DownloadExecutors();
    }

    /**
     * Passes false, so the command always goes to the background pool.
     */
    public void execute(Runnable command) {
        execute(command, false);
    }

    public void executeIo(Runnable command) {
        executeIo(command, false);
    }

    /**
     * With sdkThread true, a caller already off the main thread runs the command synchronously and
     * avoids a thread hop. From the main thread it is still queued, so the main thread is not made
     * to run it.
     */
    public void execute(Runnable command, boolean sdkThread) {
        if (command == null) {
            return;
        }
        if (sdkThread && !DownloadUtils.isMainThread()) {
            command.run();
        } else {
            getBackgroundPool().execute(command);
        }
    }

    /**
     * Has no inline option; every non-null command goes to the core pool.
     */
    public void executeCore(Runnable command) {
        if (command == null) {
            return;
        }
        getCorePool().execute(command);
    }

    /**
     * Same inline rule as execute, but queued work goes to the IO pool.
     */
    public void executeIo(Runnable command, boolean sdkThread) {
        if (command == null) {
            return;
        }
        if (sdkThread && !DownloadUtils.isMainThread()) {
            command.run();
        } else {
            getIoPool().execute(command);
        }
    }

    /**
     * Delay is in milliseconds. Any Throwable from scheduling is printed and swallowed, and no
     * future is returned, so the caller cannot tell whether the task was accepted or cancel it.
     */
    public void schedule(Runnable command, long delay) {
        try {
            getScheduledPool().schedule(command, delay, TimeUnit.MILLISECONDS);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private DownloadExecutors() {
    }

    /**
     * With a SynchronousQueue and no core threads, a submit that finds no idle thread starts a new
     * one, up to Integer.MAX_VALUE threads. Idle threads end after 30 s.
     */
    public ExecutorService getBackgroundPool() {
        if (backgroundPool == null) {
            synchronized (DownloadExecutors.class) {
                if (backgroundPool == null) {
                    final TimeUnit unit = TimeUnit.SECONDS;
                    final BlockingQueue<Runnable> workQueue = new SynchronousQueue<>();
                    // Thread names are built from DownloadSdk's class name plus a suffix, giving
                    // each pool's threads their own prefix.
                    final String nameSuffix = DownloadSdk.class.getName() + decrypt_string.decrypt(new int[]{19223, 58, 84, 71, 66, 67, 127, 101, 114, 118, 115, 71, 120, 120, 123});
                    final ThreadFactory threadFactory = new NamedThreadFactory(nameSuffix);
                    backgroundPool = new NamedThreadPoolExecutor(0, Integer.MAX_VALUE,
                            30L, unit,
                            workQueue, threadFactory);
                }

            }
        }
        return backgroundPool;
    }

    /**
     * Configured the same way as the background pool but with separate threads, so work in one
     * pool does not hold up the other.
     */
    public ExecutorService getIoPool() {
        if (ioPool == null) {
            synchronized (DownloadExecutors.class) {
                if (ioPool == null) {
                    final TimeUnit unit = TimeUnit.SECONDS;
                    final BlockingQueue<Runnable> workQueue = new SynchronousQueue<>();
                    final String nameSuffix = DownloadSdk.class.getName() + decrypt_string.decrypt(new int[]{25832, 197, 161, 167, 188, 128, 154, 141, 137, 140, 184, 135, 135, 132});
                    final ThreadFactory threadFactory = new NamedThreadFactory(nameSuffix);
                    ioPool = new NamedThreadPoolExecutor(0, Integer.MAX_VALUE,
                            30L, unit,
                            workQueue, threadFactory);
                }

            }
        }
        return ioPool;
    }

    public ScheduledExecutorService getScheduledPool() {
        if (scheduledPool == null) {
            synchronized (DownloadExecutors.class) {
                if (scheduledPool == null) {
                    final String nameSuffix = DownloadSdk.class.getName() + decrypt_string.decrypt(new int[]{59217, 124, 2, 50, 57, 52, 53, 36, 61, 52, 53, 5, 57, 35, 52, 48, 53, 1, 62, 62, 61});
                    final ThreadFactory threadFactory = new NamedThreadFactory(nameSuffix);
                    // Built with a core size of 0 and the named factory; delays come from
                    // schedule.
                    scheduledPool = new NamedScheduledThreadPoolExecutor(0, threadFactory);
                }
            }
        }
        return scheduledPool;
    }

    /**
     * Same shape as the background pool but with a core size of 5. Under standard
     * ThreadPoolExecutor rules, up to five threads are kept when idle, while extra ones created
     * through the SynchronousQueue end after 30 s.
     */
    public ExecutorService getCorePool() {
        if (corePool == null) {
            synchronized (DownloadExecutors.class) {
                if (corePool == null) {
                    final TimeUnit unit = TimeUnit.SECONDS;
                    final BlockingQueue<Runnable> workQueue = new SynchronousQueue<>();
                    final String nameSuffix = DownloadSdk.class.getName() + decrypt_string.decrypt(new int[]{20467, 222, 186, 157, 128, 135, 146, 159, 159, 181, 154, 157, 154, 128, 155, 176, 155, 150, 144, 152, 176, 163, 166, 167, 155, 129, 150, 146, 151, 163, 156, 156, 159});
                    final ThreadFactory threadFactory = new NamedThreadFactory(nameSuffix);
                    corePool = new NamedThreadPoolExecutor(5, Integer.MAX_VALUE,
                            30L, unit,
                            workQueue, threadFactory);
                }

            }
        }
        return corePool;
    }

    // Clears the SDK's preference files and every cached download record.
    public void clearAllData() {
        // Runs on the background pool, so this method returns before any data is cleared.
        execute(new Runnable() {
            @Override
            public void run() {
                // Holds the class lock that the pool getters use, so a first-time pool creation
                // waits until the wipe ends.
                synchronized (DownloadExecutors.class) {
                    // Any Throwable stops the remaining steps and is discarded without a log.
                    try {
                        String[] sharedPreferencesArray = new String[]{decrypt_string.decrypt(new int[]{34182, 245, 246, 217, 231, 226, 217, 226, 233, 241, 232, 234, 233, 231, 226, 217, 227, 240, 227, 232, 242}), decrypt_string.decrypt(new int[]{30176, 147, 144, 191, 132, 143, 151, 142, 140, 143, 129, 132, 191, 134, 137, 142, 137, 147, 136, 191, 131, 129, 131, 136, 133}), decrypt_string.decrypt(new int[]{46959, 28, 31, 48, 11, 10, 3, 14, 22, 48, 0, 31, 10, 29, 14, 27, 6, 0, 1, 48, 6, 1, 9, 0}), decrypt_string.decrypt(new int[]{33424, 227, 224, 207, 228, 228, 244, 255, 231, 254, 252, 255, 241, 244, 245, 226, 207, 253, 244, 165}), decrypt_string.decrypt(new int[]{1210, 201, 202, 229, 212, 219, 215, 223, 229, 211, 212, 201, 206, 219, 214, 214, 223, 222, 229, 219, 202, 202}), decrypt_string.decrypt(new int[]{23343, 66, 70, 92, 76, 112, 76, 64, 65, 73, 70, 72}), decrypt_string.decrypt(new int[]{30431, 172, 175, 128, 190, 187, 128, 182, 177, 172, 171, 190, 179, 179, 128, 189, 190, 188, 180, 128, 187, 182, 190, 179, 176, 184}), decrypt_string.decrypt(new int[]{19931, 168, 171, 132, 175, 175, 191, 180, 172, 181, 183, 180, 186, 191, 190, 169, 132, 184, 183, 190, 186, 181}), decrypt_string.decrypt(new int[]{45895, 52, 55, 24, 40, 53, 35, 34, 53, 24, 35, 40, 48, 41, 43, 40, 38, 35}), decrypt_string.decrypt(new int[]{23404, 31, 28, 51, 13, 51, 14, 51, 15}), decrypt_string.decrypt(new int[]{29977, 106, 105, 70, 120, 113, 70, 122, 118, 119, 127, 112, 126}), decrypt_string.decrypt(new int[]{28207, 92, 95, 112, 75, 64, 88, 65, 67, 64, 78, 75, 112, 70, 65, 73, 64}), decrypt_string.decrypt(new int[]{45538, 145, 146, 189, 131, 146, 146, 134, 141, 149, 140, 142, 141, 131, 134, 135, 144})};
                        for (String sharedPreName : sharedPreferencesArray) {
                            // MODE_PRIVATE opens each named file for this app only;
                            // getSharedPreferences returns an object even for a name with no file
                            // yet.
                            SharedPreferences targetSP = DownloadGlobals.getContext().getSharedPreferences(sharedPreName, Context.MODE_PRIVATE);
                            if (targetSP != null) {
                                // apply writes the empty state asynchronously and returns at once.
                                targetSP.edit().clear().apply();
                            }
                        }

                        DownloadStorage fileCache = DownloadEnvironment.getDownloadFileCache();
                        // Cached records are cleared only when the storage is a
                        // DownloadManagerImpl; any other storage is left untouched.
                        if (fileCache instanceof DownloadManagerImpl) {
                            DownloadManagerImpl downloadManagerImpl = (DownloadManagerImpl) fileCache;
                            SparseArray<DownloadInfo> downloadInfoSparseArray = downloadManagerImpl.getInfoCache().getDownloadInfoMap();
                            // Walks from the last index down, so if clearDownloadData removes
                            // entries from this map, the indexes not yet visited stay valid.
                            for (int i = downloadInfoSparseArray.size() - 1; i >= 0; i--) {
                                int id = downloadInfoSparseArray.keyAt(i);
                                // Looked up by key rather than by index; a null entry is skipped.
                                DownloadInfo downloadInfo = downloadInfoSparseArray.get(id);
                                if (downloadInfo != null) {
                                    Downloader.getInstance(DownloadGlobals.getContext()).clearDownloadData(downloadInfo.getId());
                                }
                            }
                        }
                    } catch (Throwable ignored) {
                    }
                }
            }
        });
    }
}
