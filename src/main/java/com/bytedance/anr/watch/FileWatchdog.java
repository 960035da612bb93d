package com.bytedance.anr.watch;

import android.os.Handler;
import android.os.Looper;

/**
 * From API 21 on: a daemon thread posts a tick to the main thread every interval; when the tick has
 * not run by the next round, the main thread is stuck and the LogWatcher checks for an ANR.
 */
class FileWatchdog extends Thread {
    static final int INTERVAL_SECONDS = 5;
    private final LogWatcher watcher;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean ticked = true;

    FileWatchdog(LogWatcher watcher) {
        super("anr-watchdog");
        this.watcher = watcher;
        setDaemon(true);
        start();
    }

    @Override
    public void run() {
        while (!isInterrupted()) {
            ticked = false;
            mainHandler.post(() -> ticked = true);
            try {
                Thread.sleep(INTERVAL_SECONDS * 1000L);
            } catch (InterruptedException e) {
                return;
            }
            if (!ticked) {
                watcher.report(INTERVAL_SECONDS, null, INTERVAL_SECONDS);
            }
        }
    }
}
