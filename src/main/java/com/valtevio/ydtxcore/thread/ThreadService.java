package com.valtevio.ydtxcore.thread;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;

/**
 * The app's thread pools and main-thread handler, as AppThreadService hands them out.
 */
public interface ThreadService {
    boolean isMainThread();

    void unInit();

    Handler mainThread();

    ExecutorService workThreads();

    ExecutorService netThreads();

    ScheduledExecutorService newScheduleThread(int size, String name);

    HandlerThread newHandlerThread(String name);

    ExecutorService newCoreThread(int coreSize, String name);
}
