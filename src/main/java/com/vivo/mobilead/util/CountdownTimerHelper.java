package com.vivo.mobilead.util;

import android.os.Handler;
import android.os.Looper;

/**
 * A countdown on the main thread that can be paused: every interval (ms) it tells the time left,
 * and at zero that it finished. start begins it or resumes it from where pause left it; cancel
 * ends it for good.
 */
public class CountdownTimerHelper {

    public interface TimerCallback {
        void onTick(long millisUntilFinished);

        void onFinish();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final long interval;
    private final TimerCallback callback;
    private long remaining;
    private boolean running;
    private boolean cancelled;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            remaining -= interval;
            if (remaining <= 0) {
                running = false;
                callback.onFinish();
            } else {
                callback.onTick(remaining);
                handler.postDelayed(this, interval);
            }
        }
    };

    public CountdownTimerHelper(long total, long interval, TimerCallback callback) {
        this.remaining = total;
        this.interval = interval;
        this.callback = callback;
    }

    public void start() {
        if (running || cancelled || remaining <= 0) {
            return;
        }
        running = true;
        handler.postDelayed(tick, interval);
    }

    public void pause() {
        running = false;
        handler.removeCallbacks(tick);
    }

    public void cancel() {
        cancelled = true;
        pause();
    }
}
