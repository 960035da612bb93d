/*
 * Lazily creates one shared HandlerThread and a Handler on its looper, so SDK work posted from any
 * thread runs one task at a time in posting order.
 */
package com.bytedance.init.monitor;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.common.decrypt_string;

public class BackgroundWorker {
    private static volatile HandlerThread workThread;
    private static volatile Handler workHandler;
    private static volatile Handler threadHandler;

    public static HandlerThread getWorkThread() {
        if (workThread == null) {
            synchronized (BackgroundWorker.class) {
                // Double-checked locking on volatile fields. workHandler is assigned before
                // workThread, so once workThread is non-null the handler is ready too.
                if (workThread == null) {
                    String threadName = decrypt_string.decrypt(new int[]{12108, 40, 41, 42, 45, 57, 32, 56, 19, 34, 60, 56, 36, 19, 56, 36, 62, 41, 45, 40});
                    HandlerThread thread = new HandlerThread(threadName);
                    thread.start();
                    final Looper workLooper = thread.getLooper();
                    workHandler = new Handler(workLooper);
                    workThread = thread;
                }
            }
        }
        return workThread;
    }

    public static Handler getWorkHandler() {
        // The first call creates the thread; workHandler is set inside the same locked block.
        if (workHandler == null) {
            getWorkThread();
        }
        return workHandler;
    }

}
