/*
 * Starts and stops the download service through explicit intents and tracks its running state in
 * fields inherited from the base class. Feature bit 262144 decides whether the service is marked
 * running in onReleased or in onStartCommand, and onStartCommand always flushes pending tasks.
 */
package com.ss.android.socialbase.downloader.impls;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.downloader.DownloadService;
import com.ss.android.socialbase.downloader.downloader.DownloadServiceBase;
import com.ss.android.socialbase.downloader.log.Logger;
import com.ss.android.socialbase.downloader.utils.FeatureSwitch;

public class DownloadServiceImpl extends DownloadServiceBase {
    private static final String TAG = "lb";

    @Override
    public void startService(Context context, ServiceConnection serviceConnection) {
        try {
            // Failures to start are printed and swallowed, so callers get no signal that the start
            // failed.
            context.startService(new Intent(context, DownloadService.class));
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    @Override
    public void stopService(Context context, ServiceConnection serviceConnection) {
        // Not guarded; the running flag is cleared only after stopService returns.
        context.stopService(new Intent(context, DownloadService.class));
        this.isRunning = false;
    }

    @Override
    public void onReleased() {
        // When the bit is set, release marks the service running and clears the request flag.
        if (FeatureSwitch.isEnabled(262144)) {
            this.isRunning = true;
            this.serviceRequested = false;
            if (Logger.isLoggable()) {
                Logger.debug(TAG, decrypt_string.decrypt(new int[]{20439, 184, 185, 132, 163, 182, 165, 163, 148, 184, 186, 186, 182, 185, 179, 152, 185, 154, 182, 190, 185, 131, 191, 165, 178, 182, 179}));
            }
        }
    }

    @Override
    public void onStartCommand(Intent intent, int i, int i2) {
        if (Logger.isLoggable()) {
            Logger.debug(TAG, decrypt_string.decrypt(new int[]{35125, 90, 91, 102, 65, 84, 71, 65, 118, 90, 88, 88, 84, 91, 81}));
        }
        // When the bit is off, running state is set here instead of in onReleased.
        if (!FeatureSwitch.isEnabled(262144)) {
            this.isRunning = true;
        }
        // Flushes on every start command, whichever way the bit is set.
        flushPendingTasks();
    }
}
