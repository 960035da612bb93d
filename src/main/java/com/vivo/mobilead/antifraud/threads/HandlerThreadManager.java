/*
 * Runs a fixed set of background HandlerThreads plus the main looper, each under an integer type,
 * and routes Runnables to them through one lazily built singleton. getInstance creates and starts
 * every thread on first use. Posting looks up the Handler for a type and queues the task there,
 * either at the front or with a delay. quitAll stops the worker loopers and drops the singleton,
 * so the next getInstance builds fresh threads.
 */
package com.vivo.mobilead.antifraud.threads;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.SparseArray;

import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;

public class HandlerThreadManager {
    private static String TAG = "sm";
    /**
     * Worker types that each get their own started thread; type 3 is left out because it is bound
     * to the main looper instead.
     */
    private static int[] threadTypes;
    private static HandlerThreadManager instance;
    private static int HANDLER_TYPE_MAIN = 3;
    private static int HANDLER_TYPE_1 = 1;
    private static int HANDLER_TYPE_2 = 2;
    private static int HANDLER_TYPE_4 = 4;
    private static int HANDLER_TYPE_6 = 6;
    private static int HANDLER_TYPE_7 = 7;
    /**
     * Keyed by each looper's thread id, so getCurrentType can tell which managed thread the caller
     * is running on.
     */
    private Map<Long, Integer> threadIdToType = new HashMap<>();
    private SparseArray<Handler> handlers = new SparseArray<>();

    static {
        int[] iArr = new int[5];

        iArr[0] = HANDLER_TYPE_1;
        iArr[1] = HANDLER_TYPE_2;
        iArr[2] = HANDLER_TYPE_4;
        iArr[3] = HANDLER_TYPE_6;
        iArr[4] = HANDLER_TYPE_7;

        threadTypes = iArr;
    }

    private HandlerThreadManager() {
        for (int type : threadTypes) {
            // The thread name is a decrypted prefix followed by the type number, so the worker for
            // type 6 ends in "6".
            HandlerThread thread = new HandlerThread(decrypt_string.decrypt(new int[]{47134, 109, 115, 51, 106, 118, 108, 123, 127, 122, 51}) + type);
            thread.start();
            Handler handler = new Handler(thread.getLooper());
            this.threadIdToType.put(thread.getLooper().getThread().getId(), type);
            this.handlers.put(type, handler);
        }
        // The main thread is registered under its own type
        Handler handler2 = new Handler(Looper.getMainLooper());
        this.threadIdToType.put(handler2.getLooper().getThread().getId(), HANDLER_TYPE_MAIN);
        this.handlers.put(HANDLER_TYPE_MAIN, handler2);
    }

    /**
     * Clears pending work and quits every worker looper, skipping the main thread's entry, then
     * empties both maps.
     */
    public static synchronized void quitAll() {
        synchronized (HandlerThreadManager.class) {
            if (instance != null) {
                Handler handler = new Handler(Looper.getMainLooper());
                for (Map.Entry<Long, Integer> entry : instance.threadIdToType.entrySet()) {
                    // The main looper is skipped because an application cannot quit it.
                    if (entry.getKey().longValue() != handler.getLooper().getThread().getId()) {
                        Handler working_handler = instance.getHandler(entry.getValue().intValue());
                        working_handler.removeCallbacksAndMessages(null);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                            // quitSafely still delivers messages that are already due, while quit
                            // on older platforms drops everything pending.
                            working_handler.getLooper().quitSafely();
                        } else {
                            working_handler.getLooper().quit();
                        }
                    }
                }
                instance.threadIdToType.clear();
                instance.handlers.clear();
                instance = null;
            }
        }
    }

    public static HandlerThreadManager getInstance() {
        HandlerThreadManager handlerThreadManager;
        synchronized (HandlerThreadManager.class) {
            if (instance == null) {
                synchronized (HandlerThreadManager.class) {
                    if (instance == null) {
                        instance = new HandlerThreadManager();
                    }
                }
            }
            handlerThreadManager = instance;
        }
        return handlerThreadManager;
    }

    private int getTypeOfThread(long threadId) {
        return this.threadIdToType.get(threadId).intValue();
    }

    /**
     * Only valid on a registered thread; on any other thread the map returns null and unboxing it
     * throws.
     */
    public final int getCurrentType() {
        return this.threadIdToType.get(Thread.currentThread().getId()).intValue();
    }

    public final Handler getHandler(int type) {
        return this.handlers.get(type);
    }

    public final void post(Runnable task, int type) {
        postTask(task, type, false, 0L, false);
    }

    public final void postDelayed(Runnable task, int type, long delayedDelay, boolean cleanTaskQueue) {
        postTask(task, type, false, delayedDelay, cleanTaskQueue);
    }

    /**
     * If no Handler exists for the type, for example an unknown value or a cleared instance, the
     * task is dropped silently.
     */
    public final void postTask(Runnable task, int type, boolean isFront, long delayedTime, boolean cleanTaskQueue) {
        Handler handler = getHandler(type);
        if (handler != null) {
            if (cleanTaskQueue) {
                // Removes pending posts of this same Runnable so repeated calls leave one queued
                // copy.
                handler.removeCallbacks(task);
            }
            if (isFront) {
                // A front-of-queue post ignores delayedTime.
                handler.postAtFrontOfQueue(task);
            } else {
                handler.postDelayed(task, delayedTime);
            }
        }
    }
}
