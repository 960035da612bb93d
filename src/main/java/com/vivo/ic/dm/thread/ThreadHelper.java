/*
 * Provides one shared handler thread through static methods that post, replace or cancel work on
 * it. The static block starts the thread and binds the handler to its looper before any method can
 * be called.
 */
package com.vivo.ic.dm.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;

import com.common.decrypt_string;

public class ThreadHelper {
    private static HandlerThread thread = new BackgroundHandlerThread(decrypt_string.decrypt(new int[]{29473, 69, 78, 86, 79, 77, 78, 64, 69, 126, 86, 78, 83, 74, 68, 83, 126, 85, 73, 83, 68, 64, 69}));
    private static Handler handler;

    public static void replaceAndPost(int what, Runnable runnable) {
        // Drops every pending message with this what, so only the newest runnable for that key
        // stays queued.
        handler.removeMessages(what);
        Message msg = Message.obtain(handler, runnable);
        msg.what = what;
        msg.sendToTarget();
    }

    public static void post(Runnable runnable) {
        runWithPriority(runnable, 0L, Thread.NORM_PRIORITY);
    }

    public static void postWithPriority(Runnable runnable, int priority) {
        runWithPriority(runnable, 0L, priority);
    }

    public static void runWithPriority(Runnable runnable, long delayMillis, int priority) {
        // Changes the Java priority of the shared thread for all later work, not just this
        // runnable.
        thread.setPriority(priority);
        // On the helper thread itself the runnable runs at once and delayMillis is ignored, so
        // nothing waits behind the current message.
        if (thread.getThreadId() == Process.myTid()) {
            runnable.run();
        } else {
            handler.postDelayed(runnable, delayMillis);
        }
    }

    public static void cancel(Runnable runnable) {
        handler.removeCallbacks(runnable);
    }

    static {
        thread.start();
        // getLooper waits until the started thread has prepared its looper.
        handler = new Handler(thread.getLooper());
    }

    public interface Callback {
        void onResult(Object result);
    }
}
