package com.qq.e.comm.plugin.monitor;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * Finds main-thread messages that run longer than the block threshold and reports the main
 * thread's stack while it is blocked, at most once per report interval. With the flag set it
 * reports only the first block.
 */
class BlockMonitor implements MainLooperMonitor.MessageListener {
    private final StackReporter stackReporter = new StackReporter();
    private final Runnable capture = this::captureMainStack;
    private int blockMillis;
    private int intervalMillis;
    private boolean firstOnly;
    private long lastReport;
    private HandlerThread thread;
    private Handler handler;

    BlockMonitor setThresholds(int blockMillis, int intervalMillis) {
        this.blockMillis = blockMillis;
        this.intervalMillis = intervalMillis;
        return this;
    }

    BlockMonitor setFlag(boolean firstOnly) {
        this.firstOnly = firstOnly;
        return this;
    }

    synchronized void start() {
        if (thread != null) {
            return;
        }
        thread = new HandlerThread("gdt-block-monitor");
        thread.start();
        handler = new Handler(thread.getLooper());
        MainLooperMonitor.getInstance(Looper.getMainLooper()).addListener(this);
    }

    synchronized void stop() {
        if (thread == null) {
            return;
        }
        MainLooperMonitor.getInstance(Looper.getMainLooper()).removeListener(this);
        handler.removeCallbacks(capture);
        thread.quit();
        thread = null;
        handler = null;
    }

    @Override
    public synchronized void onMessageStart() {
        if (handler != null) {
            handler.postDelayed(capture, blockMillis);
        }
    }

    @Override
    public synchronized void onMessageEnd() {
        if (handler != null) {
            handler.removeCallbacks(capture);
        }
    }

    private void captureMainStack() {
        long now = System.currentTimeMillis();
        if (now - lastReport < intervalMillis) {
            return;
        }
        lastReport = now;
        stackReporter.captureStack(Looper.getMainLooper().getThread());
        if (firstOnly) {
            stop();
        }
    }
}
