/*
 * Lazily creates Android Handlers and hands them out by integer type: 0 is a background
 * HandlerThread, 1 a worker thread, 2 the main looper and 3 an auxiliary thread. It also posts
 * runnables on them with cancellation support. postDelayed wraps each runnable in a code-10
 * DispatchTask and records the wrapper in pendingTasks, keyed by the caller's runnable, together
 * with the handler type. When the wrapper runs, DispatchTask routes back to runTask, which drops
 * the map entry before running the runnable. cancel uses the same entry to find the wrapper and
 * remove it from the right handler. Map access locks pendingTasks, and thread creation locks the
 * class.
 */
package com.uc.crashsdk.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.common.decrypt_string;

import java.util.HashMap;

public class HandlerPool {
    private static final boolean ASSERTIONS_DISABLED = true;
    /**
     * Volatile so the unlocked null check in getHandler can see a thread published under the class
     * lock by startBackgroundThread. The worker and auxiliary thread fields follow the same
     * pattern.
     */
    private static volatile HandlerThread backgroundThread = null;
    private static Handler backgroundHandler = null;
    private static volatile HandlerThread workerThread = null;
    private static Handler workerHandler = null;
    private static Handler mainHandler = null;
    private static volatile HandlerThread auxThread = null;
    private static Handler auxHandler = null;
    /**
     * Maps each caller runnable to {DispatchTask wrapper, Integer handler type}. Posting the same
     * runnable again replaces its entry, so only the newest wrapper is known to cancel.
     */
    private static final HashMap<Object, Object[]> pendingTasks = new HashMap<>();

    /**
     * Types 0, 1 and 3 start their thread on first use, and type 2 wraps the main looper. Type 3
     * checks its handler rather than its thread. Any other type throws a RuntimeException whose
     * message ends with the type.
     */
    public static Handler getHandler(int type) {
        if (type != 0) {
            if (type == 1) {
                if (workerThread == null) {
                    startWorkerThread();
                }
                return workerHandler;
            } else if (type != 2) {
                if (type == 3) {
                    if (auxHandler == null) {
                        startAuxThread();
                    }
                    return auxHandler;
                }
                throw new RuntimeException(new StringBuilder(decrypt_string.decrypt(new int[]{33457, 196, 223, 218, 223, 222, 198, 223, 145, 197, 217, 195, 212, 208, 213, 145, 197, 200, 193, 212, 139, 145})).append(type).toString());
            } else {
                if (mainHandler == null) {
                    // Built without a lock; a Handler created here posts to the main thread's
                    // looper.
                    mainHandler = new Handler(Looper.getMainLooper());
                }
                return mainHandler;
            }
        }
        if (backgroundThread == null) {
            startBackgroundThread();
        }
        return backgroundHandler;
    }

    /**
     * Returns false for a null runnable or a null handler. Otherwise it returns
     * Handler.postDelayed's result, which is false when the target looper is quitting.
     */
    public static boolean postDelayed(int type, Runnable runnable, long delayMillis) {
        if (runnable == null) {
            return false;
        }
        Handler handler = getHandler(type);
        if (handler == null) {
            return false;
        }
        DispatchTask dispatchTask = new DispatchTask(10, new Object[]{runnable});
        synchronized (pendingTasks) {
            // The entry is recorded before posting, so a zero-delay task that runs at once still
            // finds and removes its own entry.
            pendingTasks.put(runnable, new Object[]{dispatchTask, Integer.valueOf(type)});
        }
        return handler.postDelayed(dispatchTask, delayMillis);
    }

    /**
     * Called from DispatchTask.run for code 10, with args[0] holding the caller's runnable. The
     * entry is removed before running, so isScheduled is already false while the runnable executes
     * and cancel then has nothing to remove. Other codes are ignored.
     */
    public static void runTask(int code, Object[] args) {
        if (code == 10) {
            if (ASSERTIONS_DISABLED || args != null) {
                Runnable runnable = (Runnable) args[0];
                synchronized (pendingTasks) {
                    if (pendingTasks.get(runnable) != null) {
                        pendingTasks.remove(runnable);
                    }
                }
                runnable.run();
                return;
            }
            throw new AssertionError();
        } else if (!ASSERTIONS_DISABLED) {
            throw new AssertionError();
        }
    }

    public static boolean post(int type, Runnable runnable) {
        return postDelayed(type, runnable, 0L);
    }

    public static void cancel(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        Object[] entry;
        synchronized (pendingTasks) {
            entry = pendingTasks.get(runnable);
        }
        if (entry == null) {
            return;
        }
        Handler handler = null;
        // Picks the handler from the type stored at post time instead of calling getHandler, so
        // cancel never starts a thread. A type whose handler was never created skips the removal.
        int intValue = ((Integer) entry[1]).intValue();
        if (intValue != 0) {
            if (intValue != 1) {
                if (intValue == 2) {
                    handler = mainHandler;
                } else if (intValue == 3) {
                    handler = auxHandler;
                }
            } else {
                handler = workerHandler;
            }
        } else {
            handler = backgroundHandler;
        }
        if (handler != null) {
            // Removes the DispatchTask wrapper, not the caller's runnable, because only the
            // wrapper was posted.
            handler.removeCallbacks((Runnable) entry[0]);
        }
        // The entry is dropped even if the handler held nothing to remove.
        synchronized (pendingTasks) {
            if (pendingTasks.get(runnable) != null) {
                pendingTasks.remove(runnable);
            }
        }
    }

    /**
     * True from postDelayed until the wrapper starts running or cancel is called.
     */
    public static boolean isScheduled(Runnable runnable) {
        Object[] entry;
        if (runnable == null) {
            return false;
        }
        synchronized (pendingTasks) {
            entry = pendingTasks.get(runnable);
        }
        return entry != null;
    }

    private static void startBackgroundThread() {
        // Rechecked under the class lock so concurrent first calls create a single thread.
        // getLooper blocks until the new thread has prepared its looper, so the Handler always has
        // a looper.
        synchronized (HandlerPool.class) {
            if (backgroundThread == null) {
                // 10 is Android's background thread priority; the worker and auxiliary threads
                // pass the default 0.
                backgroundThread = new HandlerThread(decrypt_string.decrypt(new int[]{39465, 106, 91, 72, 90, 65, 122, 109, 98, 107, 66, 78, 77, 97, 72, 71, 77, 69, 76, 91}), 10);
                backgroundThread.start();
                backgroundHandler = new Handler(backgroundThread.getLooper());
            }
        }
    }

    private static void startWorkerThread() {
        synchronized (HandlerPool.class) {
            if (workerThread == null) {
                workerThread = new HandlerThread(decrypt_string.decrypt(new int[]{43615, 28, 45, 62, 44, 55, 12, 27, 20, 17, 48, 45, 50, 62, 51, 23, 62, 49, 59, 51, 58, 45}), 0);
                workerThread.start();
                workerHandler = new Handler(workerThread.getLooper());
            }
        }
    }

    private static void startAuxThread() {
        synchronized (HandlerPool.class) {
            if (auxThread == null) {
                auxThread = new HandlerThread(decrypt_string.decrypt(new int[]{22161, 210, 227, 240, 226, 249, 194, 213, 218, 208, 255, 227, 217, 240, 255, 245, 253, 244, 227}), 0);
                auxThread.start();
                auxHandler = new Handler(auxThread.getLooper());
            }
        }
    }
}
