/*
 * Frame monitor fed by per-window FrameMetrics callbacks, delivered on a main-looper Handler.
 * start adds the listener to the activity's window, and pausing the activity removes it. Each
 * callback turns the frame's total duration into a count of refresh intervals for recordFrame.
 */
package com.qq.e.comm.plugin.monitor;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.FrameMetrics;
import android.view.Window;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.Logger2;

@SuppressWarnings("NullableProblems")
class FrameMetricsMonitor extends ActivityFrameMonitor implements Window.OnFrameMetricsAvailableListener {

    private static final String TAG = "d";

    /**
     * Callbacks run on the main thread, so this class updates the counters there.
     */
    private final Handler handler;

    public FrameMetricsMonitor(Activity activity, long frameIntervalNanos) {
        super(activity, frameIntervalNanos);
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    String getTag() {
        return TAG;
    }

    @Override
    protected void unregisterMetrics() {
        try {
            activity.getWindow().removeOnFrameMetricsAvailableListener(this);
        } catch (IllegalArgumentException e) {
            Logger2.warn(getTag(), decrypt_string.decrypt(new int[]{34932,6,17,25,27,2,17,59,26,50,6,21,25,17,57,17,0,6,29,23,7,53,2,21,29,24,21,22,24,17,56,29,7,
                    0,17,26,17,6,84,18,21,29,24}));
        }
    }

    @Override
    public void onFrameMetricsAvailable(Window window, @SuppressWarnings("deprecation") FrameMetrics frameMetrics, int i) {
        @SuppressWarnings("deprecation") FrameMetrics copy = new FrameMetrics(frameMetrics);
        float total = copy.getMetric(FrameMetrics.TOTAL_DURATION);
        boolean firstFrame = (copy.getMetric(FrameMetrics.FIRST_DRAW_FRAME) == 1);
        // The first drawn frame is only logged and is left out of the buckets.
        if (firstFrame) {
            Logger2.log(TAG, decrypt_string.decrypt(new int[]{55459,204,205,229,209,194,206,198,238,198,215,209,202,192,208,226,213,194,202,207,194,193,207,198,
                    143,131,202,196,205,204,209,198,131,197,202,209,208,215,229,209,194,206,198}));
        } else {
            // Truncating division: at 16,666,666 ns per frame a 50 ms frame gives 3 and a 16 ms
            // frame gives 0.
            int frameCount = (int) (total / (float) frameIntervalNanos);
            recordFrame(frameCount);
        }
    }

    @Override
    public void start() {
        super.start();
        @SuppressWarnings("deprecation")
        Window.OnFrameMetricsAvailableListener listener = this;
        activity.getWindow().addOnFrameMetricsAvailableListener(listener, handler);
    }

}
