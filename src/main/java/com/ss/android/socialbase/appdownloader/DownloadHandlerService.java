/*
 * Handles intents sent to this service by acting on one download and then stopping. onStartCommand
 * passes each intent to handleIntent, calls stopSelf, and returns START_NOT_STICKY, so each start
 * lives only for one intent. handleIntent reads a download id from an extra, looks up the
 * DownloadInfo and the two optional listeners, and branches on the action string. Depending on the
 * action it opens the delete confirmation screen, toggles the task through handleDownloadAction,
 * removes its notification, or restarts failed tasks on the CPU executor. handleDownloadAction is
 * public and static, so it can run the same status-based switch for other callers, and it reports
 * pause, resume and completion to both listeners.
 */
package com.ss.android.socialbase.appdownloader;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.IBinder;
import android.text.TextUtils;
import android.widget.Toast;

import com.common.decrypt_string;
import com.ss.android.socialbase.appdownloader.depend.DownloadActionListener;
import com.ss.android.socialbase.appdownloader.view.DownloadTaskDeleteActivity;
import com.ss.android.socialbase.downloader.depend.AdEventReporter;
import com.ss.android.socialbase.downloader.depend.INotificationEventListener;
import com.ss.android.socialbase.downloader.downloader.DownloadCache;
import com.ss.android.socialbase.downloader.downloader.DownloadEnvironment;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.log.Logger;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.notification.DownloadNotificationManager;
import com.ss.android.socialbase.downloader.notification.NotificationEntry;
import com.ss.android.socialbase.downloader.setting.DownloadSettings;
import com.ss.android.socialbase.downloader.utils.IoUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Started service with no binding; every piece of work is triggered by a start intent.
 */
public class DownloadHandlerService extends Service {

    private static final String TAG = DownloadHandlerService.class.getSimpleName();

    @Override
    public void onCreate() {
        super.onCreate();
        // Sets the shared context before any intent is handled, because the restart-all branch and
        // the status -3 path later read DownloadEnvironment.getContext() rather than this service.
        DownloadEnvironment.setContext(this);
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);

        if (Logger.isLoggable()) {
            Logger.debug(TAG, decrypt_string.decrypt(new int[]{53742, 129, 128, 189, 154, 143, 156, 154, 173, 129, 131, 131, 143,
                    128, 138}));
        }
        // Everything in handleIntent either finishes here or is handed to the CPU executor, so
        // stopSelf can follow at once.
        handleIntent(intent);

        stopSelf();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null so clients cannot bind; the service is only driven by start intents.
        return null;
    }

    /**
     * Returns false when the intent, the action or the DownloadInfo is missing, when status is 0
     * for the toggle-and-clear action, or when no branch matches. It returns true only from the
     * restart-all branch, and it returns that before the restart has finished. Every other branch
     * falls through to the final false.
     */
    private boolean handleIntent(Intent intent) {
        if (intent == null) {
            return false;
        }
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return false;
        }
        // A missing extra gives id 0, which then goes through the same lookups as a real id; if no
        // DownloadInfo exists for it, the method stops at the null check below.
        int downloadId = intent.getIntExtra(decrypt_string.decrypt(new int[]{51501, 72, 85, 89, 95, 76, 114, 78, 65, 68,
                78, 70, 114, 73, 66, 90, 67, 65, 66, 76, 73, 114, 68, 73, 94}), 0);
        intent.getIntExtra(decrypt_string.decrypt(new int[]{2956, 233, 244, 248, 254, 237, 211, 239, 224, 229, 239, 231,
                211, 232, 227, 251, 226, 224, 227, 237, 232, 211, 248, 245, 252, 233}), 0);

        // Either listener may be null; every use further down checks for null first.
        DownloadActionListener downloadActionListener = AppDownloadManager.getInstance().getDownloadActionListener();
        INotificationEventListener downloadButtonClickListener = Downloader.getInstance(this).getDownloadNotificationEventListener(downloadId);

        boolean clearNotification = intent.getBooleanExtra(decrypt_string.decrypt(new int[]{40928, 133, 152, 148, 146, 129,
                191, 134, 146, 143, 141, 191, 142, 143, 148, 137, 134, 137, 131, 129, 148, 137, 143, 142}),false);
        // Dismisses the notification only when the intent asks for it and the per-download setting
        // equals 1. This runs before the DownloadInfo lookup, so it happens even when the task no
        // longer exists.
        if(clearNotification && DownloadSettings.getSettingsById(downloadId).getInt(decrypt_string.decrypt(new int[]{17701, 75, 74, 81, 76, 67, 76, 70, 68, 81, 76, 74, 75, 122, 74, 85,
                81, 122, 23})) == 1){
            DownloadNotificationManager.getInstance().dismissNotification(downloadId);
        }

        // The remaining branches all need the task record, so nothing past this point runs for an
        // unknown id.
        DownloadInfo downloadInfo = Downloader.getInstance(this).getDownloadInfo(downloadId);
        if (downloadInfo == null) {
            return false;
        }
        if (action.equals(decrypt_string.decrypt(new int[]{476, 189, 178, 184, 174, 179, 181, 184, 242, 175, 175, 242,
                181, 178, 168, 185, 178, 168, 242, 189, 191, 168, 181, 179, 178, 242, 152, 147, 139, 146, 144, 147, 157,
                152, 131, 159, 144, 149, 159, 151, 131, 159, 147, 146, 136, 153, 146, 136}))) {
            // The ad reporter may veto this delete path before the confirmation screen opens.
            handleDeleteRequest(downloadInfo, downloadActionListener, downloadButtonClickListener);
        } else if (action.equals(decrypt_string.decrypt(new int[]{30137, 216, 215, 221, 203, 214, 208, 221, 151, 202,
                202, 151, 208, 215, 205, 220, 215, 205, 151, 216, 218, 205, 208, 214, 215, 151, 253, 246, 238, 247, 245,
                246, 248, 253, 230, 246, 233, 252, 247}))) {
            // Pauses, resumes, restarts or installs depending on the current status; see
            // handleDownloadAction.
            handleDownloadAction(this, downloadInfo, downloadActionListener, downloadButtonClickListener);
        } else if (action.equals(decrypt_string.decrypt(new int[]{19521, 32, 47, 37, 51, 46, 40, 37, 111, 50, 50, 111,
                40, 47, 53, 36, 47, 53, 111, 32, 34, 53, 40, 46, 47, 111, 5, 14, 22, 15, 13, 14, 0, 5, 30, 2, 13, 8, 2,
                10, 30, 3, 21, 15}))) {
            // Status 0 is ignored for this action, so nothing is toggled and the notification is
            // left in place.
            if (downloadInfo.getStatus() == 0) {
                return false;
            }
            handleDownloadAction(this, downloadInfo, downloadActionListener, downloadButtonClickListener);
            // The status is checked after the toggle, so it reflects whatever handleDownloadAction
            // changed. The notification is cleared only when the task is over.
            if (downloadInfo.isDownloadOverStatus()) {
                // Defaults to 0 when the key is absent. Example: with no reserve value, a setting
                // below 2 and any status, needWaitWifiToBeActive is false and the notification is
                // removed.
                int reserveWifiStatus = DownloadSettings.getSettingsById(downloadId).getIntOrDefault(decrypt_string.decrypt(new int[]{17332, 218, 219, 235, 220, 221, 208, 209, 235, 218, 219, 192,
                        221, 210, 221, 215, 213, 192, 221, 219, 218}), 0);
                // Keep the notification while a failed task waits for wifi or a reserve status is set
                boolean needWaitWifiToBeActive = reserveWifiStatus != 0 || (DownloadSettings.getSettingsById(downloadId).getInt(decrypt_string.decrypt(new int[]{33226, 175, 164, 171, 168, 166, 175, 149, 164, 165, 190, 163,
                        172, 163, 169, 171, 190, 163, 165, 164, 149, 191, 163})) >= 2 && downloadInfo.getStatus() == -1);
                if (!needWaitWifiToBeActive) {
                    DownloadNotificationManager.getInstance().removeNotification(downloadId);
                    DownloadNotificationManager.getInstance().dismissNotification(downloadId);
                }
            }
        } else if (action.equals(decrypt_string.decrypt(new int[]{35813, 132, 139, 129, 151, 138, 140, 129, 203, 150,
                150, 203, 140, 139, 145, 128, 139, 145, 203, 132, 134, 145, 140, 138, 139, 203, 161, 170, 178, 171, 169,
                170, 164, 161, 186, 161, 160, 169, 160, 177, 160}))) {
            // Unlike handleDeleteRequest, this opens the confirmation screen without asking the ad
            // reporter first.
            openDeleteTaskActivity(downloadInfo, downloadActionListener, downloadButtonClickListener);
        } else if (action.equals(decrypt_string.decrypt(new int[]{24008, 169, 166, 172, 186, 167, 161, 172, 230, 187,
                187, 230, 161, 166, 188, 173, 166, 188, 230, 169, 171, 188, 161, 167, 166, 230, 140, 135, 159, 134, 132,
                135, 137, 140, 151, 128, 129, 140, 141}))) {
            // Only the notification is removed; the task itself is left as it is.
            DownloadNotificationManager.getInstance().removeNotification(downloadId);
        } else if (action.equals(decrypt_string.decrypt(new int[]{41262, 79, 64, 74, 92, 65, 71, 74, 0, 71, 64, 90, 75,
                64, 90, 0, 79, 77, 90, 71, 65, 64, 0, 99, 107, 106, 103, 111, 113, 99, 97, 123, 96, 122, 107, 106}))) {
            // Restarting every failed task is queued on the CPU executor, so this branch returns
            // true before the restart completes.
            DownloadEnvironment.getCPUExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Two fixed MIME-type strings are passed to restartAllFailedDownloadTasks,
                        // which decides how they filter the tasks.
                        List<String> preDownloadMimeType = new ArrayList<>();
                        preDownloadMimeType.add(decrypt_string.decrypt(new int[]{10719, 190, 175, 175, 179, 182, 188, 190, 171, 182, 176,
                                177, 240, 169, 177, 187, 241, 190, 177, 187, 173, 176, 182, 187, 241, 175, 190, 188, 180,
                                190, 184, 186, 242, 190, 173, 188, 183, 182, 169, 186}));
                        preDownloadMimeType.add(decrypt_string.decrypt(new int[]{55376, 61, 57, 61, 53, 15, 36, 41, 32, 53, 15, 32, 60,
                                55}));
                        Downloader.getInstance(DownloadEnvironment.getContext()).restartAllFailedDownloadTasks(preDownloadMimeType);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            return true;
        }
        return false;
    }

    /**
     * Status -4 or -1 restarts the task. Status -3 starts install handling and then refreshes or
     * removes the notification. Status -2 resumes the task or enqueues it again, and statuses 1 to
     * 5 pause it. Any other status does nothing. Before the switch, a task with the fixed MIME
     * type and an ad reporter can end the call early: this happens if the app is installed at its
     * current state and interceptOpen returns true.
     */
    public static void handleDownloadAction(Context context, DownloadInfo downloadInfo, DownloadActionListener downloadActionListener, INotificationEventListener downloadButtonClickListener) {
        int downloadId = downloadInfo.getId();
        AdEventReporter adEventReporter = DownloadCache.getInstance().getAdEventReporter(downloadId);
        String tempMimeType = downloadInfo.getMimeType();
        // The constant is on the left of equals, so a null MIME type simply fails the check
        // instead of throwing.
        if (decrypt_string.decrypt(new int[]{52857, 24, 9, 9, 21, 16, 26, 24, 13, 16, 22, 23, 86, 15, 23, 29, 87, 24,
                23, 29, 11, 22, 16, 29, 87, 9, 24, 26, 18, 24, 30, 28, 84, 24, 11, 26, 17, 16, 15, 28}).equals(tempMimeType) && adEventReporter != null) {
            // interceptOpen is called only when isInstalledAppCurrent returns true, because of
            // short-circuit evaluation.
            if (AppInstallHelper.isInstalledAppCurrent(context, downloadInfo) && adEventReporter.interceptOpen(downloadInfo)) {
                return;
            }
        }
        // Passed as both string arguments of the pause and resume notification events below.
        String packageName = decrypt_string.decrypt(new int[]{22000});
        switch (downloadInfo.getStatus()) {
            case -4:
            case -1:
                // When this setting is at least 2, the wifi-only flag is cleared before the
                // restart, so the restarted task is not held back waiting for wifi.
                if (DownloadSettings.getSettingsById(downloadId).getInt(decrypt_string.decrypt(new int[]{8319, 26, 17, 30, 29, 19, 26, 32, 17, 16, 11, 22, 25, 22,
                        28, 30, 11, 22, 16, 17, 32, 10, 22})) >= 2 && downloadInfo.isOnlyWifi()) {
                    downloadInfo.setOnlyWifi(false);
                }
                Downloader.getInstance(context).restart(downloadId);
                break;
            case -3:
                // The install attempt and its toast come first. handleCompletedFile then reports
                // the file from a background thread.
                showFailureToast(DownloadEnvironment.getContext(), downloadId, true);
                handleCompletedFile(context, downloadActionListener, downloadInfo);
                // Defaults to 1 when absent. Only an explicit 0 with an existing entry keeps the
                // notification and refreshes it to status -3. With 0 and no entry, or with any
                // other value, the notification is removed.
                int onlyNotify = DownloadSettings.getSettingsById(downloadId).getIntOrDefault(decrypt_string.decrypt(new int[]{11384, 22, 23, 12, 17, 30, 17, 27, 25, 12, 17, 23, 22,
                        39, 27, 20, 17, 27, 19, 39, 17, 22, 11, 12, 25, 20, 20, 39, 25, 13, 12, 23, 39, 27, 25, 22,
                        27, 29, 20}), 1);
                boolean dismissNotification = false;
                if (onlyNotify == 0) {
                    NotificationEntry notificationEntry = DownloadNotificationManager.getInstance().getNotificationEntry(downloadId);
                    if (notificationEntry != null) {
                        notificationEntry.prepareNotify();
                        notificationEntry.updateStatus(-3, null, false, true);
                    } else {
                        dismissNotification = true;
                    }
                } else {
                    dismissNotification = true;
                }
                if (dismissNotification) {
                    DownloadNotificationManager.getInstance().removeNotification(downloadId);
                }
                break;
            case -2:
                // Resume a task that is still known, otherwise enqueue it again
                if (DownloadCache.getInstance().containsTask(downloadId)) {
                    Downloader.getInstance(context).resume(downloadId);
                } else {
                    AppInstallHelper.enqueueDownload(downloadInfo, true, false);
                }
                // Event code 6 is sent after resume or enqueue. The status is read after that
                // call, so it can already show the effect of the resume.
                if (downloadActionListener != null) {
                    int status = downloadInfo.getStatus();
                    long curDownloadTime = downloadInfo.getDownloadTime();
                    downloadActionListener.onDownloadEvent(downloadId, 6,
                            decrypt_string.decrypt(new int[]{43949}),
                            status, curDownloadTime);
                }
                if (downloadButtonClickListener != null) {
                    downloadButtonClickListener.onNotificationEvent(6, downloadInfo, packageName, packageName);
                }
                break;
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                // Pause comes first. Then, only on wifi, the pause-reserve flag is cleared, and
                // event code 5 goes to both listeners.
                Downloader.getInstance(context).pause(downloadId);
                stopReserveOnWifiPause(context, downloadInfo);
                if (downloadActionListener != null) {
                    int status = downloadInfo.getStatus();
                    long curDownloadTime = downloadInfo.getDownloadTime();
                    downloadActionListener.onDownloadEvent(downloadId, 5,
                            decrypt_string.decrypt(new int[]{44703}),
                            status, curDownloadTime);
                }
                if (downloadButtonClickListener != null) {
                    downloadButtonClickListener.onNotificationEvent(5, downloadInfo, packageName, packageName);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Off wifi this does nothing. On wifi it clears the flag only if it is set.
     */
    private static void stopReserveOnWifiPause(Context context, DownloadInfo downloadInfo) {
        if(IoUtils.isWifi(context.getApplicationContext())) {
            if (downloadInfo.isPauseReserveOnWifi()) {
                downloadInfo.stopPauseReserveOnWifi();
            }
        }
    }

    /**
     * Returns early when neither listener exists, so no file work is queued. Otherwise the file
     * check and package lookup run on the CPU executor. Event code 3 is then sent with the
     * resolved package name, or with the default string when there is no app context or no
     * PackageInfo.
     */
    private static void handleCompletedFile(final Context context, final DownloadActionListener downloadActionListener, DownloadInfo curDownloadInfo) {
        if (curDownloadInfo == null) {
            return;
        }
        final DownloadInfo downloadInfo = curDownloadInfo;
        // The notification listener is looked up again by id rather than taken from the caller.
        final INotificationEventListener downloadButtonClickListener = Downloader.getInstance(context).getDownloadNotificationEventListener(curDownloadInfo.getId());
        if (downloadActionListener == null && downloadButtonClickListener == null) {
            return;
        }
        DownloadEnvironment.getCPUExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The path is the save directory joined with the file name; if that file is
                    // gone, no event is sent.
                    File file = new File(downloadInfo.getSavePath(), downloadInfo.getName());
                    if (!file.exists()) {
                        return;
                    }
                    String defaultValue = decrypt_string.decrypt(new int[]{18388});
                    String packageName = defaultValue;
                    try {
                        Context appContext = DownloadEnvironment.getContext();
                        if (appContext != null) {
                            PackageInfo packageInfo = AppInstallHelper.resolvePackageInfo(downloadInfo, file);
                            if (packageInfo != null) {
                                packageName = packageInfo.packageName;
                            }
                        }
                        if(downloadActionListener != null){
                            // The status argument is always -3 here, not the current value from
                            // the DownloadInfo.
                            downloadActionListener.onDownloadEvent(downloadInfo.getId(), 3, packageName, -3,downloadInfo.getDownloadTime());
                        }
                        // The notification listener gets the resolved name first and the unchanged
                        // default string second.
                        if(downloadButtonClickListener != null)
                            downloadButtonClickListener.onNotificationEvent(3, downloadInfo, packageName, defaultValue);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        });
    }

    /**
     * Despite the name, this first lets the ad reporter intercept the install, and only when
     * jumpToInstallActivity is true. If nothing intercepts, it starts the install through
     * AppInstallHelper.installDownload and shows a short toast only when that returns 0.
     */
    private static void showFailureToast(Context context, int downloadId, boolean jumpToInstallActivity) {
        boolean unknownSourceType = false;
        if (jumpToInstallActivity) {
            AdEventReporter adEventReporter = DownloadCache.getInstance().getAdEventReporter(downloadId);
            if (adEventReporter != null) {
                try {
                    DownloadInfo downloadInfo = Downloader.getInstance(context).getDownloadInfo(downloadId);
                    if (downloadInfo != null) {
                        // If the reporter throws, unknownSourceType stays false, so the install
                        // still goes ahead.
                        unknownSourceType = adEventReporter.interceptInstall(downloadInfo);
                    }
                } catch (Throwable tr) {
                    tr.printStackTrace();
                }
            }
        }
        if (unknownSourceType) {
            return;
        }
        int jumpResult = AppInstallHelper.installDownload(context, downloadId, true);
        if (jumpResult == 0) {
            Toast.makeText(context, decrypt_string.decrypt(new int[]{31394, 237, 210, 199, 204, 130, 228, 195, 203, 206, 131}), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * The ad reporter can veto the delete through interceptDelete; if it throws, the delete still
     * proceeds. Otherwise the method opens DownloadTaskDeleteActivity with the id, removes the
     * notification, updates the download time, and sends event code 7 to both listeners.
     */
    private void handleDeleteRequest(DownloadInfo downloadInfo, DownloadActionListener downloadActionListener, INotificationEventListener downloadButtonClickListener) {
        boolean interrupter = false;
        int downloadId = downloadInfo.getId();

        AdEventReporter curEventReporter = DownloadCache.getInstance().getAdEventReporter(downloadId);
        if (curEventReporter != null) {
            try {
                interrupter = curEventReporter.interceptDelete(downloadInfo);
            } catch (Throwable tr) {
                tr.printStackTrace();
            }
        }
        if (!interrupter) {

            Intent confirmIntent = new Intent(this,DownloadTaskDeleteActivity.class);
            confirmIntent.putExtra(decrypt_string.decrypt(new int[]{36465, 20, 9, 5, 3, 16, 46, 18, 29, 24, 18, 26, 46, 21, 30,
                    6, 31, 29, 30, 16, 21, 46, 24, 21, 2}), downloadId);
            // Needed because the activity is started from a service context, which has no activity
            // task of its own.
            confirmIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(confirmIntent);


            DownloadNotificationManager.getInstance().removeNotification(downloadId);
            // Updated before getDownloadTime is read below, so the listener receives the new time.
            downloadInfo.updateDownloadTime();

            if (downloadActionListener != null) {
                int status = downloadInfo.getStatus();
                long curDownloadTime = downloadInfo.getDownloadTime();
                downloadActionListener.onDownloadEvent(downloadId, 7,
                        decrypt_string.decrypt(new int[]{43407}),
                        status, curDownloadTime);
            }

            if (downloadButtonClickListener != null) {
                String text = decrypt_string.decrypt(new int[]{52145});
                downloadButtonClickListener.onNotificationEvent(7, downloadInfo, text, text);
            }


        }
    }

    /**
     * Same steps as handleDeleteRequest, but it skips the ad reporter check, so nothing can veto
     * the confirmation screen.
     */
    private void openDeleteTaskActivity(DownloadInfo downloadInfo, DownloadActionListener downloadActionListener, INotificationEventListener downloadButtonClickListener) {

        int downloadId = downloadInfo.getId();
        Intent confirmIntent = new Intent(this,DownloadTaskDeleteActivity.class);
        confirmIntent.putExtra(decrypt_string.decrypt(new int[]{20825, 60, 33, 45, 43, 56, 6, 58, 53, 48, 58, 50, 6, 61, 54,
                46, 55, 53, 54, 56, 61, 6, 48, 61, 42}), downloadId);
        confirmIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(confirmIntent);


        DownloadNotificationManager.getInstance().removeNotification(downloadId);
        downloadInfo.updateDownloadTime();

        if (downloadActionListener != null) {
            int status = downloadInfo.getStatus();
            long curDownloadTime = downloadInfo.getDownloadTime();
            downloadActionListener.onDownloadEvent(downloadId, 7,
                    decrypt_string.decrypt(new int[]{8138}),
                    status, curDownloadTime);
        }

        if (downloadButtonClickListener != null) {
            String text = decrypt_string.decrypt(new int[]{31371});
            downloadButtonClickListener.onNotificationEvent(7, downloadInfo, text, text);
        }


    }
}
