package com.vivo.mobilead.util.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The ad SDK's background pool for small tasks, and its main-thread queue for UI work and
 * delayed tasks.
 */
public class AdTaskExecutor {

    private static final ExecutorService POOL = new ThreadPoolExecutor(2, 2, 30L, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>());

    static {
        ((ThreadPoolExecutor) POOL).allowCoreThreadTimeOut(true);
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void execute(Runnable task) {
        POOL.execute(task);
    }

    public static void runOnMainThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN.post(task);
        }
    }

    /**
     * Runs the task in the pool after the delay (ms).
     */
    public static void executeDelayed(final Runnable task, long delay) {
        MAIN.postDelayed(new Runnable() {
            @Override
            public void run() {
                POOL.execute(task);
            }
        }, task, delay);
    }

    /**
     * Runs the task on the main thread after the delay (ms).
     */
    public static void postDelayed(Runnable task, long delay) {
        MAIN.postDelayed(task, delay);
    }

    /**
     * Drops a delayed task that hasn't run yet.
     */
    public static void remove(Runnable task) {
        MAIN.removeCallbacks(task);
        MAIN.removeCallbacksAndMessages(task);
    }
}
