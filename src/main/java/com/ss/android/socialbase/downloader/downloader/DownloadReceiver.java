/*
 * Forwards selected broadcasts to DownloadNotificationService by starting it with an intent that
 * carries the same action. One action is forwarded only when
 * DownloadEnvironment.isAutoRefreshUnSuccessTask() is true, and then after a 2000 ms delay through
 * scheduleTask. Four other actions are forwarded at once inside a Runnable passed to
 * runOnIOThread. A null context or intent, an empty action or any other action is ignored. In both
 * paths the service start happens inside a Runnable that prints any Throwable rather than letting
 * it escape.
 */
package com.ss.android.socialbase.downloader.downloader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.log.Logger;
import com.ss.android.socialbase.downloader.notification.DownloadNotificationService;

import java.util.concurrent.TimeUnit;

public class DownloadReceiver extends BroadcastReceiver {
    private static final String TAG = DownloadReceiver.class.getSimpleName();

    public DownloadReceiver() {

    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        // onReceive can be invoked with nulls, so both are checked before getAction is called.
        if (context == null || intent == null) {
            return;
        }
        final String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }


        // This single action takes the delayed path and is logged first when verbose logging is
        // on.
        if (action.equals(decrypt_string.decrypt(new int[]{20869, 228, 235, 225, 247, 234, 236, 225, 171, 235, 224, 241, 171, 230, 234, 235, 235, 171, 198, 202, 203, 203, 192, 198, 209, 204, 211, 204, 209, 220, 218, 198, 205, 196, 203, 194, 192}))) {
            if (Logger.isLoggable()) {
                Logger.verbose(TAG, decrypt_string.decrypt(new int[]{33132, 62, 9, 15, 9, 5, 26, 9, 8, 76, 14, 30, 3, 13, 8, 15, 13, 31, 24, 76, 5, 2, 24, 9, 2, 24, 76, 10, 3, 30, 76, 13, 2, 8, 30, 3, 5, 8, 66, 2, 9, 24, 66, 15, 3, 2, 2, 66, 47, 35, 34, 34, 41, 47, 56, 37, 58, 37, 56, 53, 51, 47, 36, 45, 34, 43, 41}));
            }
            startServiceDelayed(context, action);
        } else if (action.equals(decrypt_string.decrypt(new int[]{35447, 22, 25, 19, 5, 24, 30, 19, 89, 30, 25, 3, 18, 25, 3, 89, 22, 20, 3, 30, 24, 25, 89, 58, 50, 51, 62, 54, 40, 34, 57, 58, 56, 34, 57, 35, 50, 51})) || action.equals(decrypt_string.decrypt(new int[]{57255, 198, 201, 195, 213, 200, 206, 195, 137, 206, 201, 211, 194, 201, 211, 137, 198, 196, 211, 206, 200, 201, 137, 234, 226, 227, 238, 230, 248, 245, 226, 234, 232, 241, 226, 227})) || action.equals(decrypt_string.decrypt(new int[]{35797, 180, 187, 177, 167, 186, 188, 177, 251, 188, 187, 161, 176, 187, 161, 251, 180, 182, 161, 188, 186, 187, 251, 152, 144, 145, 156, 148, 138, 151, 148, 145, 138, 135, 144, 152, 154, 131, 148, 153})) || action.equals(decrypt_string.decrypt(new int[]{1683, 242, 253, 247, 225, 252, 250, 247, 189, 250, 253, 231, 246, 253, 231, 189, 242, 240, 231, 250, 252, 253, 189, 222, 214, 215, 218, 210, 204, 214, 217, 214, 208, 199}))) {
            startService(context, action);
        }
    }

    private void startServiceDelayed(final Context context, final String action) {
        // With the flag off, the delayed action is dropped entirely; it is not started immediately
        // instead.
        if (!DownloadEnvironment.isAutoRefreshUnSuccessTask()) {
            return;
        }

        DownloadEnvironment.scheduleTask(new Runnable() {
            @Override
            public void run() {
                try {
                    // The explicit component plus the original action lets the service tell which
                    // broadcast triggered the start.
                    Intent intent = new Intent(context, DownloadNotificationService.class);
                    intent.setAction(action);
                    context.startService(intent);
                } catch (Throwable ignore) {
                    ignore.printStackTrace();
                }
            }
        }, 2000, TimeUnit.MILLISECONDS);
    }

    private void startService(final Context context, final String action) {
        DownloadEnvironment.runOnIOThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Intent intent = new Intent(context, DownloadNotificationService.class);
                    intent.setAction(action);
                    context.startService(intent);
                } catch (Throwable ignore) {
                    ignore.printStackTrace();
                }
            }
        });
    }
}
