/*
 * Keeps the download environment's context set from this service and turns each start request into
 * one download action. The intent must carry an action and a nonzero integer id extra. The action
 * then picks one of three paths: process the download on the CPU executor, handle it right away on
 * the calling thread, or start the download service. Intents with any other action are ignored.
 */
package com.ss.android.socialbase.downloader.impls;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.downloader.DownloadCache;
import com.ss.android.socialbase.downloader.downloader.DownloadEnvironment;

public class DownloadHandleService extends Service {

    private static final String TAG = "DownloadHandleService";

    @Override
    public void onCreate() {
        super.onCreate();
        // Sets the context in onCreate, which runs before any onStartCommand, so the environment
        // has it before handleIntent uses it.
        DownloadEnvironment.setContext(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; this service is only used through start requests.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        handleIntent(intent);
        // START_NOT_STICKY: if the process is killed, the system does not recreate the service
        // just to pass it a null intent.
        return START_NOT_STICKY;
    }

    private void handleIntent(Intent intent) {
        // A null intent or an empty action ends handling with no effect.
        if (intent == null)
            return;

        String action = intent.getAction();
        if (TextUtils.isEmpty(action))
            return;

        // A missing extra gives the default 0, and 0 stops every action, including the third one,
        // which never uses the id itself.
        final int downloadId = intent.getIntExtra(decrypt_string.decrypt(new int[]{6647, 146, 143, 131, 133, 150, 168, 147, 152, 128, 153, 155, 152, 150, 147, 168, 158, 147}), 0);
        if (downloadId == 0)
            return;
        if (action.equals(decrypt_string.decrypt(new int[]{55731, 208, 220, 222, 157, 192, 192, 157, 210, 221, 215, 193, 220, 218, 215, 157, 215, 220, 196, 221, 223, 220, 210, 215, 214, 193, 157, 210, 208, 199, 218, 220, 221, 157, 247, 252, 228, 253, 255, 252, 242, 247, 236, 228, 242, 248, 246, 230, 227}))) {
            // processDownload runs off the calling thread. Exceptions are printed and swallowed so
            // one failing download does not break the executor's worker.
            DownloadEnvironment.getCPUExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        DownloadCache.getInstance().processDownload(downloadId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else if (action.equals(decrypt_string.decrypt(new int[]{16083, 176, 188, 190, 253, 160, 160, 253, 178, 189, 183, 161, 188, 186, 183, 253, 183, 188, 164, 189, 191, 188, 178, 183, 182, 161, 253, 178, 176, 167, 186, 188, 189, 253, 131, 129, 156, 144, 150, 128, 128, 140, 157, 156, 135, 154, 149, 138}))) {
            // handleDownload runs on the same thread as onStartCommand (the main thread), so it is
            // not deferred.
            DownloadCache.getInstance().handleDownload(downloadId);
        } else if (action.equals(decrypt_string.decrypt(new int[]{36741, 230, 234, 232, 171, 246, 246, 171, 228, 235, 225, 247, 234, 236, 225, 171, 225, 234, 242, 235, 233, 234, 228, 225, 224, 247, 171, 228, 230, 241, 236, 234, 235, 171, 200, 208, 201, 209, 204, 218, 213, 215, 202, 198, 192, 214, 214, 218, 203, 202, 209, 204, 195, 220}))) {
            DownloadEnvironment.startDownloadService();
        }
    }
}
