package com.vivo.mobilead.util;

import android.view.View;

import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Tracks a shown ad view until it has been on screen for the strategy's reload count in seconds,
 * then runs the exposure reports once. Each tracking is keyed by the time the ad was shown; a
 * click counts as seen and runs the reports at once, a stop drops them.
 */
public class ExposureManager {

    private static final ExposureManager INSTANCE = new ExposureManager();
    private static final long STEP = 100;

    private final Map<Long, Tracking> trackings = new ConcurrentHashMap<>();

    public static ExposureManager getInstance() {
        return INSTANCE;
    }

    public void startTracking(View view, AdConfig config, SafeRunnable onExposed, AdInfo adInfo) {
        long key = adInfo.getRemainTime();
        Tracking tracking = new Tracking(key, view, config.getReloadCount() * 1000L, onExposed);
        trackings.put(key, tracking);
        MainThreadHelper.getInstance().getHandler().postDelayed(tracking, STEP);
    }

    public void markClicked(long key) {
        Tracking tracking = trackings.get(key);
        if (tracking != null) {
            tracking.finish();
        }
    }

    public void stopTracking(long key) {
        Tracking tracking = trackings.remove(key);
        if (tracking != null) {
            MainThreadHelper.getInstance().getHandler().removeCallbacks(tracking);
        }
    }

    private class Tracking implements Runnable {
        private final long key;
        private final View view;
        private final long needed;
        private final SafeRunnable onExposed;
        private long seen;

        Tracking(long key, View view, long needed, SafeRunnable onExposed) {
            this.key = key;
            this.view = view;
            this.needed = needed;
            this.onExposed = onExposed;
        }

        @Override
        public void run() {
            if (view.isShown()) {
                seen += STEP;
            }
            if (seen >= needed) {
                finish();
            } else {
                MainThreadHelper.getInstance().getHandler().postDelayed(this, STEP);
            }
        }

        void finish() {
            if (trackings.remove(key) != null) {
                MainThreadHelper.getInstance().getHandler().removeCallbacks(this);
                onExposed.run();
            }
        }
    }
}
