/*
 * Reference-counted sampler of received bytes. The first start begins a one-second timer on
 * DelayedTaskHandler's looper. Each tick reads either the Wi-Fi counter, computed as total minus
 * mobile, or the mobile counter, and passes the byte delta and elapsed milliseconds to
 * TrafficReporter. The last stop cancels the timer, takes one final sample and clears the baseline
 * held in the static lastRxBytes.
 */
package com.ss.android.socialbase.downloader.network;

import android.net.TrafficStats;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.downloader.DownloadEnvironment;
import com.ss.android.socialbase.downloader.executor.DelayedTaskHandler;
import com.ss.android.socialbase.downloader.log.Logger;
import com.ss.android.socialbase.downloader.utils.IoUtils;

import java.util.concurrent.atomic.AtomicInteger;

public class TrafficMonitor {

    private static final String TAG = "f";
    private final TrafficReporter reporter = TrafficReporter.getInstance();
    private final AtomicInteger refCount = new AtomicInteger();

    private final TimerHandler timerHandler;
    public static volatile boolean useTotalTraffic;

    private static volatile TrafficMonitor instance;

    private long lastSampleTime;
    /**
     * -1 means no baseline, so the first sample after a reset only records the counter and reports
     * nothing.
     */
    private static long lastRxBytes = -1;

    public static TrafficMonitor getInstance() {
        if (instance == null) {
            synchronized (TrafficMonitor.class) {
                if (instance == null) {
                    instance = new TrafficMonitor();
                }
            }
        }

        return instance;
    }

    private TrafficMonitor() {
        timerHandler = new TimerHandler(DelayedTaskHandler.getLooper());
    }

    public void start() {
        try {
            Logger.info(TAG, decrypt_string.decrypt(new int[]{19538, 33, 38, 51, 32, 38, 1, 51, 63, 34, 62, 59, 60, 53, 104, 114,
                    63, 1, 51, 63, 34, 62, 59, 60, 53, 17, 61, 39, 60, 38, 55, 32, 114, 111, 114}) + refCount);

            // getAndIncrement returns the previous count, so only the change from 0 to 1 starts
            // the timer, and nested starts just add to the count.
            if (refCount.getAndIncrement() == 0) {
                timerHandler.start();
                lastSampleTime = SystemClock.uptimeMillis();
            }
        } catch (Throwable e) {
        }
    }

    public void stop() {
        try {
            Logger.info(TAG, decrypt_string.decrypt(new int[]{13490, 193, 198, 221, 194, 225, 211, 223, 194, 222, 219, 220, 213,
                    136, 146, 223, 225, 211, 223, 194, 222, 219, 220, 213, 241, 221, 199, 220, 198, 215, 192, 146, 143, 146}) + refCount);
            // Only the call that brings the count back to 0 stops the timer and flushes a last
            // sample.
            if (refCount.decrementAndGet() == 0) {
                timerHandler.stop();
                finishSample();
            }
        } catch (Throwable e) {
        }
    }

    public static long getWifiRxBytes() {
        return TrafficStats.getTotalRxBytes() - TrafficStats.getMobileRxBytes();
    }

    public static void refreshTrafficMode() {
        useTotalTraffic = IoUtils.isWifi(DownloadEnvironment.getContext());
    }

    protected void sample() {
        try {
            refreshTrafficMode();
            long totalRxBytes = useTotalTraffic ? getWifiRxBytes() : TrafficStats.getMobileRxBytes();
            // Example: a previous counter of 5000 and a current one of 8000 give 3000 bytes for
            // the interval since the last sample, about 1000 ms under the timer.
            long rxBytes = totalRxBytes - lastRxBytes;

            if (lastRxBytes >= 0) {
                // Locking on this keeps the read and update of lastSampleTime paired while the
                // stop path and the timer both sample.
                synchronized (this) {
                    long currentTime = SystemClock.uptimeMillis();
                    long timeInterval = currentTime - lastSampleTime;
                    reporter.addSample(rxBytes, timeInterval);
                    lastSampleTime = currentTime;
                }
            }

            lastRxBytes = totalRxBytes;
        } catch(Exception e){
            e.printStackTrace();
        }
    }

    protected void finishSample() {
        sample();
        // Clearing the baseline after the final sample stops bytes received while stopped from
        // being counted in the first interval after the next start.
        lastRxBytes = -1;
    }

    private class TimerHandler extends Handler {

        private static final int MSG_CHECK_TIMER = 1;

        public TimerHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_CHECK_TIMER) {
                sample();
                // Each tick reschedules itself, so sampling continues until stop removes the
                // pending message.
                sendEmptyMessageDelayed(MSG_CHECK_TIMER, 1000);
            }
        }

        public void start() {
            sendEmptyMessage(MSG_CHECK_TIMER);
        }

        public void stop() {
            removeMessages(MSG_CHECK_TIMER);
        }
    }
}
