/*
 * Schedules repeated checks for a download URL on a shared scheduled pool, with the delay doubling
 * each time, and reports how each chain ends. startDownload records a 2 s starting delay and
 * starts a RetryTask only when none is pending for that URL. Each run then stops with a reason
 * code, reschedules with a doubled delay, or hands the URL to the listener's onDownloadStart.
 * pendingDelays holds the shared per-URL delay, and every ending removes that URL's entry.
 */
package com.qq.ads.comm.plugin.apkmanager;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.apkmanager.install.ApkReporter;
import com.qq.ads.comm.plugin.apkmanager.ApkFileChecker;
import com.qq.ads.comm.plugin.apkmanager.ApkInstallChecker;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.loader.FeatureSwitch;
import com.qq.ads.comm.plugin.util.AppForegroundTracker;
import com.qq.ads.comm.plugin.util.ThreadPools;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

final class DownloadRetryScheduler {
    /**
     * The cached value is in seconds and is multiplied by 1000, so the default of 64 gives 64000
     * ms. Both settings are read once, when the class loads.
     */
    private static final long maxDelay = PluginManager.getInstance().getDataCache().getInt(decrypt_string.decrypt(new int[]{34562, 97, 107, 111, 118}), 64) * 1000L;
    private static final boolean enableRetry = PluginManager.getInstance().getDataCache().getInt(decrypt_string.decrypt(new int[]{46793, 168, 160, 170, 190, 160, 171, 174}), 1) == 1;
    private final Map<String, Long> pendingDelays = new ConcurrentHashMap<>();
    private final ApkStatusListener listener;

    interface ApkStatusListener {
        boolean isDownloadable(String url);

        void onDownloadStart(String url);
    }

    DownloadRetryScheduler(ApkStatusListener listener) {
        this.listener = listener;
    }

    /**
     * A URL that is already pending only has its delay reset to 2000, which restarts the doubling
     * of the running chain without starting a second one. Every call is reported, including
     * repeats.
     */
    void startDownload(String url) {
        synchronized (this) {
            if (this.pendingDelays.get(url) == null) {
                scheduleRetry(url, 2000L);
            }
            this.pendingDelays.put(url, 2000L);
            ApkReporter.reportTaskWithCount(1100919, new ApkDownloadTask(url), 0);
        }
    }

    void scheduleRetry(String downloadUrl, long delay) {
        synchronized (this) {
            ThreadPools.sharedScheduledPool.schedule(new RetryTask(downloadUrl, delay), delay, TimeUnit.MILLISECONDS);
        }
    }

    private class RetryTask implements Runnable {
        private final String taskKey;
        private final long delay;

        public RetryTask(String taskKey, long delay) {
            this.taskKey = taskKey;
            this.delay = delay;
        }

        //next delay ms
        private long nextDelay() {
            Long nextDelay = pendingDelays.get(taskKey);
            Long currentDelay = nextDelay == null ? Long.valueOf(delay) : nextDelay;
            // Example with the default cap: 2000, 4000 and so on up to 64000 pass, because 64000
            // is not greater than 64000, and become 128000. The next run sees 128000 above the cap
            // and returns -1. Waits are 2, 4, 8, 16, 32, 64 and 128 s, then reason 3 is reported.
            long next = currentDelay > maxDelay ? -1L : currentDelay * 2;
            if (next > 0L) {
                pendingDelays.put(taskKey, next);
            }
            return next;
        }

        @Override
        public void run() {
            long nextDelay;
            ApkDownloadTask apkTask = new ApkDownloadTask(taskKey);
            int reason;
            // Reason 1 means there is no listener or the URL is not downloadable. Reason 4 means
            // the feature is on, retry is disabled and the app is in the background. Reason 2
            // means the app-state check passed and the listener was told to start.
            if (listener == null || !listener.isDownloadable(taskKey)) {
                reason = 1;
            } else if (FeatureSwitch.isEnabled(decrypt_string.decrypt(new int[]{11440, 216, 217, 213, 217, 210}))
                    && !DownloadRetryScheduler.enableRetry
                    && !AppForegroundTracker.getInstance().isForeground()) {
                reason = 4;
            } else if (!ApkFileChecker.isInstalled(ApkInstallChecker.getInstance().getAppState(PluginManager.getInstance().getAppContext(), taskKey))) {
                nextDelay = nextDelay();
                if (nextDelay > 0L) {
                    scheduleRetry(taskKey, nextDelay);
                } else {
                    ApkReporter.reportTaskWithCount(1100918, apkTask, 3);
                    pendingDelays.remove(taskKey);
                }
                return;
            } else {
                listener.onDownloadStart(taskKey);
                reason = 2;
            }
            ApkReporter.reportTaskWithCount(1100918, apkTask, reason);
            pendingDelays.remove(taskKey);
        }
    }
}
