/*
 * Schedules delayed reminder notifications for ad downloads and reports an event for every
 * attempt. Each public schedule method picks a delay in seconds and hands off to sendResumeEvent,
 * sendInstallEvent or sendDelayedEvent. The delay is either a fixed 5 or a per-download setting
 * that defaults to 5. Each send method returns early unless a per-download setting reads exactly
 * 1, then warms the icon cache and posts a task to DownloadExecutors. That task re-reads the
 * DownloadInfo, builds a JSON payload with a type marker of 1, 2 or 3, and either shows a progress
 * notification or records a skip code before sending the event.
 */
package com.ss.android.downloadlib.callback;

import com.common.decrypt_string;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.DownloadExecutors;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.db.DownloadEventReporter;
import com.ss.android.downloadlib.jump.DownloadStatsJson;
import com.ss.android.downloadlib.jump.DownloadUtils;
import com.ss.android.socialbase.appdownloader.IconCache;
import com.ss.android.socialbase.appdownloader.dialog.DownloadProgressNotification;
import com.ss.android.socialbase.appdownloader.dialog.PermissionDialogHelper;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.notification.DownloadNotificationManager;
import com.ss.android.socialbase.downloader.notification.NotificationEntry;
import com.ss.android.socialbase.downloader.setting.DownloadSettings;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import org.json.JSONObject;

public class AdDownloadScheduler {

    /**
     * Private, so the only instance is the one created by Holder.
     */
    private AdDownloadScheduler() {
    }

    /**
     * Holder is initialised by the JVM on the first call here, so the single instance is created
     * lazily and only once.
     */
    public static AdDownloadScheduler getInstance() {
        return AdDownloadScheduler.Holder.INSTANCE;
    }

    /**
     * Resume reminder with a fixed 5-second delay, whereas scheduleResumeEvent reads its delay
     * from settings.
     */
    public void scheduleWifiResumeEvent(final AdDownloadInfo adDownloadInfo) {
        sendResumeEvent(adDownloadInfo, 5);
    }

    public void scheduleResumeEvent(final AdDownloadInfo adDownloadInfo) {
        // A null argument returns without reading settings or scheduling anything.
        if (adDownloadInfo == null) return;
        DownloadSettings downloadSettings = DownloadSettings.getSettingsById(adDownloadInfo.getDownloadSource());
        // The delay comes from this download's settings; when the key is absent the default 5
        // applies, which gives 5000 ms once sendResumeEvent multiplies by 1000.
        int delayTime = downloadSettings.getIntOrDefault(decrypt_string.decrypt(new int[]{42944,174,175,180,169,159,163,175,174,180,169,174,181,165,159,164,165,172,161,185,159,179,165,163,179}), 5);
        sendResumeEvent(adDownloadInfo, delayTime);
    }

    /**
     * delay is in seconds and is multiplied by 1000 when the task is scheduled, so 5 becomes 5000
     * ms.
     */
    private void sendResumeEvent(final AdDownloadInfo adDownloadInfo, long delay) {
        final int downloadId = adDownloadInfo.getDownloadSource();
        DownloadSettings downloadSettings = DownloadSettings.getSettingsById(downloadId);
        // The reminder is disabled unless this setting is exactly 1; any other value returns
        // before the icon is loaded or a task is posted.
        if (downloadSettings.getInt(decrypt_string.decrypt(new int[]{44753,191,190,165,184,183,184,178,176,165,184,190,191,142,190,161,165,142,227})) != 1) {
            return;
        }
        // Starts loading the icon now, ahead of the delayed task that builds the notification.
        ensureIconCached(downloadId);
        DownloadExecutors.getInstance().schedule(new Runnable() {
            @Override
            public void run() {
                // DownloadInfo is fetched again when the task runs, so the checks below see its
                // state after the delay rather than at scheduling time.
                DownloadInfo downloadInfo = Downloader.getInstance(DownloadGlobals.getContext()).getDownloadInfo(downloadId);
                JSONObject json = new JSONObject();
                // Type marker 1 distinguishes this resume reminder from the install reminder (2)
                // and the delayed reminder (3).
                DownloadUtils.putSafely(json, decrypt_string.decrypt(new int[]{30374,210,210,194,201,209,200,202,201,199,194,195,212,249,210,223,214,195}), 1);
                DownloadStatsJson.putBaseStats(downloadInfo, json);
                // The notification is attempted only when the download still exists, its real
                // status equals -2 and isPauseReserveOnWifi is false; otherwise skip code 1001 is
                // written and the event is still sent.
                if (downloadInfo != null && -2 == downloadInfo.getRealStatus() && !downloadInfo.isPauseReserveOnWifi()) {
                    showDownloadNotification(downloadId, adDownloadInfo, json);
                } else {
                    DownloadUtils.putSafely(json, decrypt_string.decrypt(new int[]{14033,180,163,163,190,163,142,178,190,181,180}), 1001);
                }
                // The event is sent in every case, so it records shown reminders and skips alike;
                // showDownloadNotification may already have added 1004 or 1005 to this same json.
                DownloadEventReporter.getInstance().sendEventWithExtra(decrypt_string.decrypt(new int[]{2671,11,0,24,1,3,0,14,11,48,1,0,27,6,9,6,12,14,27,6,0,1,48,27,29,22,48,28,7,0,24}), json, adDownloadInfo);
            }
        }, delay * 1000);
    }

    public void scheduleInstallEvent(final AdDownloadInfo adDownloadInfo) {
        sendInstallEvent(adDownloadInfo, 5);
    }

    public void scheduleRetryEvent(final AdDownloadInfo adDownloadInfo) {
        DownloadSettings downloadSettings = DownloadSettings.getSettingsById(adDownloadInfo.getDownloadSource());
        int delayTime = downloadSettings.getIntOrDefault(decrypt_string.decrypt(new int[]{19513,87,86,77,80,102,80,87,74,77,88,85,85,102,93,92,85,88,64,102,74,92,90,74}), 5);
        sendInstallEvent(adDownloadInfo, delayTime);
    }

    /**
     * Same shape as sendResumeEvent, but this path's gate is the app's install state rather than
     * the download status.
     */
    private void sendInstallEvent(final AdDownloadInfo adDownloadInfo, long delay) {
        final int downloadId = adDownloadInfo.getDownloadSource();
        DownloadSettings downloadSettings = DownloadSettings.getSettingsById(downloadId);
        if (downloadSettings.getInt(decrypt_string.decrypt(new int[]{60346,212,213,206,211,220,211,217,219,206,211,213,212,229,213,202,206,229,136})) != 1) {
            return;
        }
        ensureIconCached(downloadId);
        DownloadExecutors.getInstance().schedule(new Runnable() {
            @Override
            public void run() {
                DownloadInfo downloadInfo = Downloader.getInstance(DownloadGlobals.getContext()).getDownloadInfo(downloadId);
                JSONObject json = new JSONObject();
                DownloadUtils.putSafely(json, decrypt_string.decrypt(new int[]{43667,231,231,247,252,228,253,255,252,242,247,246,225,204,231,234,227,246}), 2);
                DownloadStatsJson.putBaseStats(downloadInfo, json);
                // An installed app gets skip code 1002 and no notification; otherwise the
                // notification is attempted.
                boolean installed = DownloadUtils.isAppInstalled(adDownloadInfo);
                if (installed) {
                    DownloadUtils.putSafely(json, decrypt_string.decrypt(new int[]{52969,140,155,155,134,155,182,138,134,141,140}), 1002);
                } else {
                    showDownloadNotification(downloadId, adDownloadInfo, json);
                }
                DownloadEventReporter.getInstance().sendEventWithExtra(decrypt_string.decrypt(new int[]{4044,168,163,187,162,160,163,173,168,147,162,163,184,165,170,165,175,173,184,165,163,162,147,184,190,181,147,191,164,163,187}), json, adDownloadInfo);
            }
        }, delay * 1000);
    }

    public void scheduleStartEvent(final AdDownloadInfo adDownloadInfo) {
        sendDelayedEvent(adDownloadInfo, 5);
    }

    /**
     * The delay is read from settings with a default of 5 seconds, as in scheduleResumeEvent, but
     * there is no null guard before getDownloadSource.
     */
    public void scheduleTimeoutEvent(final AdDownloadInfo adDownloadInfo) {
        DownloadSettings downloadSettings = DownloadSettings.getSettingsById(adDownloadInfo.getDownloadSource());
        int delayTime = downloadSettings.getIntOrDefault(decrypt_string.decrypt(new int[]{30484,122,123,96,125,75,123,100,113,122,75,112,113,120,117,109,75,103,113,119,103}), 5);
        sendDelayedEvent(adDownloadInfo, delayTime);
    }

    /**
     * Public, unlike the other two send methods, so callers can pass their own delay in seconds
     * directly.
     */
    public void sendDelayedEvent(final AdDownloadInfo adDownloadInfo, long delay) {
        final int downloadId = adDownloadInfo.getDownloadSource();
        DownloadSettings downloadSettings = DownloadSettings.getSettingsById(downloadId);
        if (downloadSettings.getInt(decrypt_string.decrypt(new int[]{45293,131,130,153,132,139,132,142,140,153,132,130,131,178,130,157,153,178,223})) != 1) {
            return;
        }
        ensureIconCached(downloadId);
        DownloadExecutors.getInstance().schedule(new Runnable() {
            @Override
            public void run() {
                DownloadInfo downloadInfo = Downloader.getInstance(DownloadGlobals.getContext()).getDownloadInfo(downloadId);
                JSONObject json = new JSONObject();
                DownloadUtils.putSafely(json, decrypt_string.decrypt(new int[]{55460,208,208,192,203,211,202,200,203,197,192,193,214,251,208,221,212,193}), 3);
                DownloadStatsJson.putBaseStats(downloadInfo, json);
                String pkgName = adDownloadInfo.getPackageName();
                // Unlike the install path, which passes the whole AdDownloadInfo to
                // isAppInstalled, this checks by package name alone; an installed package yields
                // skip code 1003.
                boolean installed = DownloadUtils.isPackageInstalled(pkgName);
                if (installed) {
                    DownloadUtils.putSafely(json, decrypt_string.decrypt(new int[]{46590,155,140,140,145,140,161,157,145,154,155}), 1003);
                } else {
                    showDownloadNotification(downloadId, adDownloadInfo, json);
                }
                DownloadEventReporter.getInstance().sendEventWithExtra(decrypt_string.decrypt(new int[]{6545,245,254,230,255,253,254,240,245,206,255,254,229,248,247,248,242,240,229,248,254,255,206,229,227,232,206,226,249,254,230}), json, adDownloadInfo);
            }
        }, delay * 1000);
    }

    /**
     * Skip codes are written into the caller's jsonObject rather than returned: 1004 when
     * notifications are disabled, 1005 when the download record is gone. On success this sends its
     * own event with the same jsonObject, and the caller then sends a second event carrying the
     * same payload.
     */
    private void showDownloadNotification(int downloadId, AdDownloadInfo adDownloadInfo, JSONObject jsonObject) {
        boolean isNotificationOpen = PermissionDialogHelper.isNotificationEnabled();
        String statusKey = decrypt_string.decrypt(new int[]{46988,233,254,254,227,254,211,239,227,232,233});
        if (!isNotificationOpen) {
            DownloadUtils.putSafely(jsonObject, statusKey, 1004);
            return;
        }
        DownloadInfo downloadInfo = Downloader.getInstance(DownloadGlobals.getContext()).getDownloadInfo(downloadId);
        if (downloadInfo == null) {
            DownloadUtils.putSafely(jsonObject, statusKey, 1005);
            return;
        }
        // Any entry already registered for this id is dismissed before the new entry is added
        // under the same id.
        if (DownloadNotificationManager.getInstance().getNotificationEntry(downloadId) != null) {
            DownloadNotificationManager.getInstance().dismissNotification(downloadId);
        }
        NotificationEntry entry = new DownloadProgressNotification(DownloadGlobals.getContext(), downloadId, downloadInfo.getTitle(), downloadInfo.getSavePath(), downloadInfo.getName(), downloadInfo.getExtra());
        // Bytes and status are set on the entry before it is registered and drawn, so the first
        // updateNotification shows the current progress.
        entry.setCurrentBytes(downloadInfo.getCurBytes());
        entry.setTotalBytes(downloadInfo.getTotalBytes());
        entry.updateStatus(downloadInfo.getStatus(), null, false, false);
        DownloadNotificationManager.getInstance().addNotificationEntry(entry);
        entry.updateNotification(null, false);
        DownloadEventReporter.getInstance().sendEventWithExtra(decrypt_string.decrypt(new int[]{24776,172,167,191,166,164,167,169,172,151,166,167,188,161,174,161,171,169,188,161,167,166,151,187,160,167,191}), jsonObject, adDownloadInfo);
    }

    private static class Holder {
        private static AdDownloadScheduler INSTANCE = new AdDownloadScheduler();
    }

    /**
     * Called by each send method before scheduling; it does nothing when the icon is already
     * cached or the download record no longer exists.
     */
    public void ensureIconCached(int downloadId) {
        if (IconCache.getInstance().getIcon(downloadId) == null) {
            DownloadInfo downloadInfo = Downloader.getInstance(DownloadGlobals.getContext()).getDownloadInfo(downloadId);
            if (downloadInfo != null) {
                IconCache.getInstance().loadIcon(downloadId, downloadInfo.getIconUrl());
            }
        }
    }
}
