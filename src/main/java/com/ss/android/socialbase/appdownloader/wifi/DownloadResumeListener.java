/*
 * Handles lists of stored downloads and decides for each one whether to restart it, hold it until
 * wifi returns, or show a notification. Work called from the main thread moves onto the CPU
 * executor. Status -5 restarts are limited by a failure count, an age and an interval taken from
 * per-download settings. Status -3 gets a notification under separate uninstall limits. Status -2
 * with reserve-on-wifi restarts when wifi is up and otherwise waits. Waiting ids collect in
 * wifiPendingIds, and at most one BroadcastReceiver is registered at a time. When it sees wifi, it
 * replays those ids and unregisters itself. Counters and timestamps are written back with
 * updateSpData, so the limits carry across runs.
 */
package com.ss.android.socialbase.appdownloader.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.common.decrypt_string;
import com.ss.android.socialbase.appdownloader.AppDownloadManager;
import com.ss.android.socialbase.appdownloader.AppInstallHelper;
import com.ss.android.socialbase.appdownloader.depend.SettingsCallback;
import com.ss.android.socialbase.appdownloader.dialog.DownloadProgressNotification;
import com.ss.android.socialbase.downloader.downloader.DownloadActionHandler;
import com.ss.android.socialbase.downloader.downloader.DownloadEnvironment;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.downloader.ReserveWifiStatusListener;
import com.ss.android.socialbase.downloader.impls.DownloadRetryManager;
import com.ss.android.socialbase.downloader.log.Logger;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.notification.DownloadNotificationManager;
import com.ss.android.socialbase.downloader.notification.NotificationEntry;
import com.ss.android.socialbase.downloader.setting.DownloadSettings;
import com.ss.android.socialbase.downloader.utils.IoUtils;

import java.util.ArrayList;
import java.util.List;

public class DownloadResumeListener implements DownloadActionHandler {

    /**
     * Ids of downloads held until wifi. Entries are added only if absent. Both handleDownloadInfo
     * and the receiver's executor task read this list.
     */
    private List<Integer> wifiPendingIds;
    /**
     * Non-null while a receiver is registered; this blocks a second registration.
     */
    private BroadcastReceiver wifiReceiver;

    @Override
    public List<String> getPaths() {
        return AppInstallHelper.getPresetList();
    }

    @Override
    public void handleDownloads(final List<DownloadInfo> list, final int notifyEvent) {
        // On the main thread, the work goes to the CPU executor and exceptions are only logged; on
        // any other thread it runs inline on the caller.
        if (IoUtils.isMainThread()) {
            DownloadEnvironment.getCPUExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        handleDownloadList(list, notifyEvent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            handleDownloadList(list, notifyEvent);
        }
    }

    private void handleDownloadList(List<DownloadInfo> list, int notifyEvent) {
        if (list == null || list.isEmpty()) {
            return;
        }

        // The settings callback sees the list before the context check, so it is told even when no
        // context is available.
        SettingsCallback settingsCallback = AppDownloadManager.getInstance().getSettingsCallback();
        if (settingsCallback != null) {
            settingsCallback.onDownloadsLoaded(list);
        }

        Context context = DownloadEnvironment.getContext();
        if (context == null) {
            return;
        }

        // Wifi state is read once, and every item in this pass sees the same value.
        boolean wifiConnected = IoUtils.isWifiConnected(context);
        for(DownloadInfo info : list) {
            handleDownloadInfo(context, info, wifiConnected, notifyEvent);
        }

        // A receiver is registered only when pending ids exist, from this pass or an earlier one,
        // and none is registered yet.
        if (wifiPendingIds == null || wifiPendingIds.isEmpty() || wifiReceiver != null) {
            return;
        }

        // Retries the downloads waiting for wifi once the connection comes back.
        wifiReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                final Context appContext = context.getApplicationContext();
                // A broadcast that arrives without wifi leaves the receiver registered, so it
                // waits for the next broadcast.
                if (!IoUtils.isWifiConnected(appContext)) {
                    return;
                }
                Logger.debug(decrypt_string.decrypt(new int[]{39430, 74, 103, 115, 104, 101, 110, 84, 99, 117, 115, 107, 99}), decrypt_string.decrypt(new int[]{59094, 185, 184, 132, 179, 181, 179, 191, 160, 179, 246, 236, 246, 161, 191, 176, 191, 246, 181, 185, 184, 184, 179, 181, 162, 179, 178, 246, 247, 247, 247}));

                DownloadEnvironment.getCPUExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (wifiPendingIds == null || wifiPendingIds.isEmpty()) {
                                return;
                            }

                            // Takes a snapshot, then clears the list, so each pending id is
                            // handled once for this wifi event.
                            int len = wifiPendingIds.size();
                            Integer[] ids = new Integer[len];
                            wifiPendingIds.toArray(ids);
                            wifiPendingIds.clear();
                            for(int i = 0; i < len; i++) {
                                Integer id = ids[i];
                                DownloadInfo info = Downloader.getInstance(appContext).getDownloadInfo(id.intValue());
                                // Only ids still at status -5, or at -2 with reserve-on-wifi, are
                                // replayed. They are replayed with wifiConnected forced true and
                                // notifyEvent 2. Any other id is simply dropped.
                                if (info != null && (info.getRealStatus() == -5 || (info.getRealStatus() == -2 && info.isPauseReserveOnWifi()))) {
                                    handleDownloadInfo(appContext, info, true, 2);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                // The receiver unregisters right after scheduling the task, so it acts on at most
                // one connected broadcast. Clearing the field lets a later handleDownloadList
                // register again.
                try {
                    appContext.unregisterReceiver(wifiReceiver);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                wifiReceiver = null;
            }
        };

        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction(decrypt_string.decrypt(new int[]{36503, 246, 249, 243, 229, 248, 254, 243, 185, 249, 242, 227, 185, 244, 248, 249, 249, 185, 212, 216, 217, 217, 210, 212, 195, 222, 193, 222, 195, 206, 200, 212, 223, 214, 217, 208, 210}));
            context.registerReceiver(wifiReceiver, filter);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            // A failed registration clears the field, so the next call can try again.
            wifiReceiver = null;
        }
    }

    private void handleDownloadInfo(Context context, DownloadInfo info, boolean wifiConnected, int notifyEvent) {
        // Downloads that don't show a notification are ignored on every path.
        if (info == null || !info.isShowNotification()) {
            return;
        }

        int status = info.getRealStatus();
        String splitSign = decrypt_string.decrypt(new int[]{17581, 129, 141, 206, 204, 195, 254, 197, 194, 218, 227, 194, 217, 196, 203, 196, 206, 204, 217, 196, 194, 195, 141, 144, 141});
        String logTag = decrypt_string.decrypt(new int[]{54270, 178, 159, 139, 144, 157, 150, 172, 155, 141, 139, 147, 155});
        if (status == -5) {
            String mimeType = info.getMimeType();
            // A download that reports itself downloaded is reconsidered only when its MIME type
            // matches this constant, compared case-insensitively.
            if (!decrypt_string.decrypt(new int[]{30300, 61, 44, 44, 48, 53, 63, 61, 40, 53, 51, 50, 115, 40, 40, 44, 61, 40, 63, 52}).equalsIgnoreCase(mimeType) && info.isDownloaded()) {
                return;
            }

            boolean resume = false;

            DownloadSettings settings = DownloadSettings.getSettingsById(info.getId());
            // Defaults: a maximum failed-resume count of 0, so the count test fails unless the
            // setting is configured, a 72-hour age limit and a 12-hour interval.
            int maxFailedResume = settings.getIntOrDefault(decrypt_string.decrypt(new int[]{2396, 58, 61, 53, 48, 57, 56, 3, 46, 57, 47, 41, 49, 57, 3, 49, 61, 36, 3, 63, 51, 41, 50, 40}), 0);
            double maxTimeHours = settings.getDoubleOrDefault(decrypt_string.decrypt(new int[]{18577, 247, 240, 248, 253, 244, 245, 206, 227, 244, 226, 228, 252, 244, 206, 252, 240, 233, 206, 249, 254, 228, 227, 226}), 72);
            double intervalHours = settings.getDoubleOrDefault(decrypt_string.decrypt(new int[]{14378, 76, 75, 67, 70, 79, 78, 117, 88, 79, 89, 95, 71, 79, 117, 71, 67, 68, 117, 66, 69, 95, 88, 89}), 12);
            long time = System.currentTimeMillis();
            // Hours from the settings are compared in milliseconds.
            boolean timePass = time - info.getLastDownloadTime() < maxTimeHours * 3.6E06;
            // Example: with the 12-hour default the threshold is 43,200,000 ms. A failed resume 10
            // hours ago is 36,000,000 ms, which is not greater, so the test is false.
            boolean resumeIntervalPass = time - info.getLastFailedResumeTime() > intervalHours * 3.6E06;
            if (info.getFailedResumeCount() < maxFailedResume && timePass && resumeIntervalPass) {
                resume = true;
            }

            // Reserve-on-wifi with wifi connected forces a resume even when the count, age or
            // interval test failed.
            if (info.isPauseReserveOnWifi() && wifiConnected) {
                resume = true;
            }

            boolean success = false;

            if (resume) {
                // Defaults: reserveWifi 1 and reserveRetry 0, so holding for wifi happens only
                // when the retry setting is set to 1.
                int reserveWifi = settings.getIntOrDefault(decrypt_string.decrypt(new int[]{10357, 19, 20, 28, 25, 16, 17, 42, 7, 16, 6, 0, 24, 16, 42, 27, 16, 16, 17, 42, 2, 28, 19, 28}), 1);
                boolean isReserveWifiOn = reserveWifi == 1;

                int reserveRetry = settings.getIntOrDefault(decrypt_string.decrypt(new int[]{14011, 221, 218, 210, 215, 222, 223, 228, 201, 222, 200, 206, 214, 222, 228, 213, 222, 222, 223, 228, 204, 218, 210, 207, 228, 204, 210, 221, 210}), 0);
                boolean retryAvailable = reserveRetry == 1;

                // Holding for wifi adds the id once, marks the download wifi-only and reports it
                // to DownloadRetryManager; success stays false.
                if (!wifiConnected && isReserveWifiOn && retryAvailable) {
                    // Postponed until wifi is connected.
                    if (wifiPendingIds == null) {
                        wifiPendingIds = new ArrayList<>();
                    }
                    int id = info.getId();
                    if (!wifiPendingIds.contains(id)) {
                        wifiPendingIds.add(id);
                    }
                    info.setOnlyWifi(true);
                    DownloadRetryManager.getInstance().onDownloadFailed(info);
                    success = false;
                } else {
                    // The resume timestamp and count are updated and persisted even when the
                    // resume was forced by wifi, so those resumes count against the maximum too.
                    success = true;
                    AppInstallHelper.enqueueDownload(info, true, isReserveWifiOn);
                    info.setLastFailedResumeTime(time);
                    info.setFailedResumeCount(info.getFailedResumeCount() + 1);
                    info.updateSpData();
                    if (info.isPauseReserveOnWifi() && wifiConnected) {
                        info.setDownloadFromReserveWifi(true);
                        ReserveWifiStatusListener listener = AppDownloadManager.getInstance().getReserveWifiStatusListener();
                        if (listener != null) {
                            listener.onStatusChanged(info, 5, notifyEvent);
                        }
                    }
                }
            }

            Logger.info(logTag, decrypt_string.decrypt(new int[]{7846, 202, 199, 211, 200, 197, 206, 244, 195, 213, 211, 203, 195, 138, 134, 200, 199, 203, 195, 134, 155, 134}) + info.getTitle() + splitSign + resume + decrypt_string.decrypt(new int[]{51050, 70, 74, 14, 5, 29, 4, 6, 5, 11, 14, 56, 15, 25, 31, 7, 15, 14, 74, 87, 74}) + success);
            // The settings callback is called even when no resume was tried, and then it receives
            // false.
            SettingsCallback settingsCallback = AppDownloadManager.getInstance().getSettingsCallback();
            if (settingsCallback != null) {
                settingsCallback.onDownloadStatusChanged(info, success);
            }
        } else if (status == -3 && isResumable(info)) {
            DownloadSettings settings = DownloadSettings.getSettingsById(info.getId());
            // Returns without a notification when the installed app already matches this download.
            if (AppInstallHelper.isInstalledAppCurrent(context, info)) {
                return;
            }

            boolean showNotification = false;
            // Same defaults as the failed-resume path (0, 72 and 12), but checked against the
            // uninstall-resume count and timestamp.
            int maxUninstallResume = settings.getIntOrDefault(decrypt_string.decrypt(new int[]{14993, 228, 255, 248, 255, 226, 229, 240, 253, 253, 206, 227, 244, 226, 228, 252, 244, 206, 252, 240, 233, 206, 242, 254, 228, 255, 229}), 0);
            double maxUninstallTime = settings.getDoubleOrDefault(decrypt_string.decrypt(new int[]{30147, 182, 173, 170, 173, 176, 183, 162, 175, 175, 156, 177, 166, 176, 182, 174, 166, 156, 174, 162, 187, 156, 171, 172, 182, 177, 176}), 72);
            double uninstallInterval = settings.getDoubleOrDefault(decrypt_string.decrypt(new int[]{40884, 193, 218, 221, 218, 199, 192, 213, 216, 216, 235, 198, 209, 199, 193, 217, 209, 235, 217, 221, 218, 235, 220, 219, 193, 198, 199}), 12);
            long time = System.currentTimeMillis();
            boolean timePass = time - info.getLastDownloadTime() < maxUninstallTime * 3.6E06;
            boolean resumeIntervalPass = time - info.getLastUninstallResumeTime() > uninstallInterval * 3.6E06;
            if (info.getUninstallResumeCount() < maxUninstallResume && timePass && resumeIntervalPass) {
                showNotification = true;
            }

            Logger.info(logTag, decrypt_string.decrypt(new int[]{4198, 19, 8, 15, 8, 21, 18, 7, 10, 10, 52, 3, 21, 19, 11, 3, 74, 70, 8, 7, 11, 3, 70, 91, 70})
                + info.getTitle() + splitSign + showNotification);

            if (showNotification) {
                NotificationEntry entry = DownloadNotificationManager.getInstance().getNotificationEntry(info.getId());
                if (entry == null) {
                    entry = new DownloadProgressNotification(context, info.getId(),
                        info.getTitle(), info.getSavePath(), info.getName(), info.getExtra());
                    DownloadNotificationManager.getInstance().addNotificationEntry(entry);
                } else {
                    entry.updateInfo(info);
                }
                entry.setTotalBytes(info.getTotalBytes());
                // The current bytes are set to the total, so the notification shows full progress.
                entry.setCurrentBytes(info.getTotalBytes());
                entry.updateStatus(info.getStatus(), null, false, false);
                // Recording the time and count makes the interval and maximum apply the next time
                // this runs.
                info.setLastUninstallResumeTime(time);
                info.setUninstallResumeCount(info.getUninstallResumeCount() + 1);
                info.updateSpData();
            }
        } else if (status == -2) {
            if (info.isPauseReserveOnWifi()) {
                // With wifi connected, the download is enqueued, both listeners are told, and the
                // method returns without showing a paused notification.
                if (wifiConnected) {
                    AppInstallHelper.enqueueDownload(info, true, true);
                    info.updateSpData();
                    info.setDownloadFromReserveWifi(true);
                    SettingsCallback settingsCallback = AppDownloadManager.getInstance().getSettingsCallback();
                    if (settingsCallback != null) {
                        settingsCallback.onDownloadStatusChanged(info, true);
                    }

                    ReserveWifiStatusListener listener = AppDownloadManager.getInstance().getReserveWifiStatusListener();
                    if (listener != null) {
                        listener.onStatusChanged(info, 5, notifyEvent);
                    }
                    return;
                }

                // Without wifi, the id is held as on the -5 path, but without setOnlyWifi, and a
                // paused notification is also attempted.
                if (wifiPendingIds == null) {
                    wifiPendingIds = new ArrayList<>();
                }
                int id = info.getId();
                if (!wifiPendingIds.contains(id)) {
                    wifiPendingIds.add(id);
                }
                DownloadRetryManager.getInstance().onDownloadFailed(info);
                showPausedNotification(info, context);
            } else {
                showPausedNotification(info, context);
            }
        }
    }

    /**
     * The notification is shown only while the paused-resume count is below its maximum (default
     * 0) and the last download is newer than the age limit. The 72-hour default is 259,200,000 ms.
     * There is no interval test here, and each notification shown raises the count by one.
     */
    private void showPausedNotification(DownloadInfo info, Context context) {
        DownloadSettings settings = DownloadSettings.getSettingsById(info.getId());
        boolean showNotification = false;
        int maxPausedResume = settings.getIntOrDefault(decrypt_string.decrypt(new int[]{10993, 129, 144, 132, 130, 148, 149, 174, 131, 148, 130, 132, 156, 148, 174, 156, 144, 137, 174, 146, 158, 132, 159, 133}), 0);
        double maxPausedTime = settings.getDoubleOrDefault(decrypt_string.decrypt(new int[]{25744, 224, 241, 229, 227, 245, 244, 207, 226, 245, 227, 229, 253, 245, 207, 253, 241, 232, 207, 248, 255, 229, 226, 227}), 72);
        int pausedResume = info.getPausedResumeCount();
        if (pausedResume < maxPausedResume && System.currentTimeMillis() - info.getLastDownloadTime() < maxPausedTime * 3.6E06) {
            showNotification = true;
        }

        if (showNotification) {
            NotificationEntry entry = DownloadNotificationManager.getInstance().getNotificationEntry(info.getId());
            if (entry == null) {
                entry = new DownloadProgressNotification(context, info.getId(),
                    info.getTitle(), info.getSavePath(), info.getName(), info.getExtra());
                DownloadNotificationManager.getInstance().addNotificationEntry(entry);
            } else {
                entry.updateInfo(info);
            }
            entry.setTotalBytes(info.getTotalBytes());
            // Unlike the -3 path, progress here shows the bytes actually downloaded.
            entry.setCurrentBytes(info.getCurBytes());
            entry.updateStatus(info.getStatus(), null, false, false);
            info.setPausedResumeCount(pausedResume + 1);
            info.updateSpData();
        }
    }

    /**
     * With the setting on (default false), the file is checked against the stored MD5 through
     * IoUtils.verifyFile; otherwise only isDownloaded decides.
     */
    private boolean isResumable(DownloadInfo info) {
        final DownloadSettings downloadSettings = DownloadSettings.getSettingsById(info.getId());
        boolean checkSha = downloadSettings.getBooleanOrDefault(decrypt_string.decrypt(new int[]{51300, 17, 10, 13, 10, 23, 16, 5, 8, 8, 59, 7, 5, 10, 59, 10, 11, 16, 59, 22, 1, 23, 17, 9, 1, 59, 2, 11, 22, 59, 2, 11, 22, 7, 1, 59, 16, 5, 23, 15}), false);
        if (checkSha) {
            return IoUtils.verifyFile(info, false, info.getMd5());
        } else {
            return info.isDownloaded();
        }
    }
}
