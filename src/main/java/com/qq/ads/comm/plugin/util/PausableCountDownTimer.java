package com.qq.ads.comm.plugin.util;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * A countdown on the main looper that can be paused and resumed: onTick each interval with the
 * time left, onFinish when it reaches 0.
 */
public abstract class PausableCountDownTimer {
    private final long intervalMs;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long remainingMs;
    private long stopAt;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            long left = stopAt - SystemClock.elapsedRealtime();
            if (left <= 0) {
                running = false;
                remainingMs = 0;
                onFinish();
                return;
            }
            onTick(left);
            handler.postDelayed(this, Math.min(intervalMs, left));
        }
    };

    public PausableCountDownTimer(long totalMs, long intervalMs) {
        this.remainingMs = totalMs;
        this.intervalMs = intervalMs;
    }

    public abstract void onTick(long msLeft);

    public abstract void onFinish();

    public synchronized void start() {
        if (running) {
            return;
        }
        running = true;
        stopAt = SystemClock.elapsedRealtime() + remainingMs;
        handler.post(tick);
    }

    public synchronized void pause() {
        if (running) {
            running = false;
            remainingMs = Math.max(0, stopAt - SystemClock.elapsedRealtime());
            handler.removeCallbacks(tick);
        }
    }

    public void resume() {
        start();
    }

    public synchronized void cancel() {
        running = false;
        handler.removeCallbacks(tick);
    }

    /** Told each tick with the time left, and at the end. */
    public interface Listener {
        void onTick(long msLeft);

        void onFinish();
    }

    /** A countdown whose ticks go to its listener, if one is set. */
    public static class Timer extends PausableCountDownTimer {
        private volatile Listener listener;

        public Timer(long totalMs, long intervalMs) {
            super(totalMs, intervalMs);
        }

        /** Null detaches the listener; the countdown goes on. */
        public void setListener(Listener listener) {
            this.listener = listener;
        }

        @Override
        public void onTick(long msLeft) {
            Listener current = listener;
            if (current != null) {
                current.onTick(msLeft);
            }
        }

        @Override
        public void onFinish() {
            Listener current = listener;
            if (current != null) {
                current.onFinish();
            }
        }
    }
}
