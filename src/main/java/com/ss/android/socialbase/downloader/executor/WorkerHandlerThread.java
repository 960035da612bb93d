package com.ss.android.socialbase.downloader.executor;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * A named background thread with a handler for posting work to it.
 */
public class WorkerHandlerThread extends HandlerThread {
    private volatile Handler handler;

    public WorkerHandlerThread(String name) {
        super(name);
    }

    private Handler handler() {
        if (handler == null) {
            synchronized (this) {
                if (handler == null) {
                    handler = new Handler(getLooper());
                }
            }
        }
        return handler;
    }

    public boolean post(Runnable runnable) {
        return handler().post(runnable);
    }

    public boolean postDelayed(Runnable runnable, long delayMillis) {
        return handler().postDelayed(runnable, delayMillis);
    }
}
