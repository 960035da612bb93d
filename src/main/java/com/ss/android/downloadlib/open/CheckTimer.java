/*
 * Singleton that registers itself as a foreground listener when created and records the time of
 * the last return to the foreground. Checks run after a delay on the download executor. Each check
 * reports to an OpenCallback whether the app was inactive, or had come back to the foreground
 * within the delay window.
 */
package com.ss.android.downloadlib.open;

import com.common.decrypt_string;
import com.ss.android.downloadlib.DownloadExecutors;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.socialbase.downloader.monitor2.AppForegroundMonitor;

public class CheckTimer implements AppForegroundMonitor.ForegroundListener {

    private long lastCallbackTime = 0L;

    public static CheckTimer getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private CheckTimer() {
        AppForegroundMonitor.getInstance().addListener(this);
    }

    @Override
    public void onForeground() {
        // Written on foreground events and read by scheduled checks, which run on the executor's
        // threads.
        lastCallbackTime = System.currentTimeMillis();
    }

    @Override
    public void onBackground() {
        // do nothing
    }

    public void checkAfterDelay(final OpenCallback callback, final long delay) {
        if (callback == null) {
            return;
        }
        DownloadExecutors.getInstance().schedule(new Runnable() {
            @Override
            public void run() {
                // Example: a check with delay 5000 runs 5000 ms after scheduling; if the last
                // foreground was 3000 ms before that, 3000 > 5000 is false, so onResult(true). An
                // active app with no recent foreground event gives onResult(false).
                final boolean nextStep = AppForegroundMonitor.getInstance().isActive()
                        && System.currentTimeMillis() - lastCallbackTime > delay;
                callback.onResult(!nextStep);
            }
        }, delay);
    }

    public void checkWithDefaultDelay(final OpenCallback callback) {
        checkAfterDelay(callback, 5000);
    }

    public void checkWithConfiguredDelay(final OpenCallback callback) {
        if (callback == null) {
            return;
        }
        // A missing key falls back to 1200 ms.
        int delay = DownloadGlobals.getExtraJson().optInt(decrypt_string.decrypt(new int[]{62510, 77, 70, 75, 77, 69, 113, 79, 64, 113, 92, 75, 93, 91, 66, 90, 113, 74, 75, 66, 79, 87}), 1200);
        // Zero or negative configured values are also replaced by 1200 ms.
        delay = delay > 0 ? delay : 1200;
        checkAfterDelay(callback, delay);
    }

    private static class InstanceHolder {
        private static CheckTimer INSTANCE = new CheckTimer();
    }
}
