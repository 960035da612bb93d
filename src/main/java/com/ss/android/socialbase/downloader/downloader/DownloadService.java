/*
 * An Android Service that hands its lifecycle to a DownloadServiceDelegate obtained from
 * DownloadEnvironment. onCreate registers this service as the context and gives the delegate a
 * weak reference back to it. onBind returns the delegate's binder. onStartCommand queues the
 * delegate's start work on the CPU executor and returns before that work runs. onDestroy tells the
 * delegate the service has stopped and then drops it.
 */
package com.ss.android.socialbase.downloader.downloader;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.log.Logger;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;

public class DownloadService extends Service {
    private static final String TAG = DownloadService.class.getSimpleName();

    protected DownloadServiceDelegate downloadManager;

    @Override
    public void onCreate() {
        super.onCreate();
        DownloadEnvironment.setContext(this);
        downloadManager = DownloadEnvironment.getNotificationClickHandler();
        // A weak reference lets the system collect this service after destruction even if the
        // delegate is still held elsewhere.
        downloadManager.setServiceRef(new WeakReference<>(this));
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Logs whether a delegate is present when a client binds.
        Logger.debug(TAG, decrypt_string.decrypt(new int[]{44128, 15, 14, 34, 9, 14, 4, 64, 4, 15, 23, 14, 12, 15, 1, 4, 51, 5, 18, 22, 9, 3, 5, 40, 1, 14, 4, 12, 5, 18, 64, 65, 93, 64, 14, 21, 12, 12, 90}) + (downloadManager != null));
        if (downloadManager != null)
            return downloadManager.onBind(intent);
        // Returning null means clients cannot bind at all.
        return null;
    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        if (Logger.isLoggable()) {
            Logger.debug(TAG, decrypt_string.decrypt(new int[]{63218, 182, 157, 133, 156, 158, 157, 147, 150, 161, 151, 128, 132, 155, 145, 151, 210, 157, 156, 161, 134, 147, 128, 134, 177, 157, 159, 159, 147, 156, 150}));
        }
        // onReleased runs synchronously on the calling thread, before the start command is queued.
        downloadManager.onReleased();
        // 耗时操作放在线程中完成
        final ExecutorService service = DownloadEnvironment.getCPUExecutor();

        // With no executor, the start command is never passed to the delegate, but a restart mode
        // is still returned.
        if (service != null) {
            service.execute(new Runnable() {
                @Override
                public void run() {
                    // The field is read again when the task runs because onDestroy may have
                    // cleared it in the meantime.
                    if (downloadManager != null) {
                        downloadManager.onStartCommand(intent, flags, startId);
                    }
                }
            });
        }

        // START_NOT_STICKY lets the system leave the service dead after killing it;
        // START_REDELIVER_INTENT has it recreated and the last intent delivered again.
        if (DownloadEnvironment.isDownloadEnabled()) {
            return Service.START_NOT_STICKY;
        } else {
            return Service.START_REDELIVER_INTENT;
        }
    }

    @Override
    public void onDestroy() {
        if (Logger.isLoggable()) {
            Logger.debug(TAG, decrypt_string.decrypt(new int[]{52359, 212, 226, 245, 241, 238, 228, 226, 167, 232, 233, 195, 226, 244, 243, 245, 232, 254}));
        }
        if (downloadManager != null) {
            downloadManager.onServiceStopped();
            // Cleared so a start task that is still queued sees null and skips the delegate.
            downloadManager = null;
        }
        super.onDestroy();
    }


}
