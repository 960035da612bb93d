package com.qq.e.comm.plugin.monitor;

import android.app.Activity;
import android.view.Choreographer;

/**
 * The frame monitor for devices without frame metrics: measures the time between two
 * Choreographer frames while the activity is in front.
 */
class LegacyFrameMonitor extends ActivityFrameMonitor implements Choreographer.FrameCallback {
    private static final String TAG = "LegacyFrameMonitor";
    private long lastFrameNanos;

    LegacyFrameMonitor(Activity activity, long frameIntervalNanos) {
        super(activity, frameIntervalNanos);
    }

    @Override
    String getTag() {
        return TAG;
    }

    @Override
    public void start() {
        super.start();
        lastFrameNanos = 0;
        Choreographer.getInstance().postFrameCallback(this);
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        if (!started.get()) {
            return;
        }
        if (lastFrameNanos > 0) {
            recordFrame((int) ((frameTimeNanos - lastFrameNanos) / frameIntervalNanos));
        }
        lastFrameNanos = frameTimeNanos;
        Choreographer.getInstance().postFrameCallback(this);
    }

    @Override
    protected void unregisterMetrics() {
        Choreographer.getInstance().removeFrameCallback(this);
    }
}
