/*
 * Receives broadcasts and reacts to three action strings. The first action is forwarded, after two
 * seconds, to DownloadHandlerService as a bare action with no extras. This happens only when
 * auto-refresh of unfinished tasks is enabled. For either of the other two actions, the data URI's
 * scheme-specific part is treated as a package name. The listener is told about it, and the first
 * successful download of the fixed MIME type whose package matches gets its notification event,
 * notification refresh, optional unknown-source handling and a delayed save-path restore. All
 * package work runs on the CPU executor, after onReceive has already returned.
 */
package com.ss.android.socialbase.appdownloader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.socialbase.appdownloader.depend.DownloadActionListener;
import com.ss.android.socialbase.downloader.depend.INotificationEventListener;
import com.ss.android.socialbase.downloader.downloader.DownloadEnvironment;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.log.Logger;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.notification.DownloadNotificationManager;
import com.ss.android.socialbase.downloader.notification.NotificationEntry;
import com.ss.android.socialbase.downloader.setting.DownloadSettings;
import com.ss.android.socialbase.downloader.utils.IoUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class DownloadReceiver extends BroadcastReceiver {

    private static final String TAG = DownloadReceiver.class.getSimpleName();
    /**
     * Used only to delay the save-path restore by one second on the main looper.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onReceive(final Context context, final Intent intent) {
        if (context == null || intent == null) {
            return;
        }
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }
        if (action.equals(decrypt_string.decrypt(new int[]{5531, 250, 245, 255, 233, 244, 242, 255, 181, 242, 245,
                239, 254, 245, 239, 181, 250, 248, 239, 242, 244, 245, 181, 214, 222, 223, 210, 218, 196, 214, 212,
                206, 213, 207, 222, 223}))) {

            if (Logger.isLoggable()) {
                Logger.verbose(TAG, decrypt_string.decrypt(new int[]{37274, 200, 255, 249, 255, 243, 236, 255, 254, 186, 248,
                        232, 245, 251, 254, 249, 251, 233, 238, 186, 243, 244, 238, 255, 244, 238, 186, 252, 245,
                        232, 186, 251, 244, 254, 232, 245, 243, 254, 180, 243, 244, 238, 255, 244, 238, 180, 251,
                        249, 238, 243, 245, 244, 180, 215, 223, 222, 211, 219, 197, 215, 213, 207, 212, 206, 223,
                        222}));
            }
            // startHandlerService may drop this action when auto-refresh is turned off.
            startHandlerService(context, action);

        } else  if (action.equals(decrypt_string.decrypt(new int[]{9144, 217, 214, 220, 202, 215, 209, 220, 150, 209,
                214, 204, 221, 214, 204, 150, 217, 219, 204, 209, 215, 214, 150, 232, 249, 251, 243, 249, 255, 253,
                231, 249, 252, 252, 253, 252}))
                || action.equals(decrypt_string.decrypt(new int[]{20605, 28, 19, 25,
                15, 18, 20, 25, 83, 20, 19, 9, 24, 19, 9, 83, 28, 30, 9, 20, 18, 19, 83, 45, 60, 62, 54, 60, 58, 56,
                34, 47, 56, 45, 49, 60, 62, 56, 57}))) {
            // The package work is queued on the CPU executor, so onReceive returns before it
            // finishes.
            DownloadEnvironment.getCPUExecutor().execute(new Runnable() {
                @Override
                public void run() {

                    Uri uri = intent.getData();
                    if (uri == null) {
                        return;
                    }

                    // A broadcast with no data URI ends the work before any listener is told.
                    String packageNameInstalled = uri.getSchemeSpecificPart();

                    DownloadActionListener downloadActionListener = AppDownloadManager.getInstance().getDownloadActionListener();

                    if (downloadActionListener != null) {
                        // The action listener hears about every such package, even when no
                        // download matches it.
                        downloadActionListener.onAppInstalled(context,packageNameInstalled);
                    }
                    // Only successful downloads with the fixed MIME type are scanned; a null list
                    // ends the work.
                    List<DownloadInfo> downloadInfoList = Downloader.getInstance(context).getSuccessedDownloadInfosWithMimeType(decrypt_string.decrypt(new int[]{24172, 13, 28,
                            28, 0, 5, 15, 13, 24, 5, 3, 2, 67, 26, 2, 8, 66, 13, 2, 8, 30, 3, 5, 8, 66, 28, 13, 15,
                            7, 13, 11, 9, 65, 13, 30, 15, 4, 5, 26, 9}));
                    if (downloadInfoList == null) {
                        return;
                    }

                    for (DownloadInfo downloadInfo : downloadInfoList) {
                        if (downloadInfo == null) {
                            continue;
                        }
                        // The loop breaks after the first match, so each broadcast handles at most
                        // one download.
                        if(AppInstallHelper.isPackageMatch(downloadInfo,packageNameInstalled)){

                            INotificationEventListener downloadButtonClickListener = Downloader.getInstance(context).getDownloadNotificationEventListener(downloadInfo.getId());

                            if(downloadButtonClickListener != null) {
                                // The install event (code 9) is sent only when install
                                // notification is enabled for this listener's tag.
                                if (IoUtils.isInstallNotifyEnabled(downloadButtonClickListener.getTag())) {
                                    downloadButtonClickListener.onNotificationEvent(9, downloadInfo, packageNameInstalled, decrypt_string.decrypt(new int[]{64463}));
                                }

                            }

                            NotificationEntry notificationEntry = DownloadNotificationManager.getInstance().getNotificationEntry(downloadInfo.getId());
                            if (notificationEntry != null) {
                                notificationEntry.updateNotification(null,false);
                            }


                            // Defaults to 0, so the unknown-source step is skipped unless the
                            // setting is exactly 1.
                            boolean unknownSourceOpen = DownloadSettings.getSettingsById(downloadInfo.getId()).getIntOrDefault(decrypt_string.decrypt(new int[]{26756, 237, 234, 247, 240, 229, 232,
                                    232, 219, 245, 241, 225, 241, 225, 219, 225, 234, 229, 230, 232, 225}),0) == 1;
                            if (unknownSourceOpen) {
                                UnknownSourceJumpManager.getInstance().onDownloadReady(downloadInfo, packageNameInstalled);
                            }
                            // Waits one second on the main looper, then moves to the CPU executor
                            // so the file work stays off the main thread. Any throwable from the
                            // restore is printed and dropped.
                            mainHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                   DownloadEnvironment.getCPUExecutor().execute(new Runnable() {
                                       @Override
                                       public void run() {
                                           try{
                                               if(downloadInfo.isSavePathRedirected()){
                                                   IoUtils.restoreRedirectedSavePath(downloadInfo);
                                               }
                                           } catch (Throwable throwable){
                                               throwable.printStackTrace();
                                           }
                                       }
                                   });
                                }
                            }, 1000);
                            break;

                        }
                    }
                }
            });
        }
    }

    /**
     * Does nothing unless auto-refresh is enabled. Otherwise it schedules the service start 2000
     * ms later. Starting a service can throw in some app states, for example under background
     * start limits, so any throwable is printed and the start is skipped.
     */
    private void startHandlerService(Context context, String action){

        if(!DownloadEnvironment.isAutoRefreshUnSuccessTask()){
            return;
        }

        DownloadEnvironment.scheduleTask(new Runnable() {
            @Override
            public void run() {
                try{
                    final Intent intent = new Intent(context, DownloadHandlerService.class);
                    intent.setAction(action);
                    context.startService(intent);
                } catch (Throwable throwable){
                    throwable.printStackTrace();
                }
            }
        },2000, TimeUnit.MILLISECONDS);

    }

}
