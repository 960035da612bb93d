package com.vivo.mobilead.util;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * A countdown on the main thread that can be paused: start runs it (again after a pause, from what
 * was left), each interval tells the time left, and the end calls onFinish once.
 */
public class CountdownTimerHelper {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final long intervalMs;
    private final TimerCallback callback;
    private long remainingMs;
    private long endAt;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            remainingMs = Math.max(0, endAt - SystemClock.elapsedRealtime());
            if (remainingMs == 0) {
                running = false;
                callback.onFinish();
                return;
            }
            callback.onTick(remainingMs);
            handler.postDelayed(this, Math.min(intervalMs, remainingMs));
        }
    };

    public CountdownTimerHelper(long totalMs, long intervalMs, TimerCallback callback) {
        this.remainingMs = totalMs;
        this.intervalMs = intervalMs;
        this.callback = callback;
    }

    public void start() {
        if (running || remainingMs <= 0) {
            return;
        }
        running = true;
        endAt = SystemClock.elapsedRealtime() + remainingMs;
        handler.post(tick);
    }

    public void pause() {
        if (running) {
            handler.removeCallbacks(tick);
            remainingMs = Math.max(0, endAt - SystemClock.elapsedRealtime());
            running = false;
        }
    }

    public void cancel() {
        handler.removeCallbacks(tick);
        running = false;
        remainingMs = 0;
    }

    public interface TimerCallback {
        void onTick(long millisUntilFinished);

        void onFinish();
    }
}
