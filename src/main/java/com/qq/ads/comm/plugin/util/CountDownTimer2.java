package com.qq.ads.comm.plugin.util;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * A countdown on the main looper that can be paused and resumed: onTick each interval with the
 * time left, onFinish when it reaches 0.
 */
public abstract class CountDownTimer2 {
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

    public CountDownTimer2(long totalMs, long intervalMs) {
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
}
