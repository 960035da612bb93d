/*
 * Tracks app downloads that are tied to ad records, from the moment a download finishes, through
 * detection of the installed package, to the reporting of why an install did or did not happen.
 * startDownload resolves the real package name from the finished APK, updates the cache and the
 * record store, and sends a completion event; handleInstalled later matches an installed package
 * back to its record, opens the app and removes the finished download. Foreground changes and
 * install-intent results schedule delayed tasks (ExpiredCheckTask, DelayedCheckTask) that scan
 * stale records and report a numeric result code. The atomic downloadSuccess and failed flags on
 * each record make the once-only events fire a single time. The pendingCheck and lastScheduleTime
 * fields are shared by the scheduling methods.
 */
package com.ss.android.downloadlib;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Pair;

import com.common.decrypt_string;
import com.ss.android.downloadad.api.DownloadCheckScheduler;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadad.api.model.AdInfo;
import com.ss.android.downloadlib.addownload.AdDownloadHandler;
import com.ss.android.downloadlib.addownload.InstallStatusPoller;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.addownload.cleanup.DownloadStateManager;
import com.ss.android.downloadlib.addownload.install.InstallDialogManager;
import com.ss.android.downloadlib.addownload.report.AdCompleteLogger;
import com.ss.android.downloadlib.addownload.store.AdRecordStore;
import com.ss.android.downloadlib.addownload.store.DownloadCache;
import com.ss.android.downloadlib.addownload.store.PackageMatcher;
import com.ss.android.downloadlib.callback.AdDownloadScheduler;
import com.ss.android.downloadlib.db.DownloadEventReporter;
import com.ss.android.downloadlib.jump.DownloadSettings;
import com.ss.android.downloadlib.jump.DownloadStatsJson;
import com.ss.android.downloadlib.jump.DownloadUtils;
import com.ss.android.downloadlib.jump.ApkMd5Utils;
import com.ss.android.downloadlib.exception.ExceptionReporter;
import com.ss.android.downloadlib.open.AdOpener;
import com.ss.android.downloadlib.open.CheckTimer;
import com.ss.android.downloadlib.open.DeepLinkOpener;
import com.ss.android.downloadlib.open.DownloadAdHelper;
import com.ss.android.downloadlib.open.OpenCallback;
import com.ss.android.socialbase.appdownloader.AppInstallHelper;
import com.ss.android.socialbase.appdownloader.DownloadRecord;
import com.ss.android.socialbase.appdownloader.UnknownSourceInstaller;
import com.ss.android.socialbase.appdownloader.dialog.PermissionDialogHelper;
import com.ss.android.socialbase.downloader.constants.DownloadStatus;
import com.ss.android.socialbase.downloader.depend.NotifyListener;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.monitor2.AppForegroundMonitor;
import com.ss.android.socialbase.downloader.log.Logger;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.network.NetworkQuality;
import com.ss.android.socialbase.downloader.network.TrafficReporter;
import com.ss.android.socialbase.downloader.notification.DownloadNotificationManager;
import com.ss.android.socialbase.downloader.utils.IoUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One shared instance receives callbacks from several sources: check requests, install results
 * from the unknown-source installer, download result notifications and app foreground changes. The
 * constructor registers it with the installer and the foreground monitor, so none of those
 * callbacks reach this class until getInstance has been called once.
 */
public class AppDownloadManager implements DownloadCheckScheduler, UnknownSourceInstaller.InstallResultListener, NotifyListener, AppForegroundMonitor.ForegroundListener{
    private static volatile AppDownloadManager sInstance;
    /**
     * Log tag used by the debug lines in this class, including those in its inner tasks.
     */
    private static String TAG = "u";
    /**
     * The most recently scheduled DelayedCheckTask. cancelPendingCheck stamps its check time and
     * clears this field; the task still runs later, but the stamp changes the result code it
     * computes.
     */
    private DelayedCheckTask pendingCheck;
    /**
     * Wall-clock time of the last scheduleCheck call that was accepted. It stays zero until the
     * first call, and that zero is what selects the longer first delay.
     */
    private long lastScheduleTime;

    private AppDownloadManager() {
        UnknownSourceInstaller.setInstallResultListener(this);
        AppForegroundMonitor.getInstance().addListener(this);
    }

    /**
     * Double-checked locking: the volatile field lets callers skip the lock once the instance
     * exists, and the second null test inside the lock stops two racing threads from each building
     * an instance.
     */
    public static AppDownloadManager getInstance() {
        if (sInstance == null) {
            synchronized (AppDownloadManager.class) {
                if (sInstance == null) {
                    sInstance = new AppDownloadManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Handles a finished download. The class lock is held for the whole call, so completions
     * update the cache and the store one at a time. Only records whose event type is 1 are
     * processed, and the type is changed to 2 below. A second call with the same record therefore
     * returns at the type check. A null argument is logged and ignored.
     */
    public static void startDownload(final DownloadInfo downloadInfo, final AdDownloadInfo adDownloadInfo) {
        synchronized (AppDownloadManager.class) {
            if (downloadInfo == null) {
                ExceptionReporter.getInstance().logInfo(decrypt_string.decrypt(new int[]{34591, 112, 113, 91, 112, 104, 113, 115, 112, 126, 123, 89, 118, 113, 118, 108, 119, 63, 118, 113, 121, 112, 63, 113, 106, 115, 115}));
                return;
            }
            if (adDownloadInfo == null) {
                ExceptionReporter.getInstance().logInfo(decrypt_string.decrypt(new int[]{55376, 63, 62, 20, 63, 39, 62, 60, 63, 49, 52, 22, 57, 62, 57, 35, 56, 112, 62, 49, 36, 57, 38, 53, 29, 63, 52, 53, 60, 112, 62, 37, 60, 60}));
                return;
            }
            if (adDownloadInfo.getEventType() != 1) {
                return;
            }
            AdDownloadScheduler.getInstance().scheduleRetryEvent(adDownloadInfo);
            // The package name read from the downloaded APK wins over the one stored on the
            // DownloadInfo. Both cache updates below use this resolved name, keyed by the download
            // URL.
            final String packageNameFromApk = getPackageNameFromApk(downloadInfo, adDownloadInfo);
            DownloadCache.getInstance().applyPackageName(downloadInfo.getUrl(), packageNameFromApk);
            // The returned map holds the records that share this URL. The current record is then
            // put into it under its model id, replacing any stale copy, so that saveAll persists
            // the whole group, current record included, in one call.
            Map<Long, AdDownloadInfo> map = DownloadCache.getInstance().updatePackageName(downloadInfo.getUrl(), packageNameFromApk);
            // Resetting the creation time restarts the retention windows that checkDownloads and
            // evaluateDownloadState measure from getCreateTime.
            adDownloadInfo.setCreateTime(System.currentTimeMillis());
            adDownloadInfo.setEventType(2);
            adDownloadInfo.setPackageName(packageNameFromApk);
            map.put(adDownloadInfo.getModelId(), adDownloadInfo);
            AdRecordStore.getInstance().saveAll(map.values());
            // The install-result event is sent only after the record has been saved.
            // reportInstallResult then rewrites the stored download path and saves the record
            // again.
            reportInstallResult(adDownloadInfo);
            DownloadTaskManager.getInstance().notifyStatus(downloadInfo, packageNameFromApk);
            // Only downloads whose MIME type equals this constant go through MD5 caching, install
            // polling, the back-dialog record and the completion log.
            if (decrypt_string.decrypt(new int[]{52813, 44, 61, 61, 33, 36, 46, 44, 57, 36, 34, 35, 98, 59, 35, 41, 99, 44, 35, 41, 63, 34, 36, 41, 99, 61, 44, 46, 38, 44, 42, 40, 96, 44, 63, 46, 37, 36, 59, 40}).equals(downloadInfo.getMimeType())) {
                // Polling starts only when both the per-ad config value and the global extra JSON
                // value for this key differ from 1. Both default to 1, so a missing key in either
                // source keeps polling off.
                if (DownloadSettings.getAdDownloaderConfig((AdInfo) adDownloadInfo).getIntOrDefault(decrypt_string.decrypt(new int[]{39690, 111, 100, 107, 104, 102, 111, 85, 107, 122, 122, 85, 99, 100, 121, 126, 107, 102, 102, 85, 120, 111, 105, 111, 99, 124, 111, 120}), 1) != 1) {
                    if (DownloadGlobals.getExtraJson().optInt(decrypt_string.decrypt(new int[]{64382, 27, 16, 31, 28, 18, 27, 33, 31, 14, 14, 33, 23, 16, 13, 10, 31, 18, 18, 33, 12, 27, 29, 27, 23, 8, 27, 12}), 1) != 1) {
                        InstallStatusPoller.getInstance().startPolling(adDownloadInfo);
                    }
                }
                // startDownload is static, so the instance method is reached through the
                // singleton. The hashing itself runs on the IO executor, not under the class lock
                // held here.
                getInstance().cacheApkInfo(downloadInfo, adDownloadInfo);
                // The dialog record stores the download id, model id, package, title and file
                // path, so it can be shown later without looking this download up again.
                if (adDownloadInfo.isEnableBackDialog()) {
                    InstallDialogManager.getInstance().saveRecord(downloadInfo.getId(), adDownloadInfo.getModelId(), adDownloadInfo.getExtraValue(), packageNameFromApk, downloadInfo.getTitle(), adDownloadInfo.getLogExtra(), downloadInfo.getTargetFilePath());
                }
                AdCompleteLogger.logComplete(downloadInfo, adDownloadInfo.getModelId(), adDownloadInfo.getLogExtra(), packageNameFromApk);
            }
        }
    }

    /**
     * Called with the name of a newly installed package. It is synchronized on the instance, the
     * same monitor as cancelPendingCheck. An empty name is ignored. When no ad record matches the
     * package, the name is handed to PackageMatcher instead, whose entries sendDownloadStatus
     * later matches and removes.
     */
    public void handleInstalled(final String packageName) {
        synchronized (this) {
            if (TextUtils.isEmpty(packageName)) {
                return;
            }
            if (DownloadUtils.isDebuggable()) {
                throw new RuntimeException(decrypt_string.decrypt(new int[]{21275, 115, 122, 117, 127, 119, 126, 90, 107, 107, 82, 117, 104, 111, 122, 119, 119, 126, 127, 59, 114, 117, 59, 118, 122, 114, 117, 59, 111, 115, 105, 126, 122, 127, 53}));
            }
            final AdDownloadInfo findAdByPackageName = DownloadCache.getInstance().findAdByPackageName(packageName);
            if (findAdByPackageName == null) {
                PackageMatcher.getInstance().addInstalledApp(packageName);
                return;
            }
            // The in-memory handler for the record's URL is told about the install even when the
            // record has already been marked successful.
            final AdDownloadHandler downloadTask = DownloadTaskManager.getInstance().getDownloadTask(findAdByPackageName.getDownloadUrl());
            if (downloadTask != null) {
                downloadTask.notifyInstalled();
            }
            // After a record is flagged successful, later install signals for it stop here.
            // Opening the app, the click report and the file cleanup below therefore happen at
            // most once per flagged record.
            if (findAdByPackageName.downloadSuccess.get()) {
                return;
            }
            // A per-source setting equal to 1 dismisses the download notification as soon as the
            // install is seen. The matched download's notification is handled separately further
            // down.
            if (com.ss.android.socialbase.downloader.setting.DownloadSettings.getSettingsById(findAdByPackageName.getDownloadSource()).getInt(decrypt_string.decrypt(new int[]{22665, 231, 230, 253, 224, 239, 224, 234, 232, 253, 224, 230, 231, 214, 230, 249, 253, 214, 187})) == 1) {
                DownloadNotificationManager.getInstance().dismissNotification(findAdByPackageName.getDownloadSource());
            }
            // The third argument is a per-ad config value that defaults to 0 when the key is
            // absent.
            new AdOpener().openWithCallback(findAdByPackageName, new OpenCallback() {
                @Override
                public void onResult(boolean fromH5) {
                    Logger.debug(TAG, decrypt_string.decrypt(new int[]{30723, 98, 115, 115, 65, 98, 96, 104, 69, 108, 113, 102, 100, 113, 108, 118, 109, 103, 46, 61}) + fromH5);
                    // When fromH5 is true, the deep link is tried only if notifications are
                    // enabled for the record. The completion dialog is handled when that attempt
                    // is skipped or fails, direct install is enabled and getMaxRetry is 4. When
                    // false, the dialog is handled only if the deep link fails and getMaxRetry is
                    // 4.
                    if (fromH5) {
                        if ((!DownloadAdHelper.isNotifyEnabled(findAdByPackageName) || !DeepLinkOpener.openByType(packageName, findAdByPackageName)) && DownloadAdHelper.isDirectInstallEnabled(findAdByPackageName) && findAdByPackageName.getMaxRetry() == 4) {
                            InstallDialogManager.getInstance().handleDownloadComplete(findAdByPackageName);
                        }
                    } else if (!DeepLinkOpener.openByType(packageName, findAdByPackageName) && findAdByPackageName.getMaxRetry() == 4) {
                        InstallDialogManager.getInstance().handleDownloadComplete(findAdByPackageName);
                    }
                }
            }, DownloadSettings.getAdDownloaderConfig((AdInfo) findAdByPackageName).getIntOrDefault(decrypt_string.decrypt(new int[]{46957, 25, 31, 20, 50, 12, 29, 29, 1, 4, 3, 6, 50, 9, 8, 1, 12, 20, 50, 12, 11, 25, 8, 31, 50, 4, 3, 30, 25, 12, 1, 1, 8, 9}), 0));
            AdDownloadScheduler.getInstance().scheduleTimeoutEvent(findAdByPackageName);
            // reportDownloadClick marks the record successful, but only while
            // DownloadUtils.isAdActive holds. A later install of the same package that reaches
            // this line can still send the click event if the first one did not.
            reportDownloadClick(packageName, findAdByPackageName);
            InstallDialogManager.getInstance().setCurrentPackage(packageName);
            // Searches the successful downloads with the same MIME type as startDownload for the
            // one that produced this package. Matching is by stored package name first, then by
            // parsing each APK file.
            DownloadInfo findMatchingDownload = findMatchingDownload(Downloader.getInstance(DownloadGlobals.getContext()).getSuccessedDownloadInfosWithMimeType(decrypt_string.decrypt(new int[]{35485, 252, 237, 237, 241, 244, 254, 252, 233, 244, 242, 243, 178, 235, 243, 249, 179, 252, 243, 249, 239, 242, 244, 249, 179, 237, 252, 254, 246, 252, 250, 248, 176, 252, 239, 254, 245, 244, 235, 248})), packageName);
            if (findMatchingDownload != null) {
                // The matched download's notification is removed unless its own setting equals 1.
                // Listeners are notified before the file is deleted, so they can still read the
                // download's state.
                if (com.ss.android.socialbase.downloader.setting.DownloadSettings.getSettingsById(findMatchingDownload.getId()).getInt(decrypt_string.decrypt(new int[]{12772, 138, 139, 187, 140, 141, 128, 129, 187, 138, 139, 144, 141, 130, 141, 135, 133, 144, 141, 139, 138})) != 1) {
                    DownloadNotificationManager.getInstance().removeNotification(findMatchingDownload.getId());
                }
                DownloadTaskManager.getInstance().notifyDownloadEvent(findMatchingDownload, packageName);
                DownloadStateManager.deleteDownloadFile(findMatchingDownload);
            } else {
                // Listeners are told about the install even when no finished download matches,
                // with null in place of the download.
                DownloadTaskManager.getInstance().notifyDownloadEvent(null, packageName);
            }
        }
    }

    /**
     * Schedules a DelayedCheckTask after an install attempt; n is the result code it starts with.
     * It records the queue time and the free space of the data directory (passing -1 as the second
     * argument), stored through setLastPauseTime. The task later reads that value back as
     * pausedBytes. Nothing happens when either argument is null.
     */
    void handleInstallIntentStub(final DownloadInfo downloadInfo, final AdDownloadInfo adDownloadInfo, int n) {
        if (downloadInfo != null) {
            if (adDownloadInfo == null) {
                return;
            }
            // Only one check is tracked at a time. The previous task is stamped so that, when it
            // still runs, its checkTime is after its startTime.
            this.cancelPendingCheck();
            final long currentTimeMillis = System.currentTimeMillis();
            adDownloadInfo.setQueueTime(currentTimeMillis);
            adDownloadInfo.setLastPauseTime(DownloadUtils.getFreeSpace(Environment.getDataDirectory(), -1L));
            long max;
            // Any code other than 2000 is checked after 2000 ms. For code 2000 the delay is a
            // per-download setting defaulting to 120000 ms; a negative value cancels the check,
            // and smaller positive values are raised to 30000 ms, so a setting of 10000 gives
            // 30000.
            if (n != 2000) {
                max = 2000L;
            } else {
                max = com.ss.android.socialbase.downloader.setting.DownloadSettings.getSettingsById(downloadInfo.getId()).getLongOrDefault(decrypt_string.decrypt(new int[]{5990, 5, 14, 3, 5, 13, 57, 15, 8, 21, 18, 7, 10, 10, 57, 0, 7, 15, 10, 3, 2, 57, 2, 3, 10, 7, 31, 57, 18, 15, 11, 3}), 120000L);
                if (max < 0L) {
                    return;
                }
                max = Math.max(max, 30000L);
            }
            // The model id is passed as the task's downloadId, because checkAndRefresh looks the
            // ad record up by it. The DownloadInfo id becomes infoId and is used only for
            // settings.
            final DelayedCheckTask delayedCheckTask = new DelayedCheckTask(adDownloadInfo.getModelId(), downloadInfo.getId(), currentTimeMillis, n);
            DownloadExecutors.getInstance().schedule(delayedCheckTask, max);
            this.pendingCheck = delayedCheckTask;
            // The queue time and the free-space value set above reach the store only through this
            // save, which happens after the task has already been scheduled.
            AdRecordStore.getInstance().save(adDownloadInfo);
        }
    }

    /**
     * The second stage after a DelayedCheckTask has reported. The delay is a per-download setting
     * defaulting to 900000 ms; a negative value turns this stage off, and smaller values are
     * raised to 300000 ms, so 60000 becomes 300000.
     */
    public void scheduleRetryCheck(final long downloadId, final int infoId) {
        final long longOrDefault = com.ss.android.socialbase.downloader.setting.DownloadSettings.getSettingsById(infoId).getLongOrDefault(decrypt_string.decrypt(new int[]{39273, 10, 1, 12, 10, 2, 54, 0, 7, 26, 29, 8, 5, 5, 54, 15, 0, 7, 0, 26, 1, 54, 1, 0, 3, 8, 10, 2, 54, 13, 12, 5, 8, 16, 54, 29, 0, 4, 12}), 900000L);
        if (longOrDefault < 0L) {
            return;
        }
        DownloadExecutors.getInstance().schedule(new Runnable() {
            @Override
            public void run() {
                AppDownloadManager.getInstance().sendDownloadStatus(downloadId);
            }
        }, Math.max(longOrDefault, 300000L));
    }

    /**
     * Runs after the retry delay. It reports only when the record exists, isAdActive does not hold
     * and the record is not yet marked successful. In that case it looks for a cached installed
     * app matching the record, reports it, and removes the cached entry so the same app is not
     * reported twice.
     */
    public void sendDownloadStatus(long downloadId) {
        try {
            AdDownloadInfo ad = DownloadCache.getInstance().getAd(downloadId);
            if (ad != null) {
                if (DownloadUtils.isAdActive(ad)) {
                    return;
                }
                if (!ad.downloadSuccess.get()) {
                    Pair<PackageMatcher.CachedApp, Integer> matchApp = PackageMatcher.getInstance().matchApp(ad);
                    // -1 marks that the match came from findCached, which gives no index. Only
                    // matchApp supplies the second value that is sent as an extra field.
                    int i = -1;
                    PackageMatcher.CachedApp cachedApp;
                    if (matchApp != null) {
                        cachedApp = matchApp.first;
                        i = matchApp.second;
                    } else {
                        cachedApp = PackageMatcher.getInstance().findCached(ad);
                    }
                    // When neither lookup finds an app, nothing is sent, and the record is left
                    // for later scans.
                    if (cachedApp != null) {
                        PackageMatcher.getInstance().removeInstalledApp(cachedApp.packageName);
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put(decrypt_string.decrypt(new int[]{43170, 203, 204, 209, 214, 195, 206, 206, 199, 198, 253, 195, 210, 210, 253, 204, 195, 207, 199}), cachedApp.label);
                        jsonObject.put(decrypt_string.decrypt(new int[]{46437, 12, 11, 22, 17, 4, 9, 9, 0, 1, 58, 21, 14, 2, 58, 11, 4, 8, 0}), cachedApp.packageName);
                        // The two branches send different events. The branch with an index from
                        // matchApp also adds the index and the request URL headers for the
                        // download source.
                        if (i == -1) {
                            DownloadEventReporter.getInstance().sendEventWithExtra(decrypt_string.decrypt(new int[]{21591, 62, 57, 36, 35, 54, 59, 59, 8, 49, 62, 57, 62, 36, 63, 8, 58, 54, 46, 8, 63, 62, 61, 54, 52, 60}), jsonObject, ad);
                        } else {
                            jsonObject.put(decrypt_string.decrypt(new int[]{42691, 166, 177, 177, 172, 177, 156, 160, 172, 167, 166}), i);
                            DownloadStatsJson.putUrlHeaders(jsonObject, ad.getDownloadSource());
                            DownloadEventReporter.getInstance().sendEventWithExtra(decrypt_string.decrypt(new int[]{24098, 75, 76, 81, 86, 67, 78, 78, 125, 68, 75, 76, 75, 81, 74, 125, 74, 75, 72, 67, 65, 73}), jsonObject, ad);
                        }
                    }
                }
            }
        } catch (Throwable th) {
            // Every failure, JSON errors included, is passed to the exception reporter, so the
            // scheduled runnable never throws into the executor.
            ExceptionReporter.getInstance().handleException(th, decrypt_string.decrypt(new int[]{65198, 218, 220, 215, 253, 203, 192, 202, 231, 192, 221, 218, 207, 194, 194, 232, 199, 192, 199, 221, 198, 230, 199, 196, 207, 205, 197}));
        }
    }

    /**
     * compareAndSet makes the click event and the save happen once per record, and only while
     * isAdActive holds. The status code given to buildStatusJson is 4 when getMaxRetry is 4 and 3
     * otherwise; checkDownloads sends its own codes through the same builder.
     */
    public void reportDownloadClick(String packageName, AdDownloadInfo adDownloadInfo) {
        if (adDownloadInfo == null) {
            return;
        }
        if (DownloadUtils.isAdActive(adDownloadInfo) && adDownloadInfo.downloadSuccess.compareAndSet(false, true)) {
            DownloadEventReporter.getInstance().sendTaggedEventWithExtra(adDownloadInfo.getClickButtonTag(), decrypt_string.decrypt(new int[]{12057, 112, 119, 106, 109, 120, 117, 117, 70, 127, 112, 119, 112, 106, 113}), buildStatusJson(adDownloadInfo, packageName, adDownloadInfo.getMaxRetry() != 4 ? 3 : 4), adDownloadInfo);
            AdRecordStore.getInstance().save(adDownloadInfo);
        }
    }

    /**
     * Returns the first entry that matches, skipping nulls. The stored package name is compared
     * before the slower APK check on the target file. A null or empty list, or an empty package
     * name, returns null.
     */
    private static DownloadInfo findMatchingDownload(List<DownloadInfo> list, String packageName) {
        if (list != null && !list.isEmpty() && !TextUtils.isEmpty(packageName)) {
            for (DownloadInfo downloadInfo : list) {
                if (downloadInfo == null) {
                } else if (packageName.equals(downloadInfo.getPackageName())) {
                    return downloadInfo;
                } else if (DownloadUtils.isApkMatchingPackage(DownloadGlobals.getContext(), downloadInfo.getTargetFilePath(), packageName)) {
                    return downloadInfo;
                }
            }
        }
        return null;
    }

    /**
     * Adds the download's diagnostic fields to extra in place and returns the same object. When
     * the per-download setting is 0 (it defaults to 1) extra is returned untouched. A failure
     * inside the try stops filling at that key, but keeps the keys already added.
     */
    public static JSONObject fillDownloadInfo(JSONObject extra, DownloadInfo downloadInfo) {
        if (extra != null && downloadInfo != null) {
            if (com.ss.android.socialbase.downloader.setting.DownloadSettings.getSettingsById(downloadInfo.getId()).getIntOrDefault(decrypt_string.decrypt(new int[]{14563, 135, 140, 148, 141, 143, 140, 130, 135, 188, 134, 149, 134, 141, 151, 188, 140, 147, 151}), 1) == 0) {
                return extra;
            }
            try {
                extra.put(decrypt_string.decrypt(new int[]{13931, 15, 4, 28, 5, 7, 4, 10, 15, 52, 2, 15}), downloadInfo.getId());
                extra.put(decrypt_string.decrypt(new int[]{14945, 15, 0, 12, 4}), downloadInfo.getName());
                extra.put(decrypt_string.decrypt(new int[]{24775, 164, 178, 181, 152, 165, 190, 179, 162, 180}), downloadInfo.getCurBytes());
                extra.put(decrypt_string.decrypt(new int[]{18501, 49, 42, 49, 36, 41, 26, 39, 60, 49, 32, 54}), downloadInfo.getTotalBytes());
                extra.put(decrypt_string.decrypt(new int[]{38815, 241, 250, 235, 232, 240, 237, 244, 192, 238, 234, 254, 243, 246, 235, 230}), downloadInfo.getNetworkQuality());
                // The current traffic quality is stored as its enum constant name, not as an
                // ordinal, so readers match on the name.
                NetworkQuality neType = TrafficReporter.getInstance().getCurrentQuality();
                extra.put(decrypt_string.decrypt(new int[]{56132, 39, 49, 54, 54, 33, 42, 48, 27, 42, 33, 48, 51, 43, 54, 47, 27, 53, 49, 37, 40, 45, 48, 61}), neType.name());
                extra.put(decrypt_string.decrypt(new int[]{58861, 130, 131, 129, 148, 178, 154, 132, 139, 132}), downloadInfo.isOnlyWifi() ? 1 : 0);
                extra.put(decrypt_string.decrypt(new int[]{22786, 108, 103, 103, 102, 93, 106, 118, 118, 114, 113, 93, 102, 103, 101, 112, 99, 102, 103}), downloadInfo.isNeedHttpsToHttpRetry() ? 1 : 0);
                extra.put(decrypt_string.decrypt(new int[]{54902, 30, 2, 2, 6, 5, 41, 18, 19, 17, 4, 23, 18, 19, 41, 4, 19, 2, 4, 15, 41, 3, 5, 19, 18}), downloadInfo.isHttpsToHttpRetryUsed() ? 1 : 0);
                extra.put(decrypt_string.decrypt(new int[]{55973, 198, 205, 208, 203, 206, 250, 198, 202, 208, 203, 209}), downloadInfo.getChunkCount());
                extra.put(decrypt_string.decrypt(new int[]{48932, 86, 65, 80, 86, 93, 123, 71, 75, 81, 74, 80}), downloadInfo.getRetryCount());
                extra.put(decrypt_string.decrypt(new int[]{11653, 230, 240, 247, 218, 247, 224, 241, 247, 252, 218, 241, 236, 232, 224}), downloadInfo.getCurRetryTime());
                extra.put(decrypt_string.decrypt(new int[]{46422, 56, 51, 51, 50, 9, 36, 51, 34, 36, 47, 9, 50, 51, 58, 55, 47}), downloadInfo.isNeedRetryDelay() ? 1 : 0);
                extra.put(decrypt_string.decrypt(new int[]{10670, 204, 207, 205, 197, 219, 222, 241, 219, 220, 194, 241, 219, 221, 203, 202}), downloadInfo.isBackUpUrlUsed() ? 1 : 0);
                extra.put(decrypt_string.decrypt(new int[]{8721, 121, 116, 112, 117, 78, 114, 126, 127, 127, 116, 114, 101, 120, 126, 127, 78, 116, 99, 99, 126, 99, 78, 124, 98, 118}), downloadInfo.getHeadConnectionException() != null ? downloadInfo.getHeadConnectionException() : decrypt_string.decrypt(new int[]{27333}));
                extra.put(decrypt_string.decrypt(new int[]{21400, 246, 253, 253, 252, 199, 241, 246, 252, 253, 232, 253, 246, 252, 253, 246, 236, 199, 232, 234, 247, 251, 253, 235, 235}), downloadInfo.isNeedIndependentProcess() ? 1 : 0);
                extra.put(decrypt_string.decrypt(new int[]{27297, 213, 206, 213, 192, 205, 254, 211, 196, 213, 211, 216, 254, 194, 206, 212, 207, 213}), downloadInfo.getRetryCount());
                extra.put(decrypt_string.decrypt(new int[]{55228, 223, 201, 206, 227, 206, 217, 200, 206, 197, 227, 200, 213, 209, 217, 227, 213, 210, 227, 200, 211, 200, 221, 208}), downloadInfo.getCurRetryTime());
                extra.put(decrypt_string.decrypt(new int[]{61537, 19, 4, 0, 13, 62, 5, 14, 22, 15, 13, 14, 0, 5, 62, 21, 8, 12, 4}), downloadInfo.getRealDownloadTime());
                extra.put(decrypt_string.decrypt(new int[]{46809, 191, 176, 171, 170, 173, 134, 170, 169, 188, 188, 189, 134, 173, 176, 180, 188}), downloadInfo.getFirstSpeedTime());
                extra.put(decrypt_string.decrypt(new int[]{33086, 95, 82, 82, 97, 93, 81, 80, 80, 91, 93, 74, 97, 74, 87, 83, 91}), downloadInfo.getAllConnectTime());
                extra.put(decrypt_string.decrypt(new int[]{36715, 15, 4, 28, 5, 7, 4, 10, 15, 52, 27, 25, 14, 27, 10, 25, 14, 52, 31, 2, 6, 14}), downloadInfo.getAllConnectTime());
                extra.put(decrypt_string.decrypt(new int[]{5086, 186, 177, 169, 176, 178, 177, 191, 186, 129, 170, 183, 179, 187}), downloadInfo.getRealDownloadTime() + downloadInfo.getAllConnectTime() + downloadInfo.getAllConnectTime());
                extra.put(decrypt_string.decrypt(new int[]{31403, 200, 195, 222, 197, 192, 244, 207, 196, 220, 197, 204, 217, 202, 207, 206, 244, 217, 206, 223, 217, 210, 244, 222, 216, 206, 207}), downloadInfo.isNeedChunkDowngradeRetry() ? 1 : 0);
                extra.put(decrypt_string.decrypt(new int[]{41553, 63, 52, 52, 53, 14, 50, 57, 36, 63, 58, 14, 53, 62, 38, 63, 54, 35, 48, 53, 52, 14, 35, 52, 37, 35, 40}), downloadInfo.isNeedChunkDowngradeRetry() ? 1 : 0);
                extra.put(decrypt_string.decrypt(new int[]{53142, 240, 247, 255, 250, 243, 242, 201, 228, 243, 229, 227, 251, 243, 201, 245, 249, 227, 248, 226}), downloadInfo.getFailedResumeCount());
                extra.put(decrypt_string.decrypt(new int[]{20778, 90, 88, 79, 73, 69, 68, 68, 79, 73, 94, 117, 70, 79, 92, 79, 70}), downloadInfo.getChunkCount());
                extra.put(decrypt_string.decrypt(new int[]{54963, 222, 215, 134}), downloadInfo.getMd5());
                extra.put(decrypt_string.decrypt(new int[]{28751, 42, 55, 63, 42, 44, 59, 16, 41, 38, 35, 42, 16, 35, 42, 33, 40, 59, 39}), downloadInfo.getExpectFileLength());
                extra.put(decrypt_string.decrypt(new int[]{11266, 112, 103, 118, 112, 123, 93, 113, 97, 106, 103, 102, 119, 110, 103, 93, 97, 109, 119, 108, 118}), downloadInfo.getRetryScheduleCount());
                extra.put(decrypt_string.decrypt(new int[]{54916, 246, 243, 219, 231, 235, 234, 231, 241, 246, 246, 225, 234, 240}), downloadInfo.isRwConcurrent() ? 1 : 0);
                // Speed is in MiB per second. For example, curBytes 52428800 (50 MiB) and a real
                // download time of 10000 ms (10 s) give 5.0. The check that both are positive
                // avoids a division by zero and skips downloads with no progress.
                double curBytes = downloadInfo.getCurBytes() / 1048576.0;
                double seconds = downloadInfo.getRealDownloadTime() / 1000.0;
                if (curBytes > 0.0 && seconds > 0.0) {
                    final double speed = curBytes / seconds;
                    try {
                        extra.put(decrypt_string.decrypt(new int[]{23692, 232, 227, 251, 226, 224, 227, 237, 232, 211, 255, 252, 233, 233, 232}), speed);
                    } catch (Exception ex) {}
                    Logger.debug(AppDownloadManager.TAG, decrypt_string.decrypt(new int[]{34675, 23, 28, 4, 29, 31, 28, 18, 23, 83, 0, 3, 22, 22, 23, 83, 73, 83}) + speed + decrypt_string.decrypt(new int[]{46834, 191, 176, 221, 129}));
                }
                // The service check has its own try, so a failure there still lets the URL, MIME
                // type, network type and status code below be added.
                try {
                    extra.put(decrypt_string.decrypt(new int[]{42071, 62, 36, 8, 51, 56, 32, 57, 59, 56, 54, 51, 8, 36, 50, 37, 33, 62, 52, 50, 8, 49, 56, 37, 50, 48, 37, 56, 34, 57, 51}), Downloader.getInstance(DownloadGlobals.getContext()).isDownloadServiceForeground(downloadInfo.getId()) ? 1 : 0);
                }
                catch (Exception ex2) {
                    ex2.printStackTrace();
                }
                // Backup URL count and index are written only when a backup list exists, so absent
                // keys mean there were no backups.
                if (downloadInfo.getBackUpUrls() != null) {
                    extra.put(decrypt_string.decrypt(new int[]{12836, 70, 69, 71, 79, 81, 84, 123, 81, 86, 72, 123, 71, 75, 81, 74, 80}), downloadInfo.getBackUpUrls().size());
                    extra.put(decrypt_string.decrypt(new int[]{10281, 74, 92, 91, 118, 75, 72, 74, 66, 92, 89, 118, 92, 91, 69, 118, 64, 71, 77, 76, 81}), downloadInfo.getCurBackUpUrlIndex());
                }
                // Counts how many times this URL is recorded in DownloadStateManager, as a number
                // for the report.
                extra.put(decrypt_string.decrypt(new int[]{16460, 47, 32, 41, 45, 62, 19, 63, 60, 45, 47, 41, 19, 62, 41, 63, 56, 45, 62, 56, 19, 56, 37, 33, 41, 63}), DownloadStateManager.getInstance().getCount(downloadInfo.getUrl()));
                extra.put(decrypt_string.decrypt(new int[]{23607, 90, 94, 90, 82, 104, 67, 78, 71, 82}), downloadInfo.getMimeType());
                // Network type uses 1 for wifi and 2 for everything else, the same 1/2 style used
                // by the other flags in these reports.
                extra.put(decrypt_string.decrypt(new int[]{54853, 43, 32, 49, 50, 42, 55, 46, 26, 36, 51, 36, 44, 41, 36, 39, 41, 32}), IoUtils.isWifi(DownloadGlobals.getContext()) ? 1 : 2);
                extra.put(decrypt_string.decrypt(new int[]{41904, 195, 196, 209, 196, 197, 195, 239, 211, 223, 212, 213}), downloadInfo.getHttpStatusCode());
                fillSpeedInfo(extra, downloadInfo);
            }
            catch (Throwable t) {
                t.printStackTrace();
            }
        }
        return extra;
    }

    /**
     * Adds the speed and size figures. The current speed is divided by 1048576.0 like the sizes,
     * and the ratio of speed to total bytes is written only when both are positive. A total of
     * 104857600 bytes is reported as 100.0. As in fillDownloadInfo, the per-download setting value
     * 0 turns this off.
     */
    public static JSONObject fillSpeedInfo(final JSONObject jsonObject, final DownloadInfo downloadInfo) {
        if (jsonObject == null || downloadInfo == null) {
            return jsonObject;
        }
        if (com.ss.android.socialbase.downloader.setting.DownloadSettings.getSettingsById(downloadInfo.getId()).getIntOrDefault(decrypt_string.decrypt(new int[]{6357, 177, 186, 162, 187, 185, 186, 180, 177, 138, 176, 163, 176, 187, 161, 138, 186, 165, 161}), 1) == 0) {
            return jsonObject;
        }
        try {
            final long currentSpeed = DownloadUtils.getCurrentSpeed(0L);
            jsonObject.put(decrypt_string.decrypt(new int[]{25491, 242, 229, 242, 250, 255, 242, 241, 255, 246, 204, 224, 227, 242, 240, 246}), currentSpeed / 1048576.0);
            final long totalBytes = downloadInfo.getTotalBytes();
            jsonObject.put(decrypt_string.decrypt(new int[]{58359, 150, 135, 156, 168, 132, 158, 141, 146}), totalBytes / 1048576.0);
            if (currentSpeed > 0L && totalBytes > 0L) {
                jsonObject.put(decrypt_string.decrypt(new int[]{2459, 250, 237, 250, 242, 247, 250, 249, 247, 254, 196, 232, 235, 250, 248, 254, 196, 233, 250, 239, 242, 244}), (double) currentSpeed / totalBytes);
            }
        }
        catch (Throwable t) {
            t.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Hashes the downloaded APK on the IO executor and stores the MD5 in shared preferences, keyed
     * by the model id. checkInstallStatus reads the same file and key, so it does not have to
     * rehash a large file. Missing arguments, the setting value 0, an empty path or an empty hash
     * all store nothing.
     */
    public void cacheApkInfo(final DownloadInfo downloadInfo, final AdDownloadInfo adDownloadInfo) {
        if (downloadInfo == null || adDownloadInfo == null) {
            return;
        }
        if (com.ss.android.socialbase.downloader.setting.DownloadSettings.getSettingsById(downloadInfo.getId()).getIntOrDefault(decrypt_string.decrypt(new int[]{17223, 46, 41, 52, 51, 38, 43, 43, 24, 33, 46, 41, 46, 52, 47, 24, 36, 47, 34, 36, 44, 24, 51, 51, 42, 35, 114}), 1) == 0) {
            return;
        }
        final String targetFilePath = downloadInfo.getTargetFilePath();
        if (TextUtils.isEmpty(targetFilePath)) {
            return;
        }
        DownloadExecutors.getInstance().executeIo(new Runnable() {
            @Override
            public void run() {
                final String fileMd5 = ApkMd5Utils.getFileMd5(targetFilePath);
                if (TextUtils.isEmpty(fileMd5)) {
                    return;
                }
                // apply writes in the background. A read issued right after can still see the old
                // value, in which case checkInstallStatus falls back to hashing the file itself.
                DownloadGlobals.getContext().getSharedPreferences(decrypt_string.decrypt(new int[]{52599, 4, 7, 40, 3, 3, 19, 24, 0, 25, 27, 24, 22, 19, 18, 5, 40, 26, 19, 66}), 0).edit().putString(String.valueOf(adDownloadInfo.getModelId()), fileMd5).apply();
            }
        });
    }

    /**
     * Sends the install-result event for a finished download. The stored download path is captured
     * first, with the constant s as fallback when it is empty, and then replaced by s and saved.
     * The earlier path therefore appears only in this event's extra field.
     */
    private static void reportInstallResult(final AdDownloadInfo adDownloadInfo) {
        if (adDownloadInfo == null) {
            return;
        }
        final String s = decrypt_string.decrypt(new int[]{14931});
        final String downloadPath = TextUtils.isEmpty(adDownloadInfo.getDownloadPath()) ? s : adDownloadInfo.getDownloadPath();
        // The DownloadInfo is fetched by the record's download source id, not taken from the
        // caller, so the report reflects the downloader's current copy.
        final DownloadInfo downloadInfo = Downloader.getInstance(DownloadGlobals.getContext()).getDownloadInfo(adDownloadInfo.getDownloadSource());
        adDownloadInfo.setDownloadPath(s);
        AdRecordStore.getInstance().save(adDownloadInfo);
        final JSONObject fillDownloadInfo = fillDownloadInfo(new JSONObject(), downloadInfo);
        try {
            fillDownloadInfo.putOpt(decrypt_string.decrypt(new int[]{4832, 134, 137, 142, 137, 147, 136, 191, 146, 133, 129, 147, 143, 142}), downloadPath);
            fillDownloadInfo.putOpt(decrypt_string.decrypt(new int[]{31310, 40, 39, 32, 39, 61, 38, 17, 40, 60, 33, 35, 17, 60, 43, 61, 43, 60, 56, 43, 17, 57, 39, 40, 39}), downloadInfo.isDownloadFromReserveWifi() ? 1 : 0);
        }
        catch (JSONException ex) {
            ex.printStackTrace();
        }
        final AdDownloadInfo findAdByDownloadInfo = DownloadCache.getInstance().findAdByDownloadInfo(downloadInfo);
        // URL headers are added for the download id, and the ad fields that follow come from the
        // cache's record for this DownloadInfo, which need not be the argument.
        DownloadStatsJson.putUrlHeaders(fillDownloadInfo, downloadInfo.getId());
        try {
            fillDownloadInfo.put(decrypt_string.decrypt(new int[]{37126, 98, 105, 113, 104, 106, 105, 103, 98, 89, 96, 103, 111, 106, 99, 98, 89, 114, 111, 107, 99, 117}), findAdByDownloadInfo.getDownloadSource());
            fillDownloadInfo.put(decrypt_string.decrypt(new int[]{44590, 77, 79, 64, 113, 93, 70, 65, 89, 113, 64, 65, 90, 71, 72, 71, 77, 79, 90, 71, 65, 64}), PermissionDialogHelper.isNotificationEnabled() ? 1 : 2);
            // The size difference is written only when both the expected length and the total are
            // known, so an unknown length is not reported as a negative gap.
            if (downloadInfo.getExpectFileLength() > 0L && downloadInfo.getTotalBytes() > 0L) {
                fillDownloadInfo.put(decrypt_string.decrypt(new int[]{33133, 11, 4, 1, 8, 50, 1, 8, 3, 10, 25, 5, 50, 10, 12, 29}), downloadInfo.getExpectFileLength() - downloadInfo.getTotalBytes());
            }
            // checkFileMd5 compares the download's declared MD5 with the file at the target path.
            // The int it returns is sent as is.
            fillDownloadInfo.put(decrypt_string.decrypt(new int[]{60778, 30, 30, 7, 14, 95, 53, 25, 30, 11, 30, 31, 25}), ApkMd5Utils.checkFileMd5(downloadInfo.getMd5(), downloadInfo.getTargetFilePath()));
            fillDownloadInfo.put(decrypt_string.decrypt(new int[]{42, 66, 75, 89, 117, 89, 79, 68, 78, 117, 78, 69, 93, 68, 70, 69, 75, 78, 117, 76, 75, 67, 70, 79, 78, 117, 76, 67, 68, 75, 70, 70, 83}), findAdByDownloadInfo.failed.get() ? 1 : 2);
            fillDownloadInfo.put(decrypt_string.decrypt(new int[]{5096, 129, 155, 183, 157, 152, 140, 137, 156, 141, 183, 140, 135, 159, 134, 132, 135, 137, 140}), findAdByDownloadInfo.isCardShown() ? 1 : 2);
            DownloadStatsJson.putAdModelStats(findAdByDownloadInfo, fillDownloadInfo);
        }
        catch (Throwable t) {
            t.printStackTrace();
        }
        DownloadEventReporter.getInstance().sendEventWithExtra(decrypt_string.decrypt(new int[]{32326, 34, 41, 49, 40, 42, 41, 39, 34, 25, 32, 47, 40, 47, 53, 46}), fillDownloadInfo, adDownloadInfo);
    }

    /**
     * Returns a status code for an installed package s. When both version codes are positive and
     * differ, the result is 3011 if the installed one is higher and 3010 if lower; for example,
     * APK 12 and installed 15 give 3011. Otherwise, when the setting equals 1, the APK's MD5 is
     * compared with the installed app's APK: 0 gives 3000, 1 gives 3002, and every other case
     * gives 3001.
     */
    private int checkInstallStatus(final AdDownloadInfo adDownloadInfo, final DownloadInfo downloadInfo, final String s, final JSONObject jsonObject) {
        final int apkVersionCode = AppInstallHelper.getApkVersionCode(DownloadGlobals.getContext(), downloadInfo);
        final int installedVersionCode = DownloadUtils.getInstalledVersionCode(DownloadGlobals.getContext(), s);
        if (apkVersionCode > 0 && installedVersionCode > 0 && apkVersionCode != installedVersionCode) {
            if (installedVersionCode > apkVersionCode) {
                return 3011;
            }
            return 3010;
        }
        else {
            if (com.ss.android.socialbase.downloader.setting.DownloadSettings.getSettingsById(adDownloadInfo.getDownloadSource()).getIntOrDefault(decrypt_string.decrypt(new int[]{211, 186, 189, 160, 167, 178, 191, 191, 140, 181, 186, 189, 186, 160, 187, 140, 176, 187, 182, 176, 184, 140, 167, 167, 190, 183, 230}), 1) == 1) {
                final String string = DownloadGlobals.getContext().getSharedPreferences(decrypt_string.decrypt(new int[]{60514, 17, 18, 61, 22, 22, 6, 13, 21, 12, 14, 13, 3, 6, 7, 16, 61, 15, 6, 87}), 0).getString(String.valueOf(adDownloadInfo.getModelId()), null);
                String fileMd5;
                // The cached hash from cacheApkInfo is preferred. The file is hashed here only
                // when nothing was cached and a DownloadInfo is at hand; otherwise the possibly
                // empty cached value is used.
                if (TextUtils.isEmpty(string) && downloadInfo != null) {
                    fileMd5 = ApkMd5Utils.getFileMd5(downloadInfo.getTargetFilePath());
                }
                else {
                    fileMd5 = string;
                }
                final int checkFileMd5 = ApkMd5Utils.checkFileMd5(fileMd5, ApkMd5Utils.getApkPath(s));
                try {
                    jsonObject.put(decrypt_string.decrypt(new int[]{59668, 96, 96, 121, 112, 33, 75, 103, 96, 117, 96, 97, 103}), checkFileMd5);
                }
                catch (Throwable t) {}
                if (checkFileMd5 == 0) {
                    return 3000;
                }
                if (checkFileMd5 == 1) {
                    return 3002;
                }
            }
            return 3001;
        }
    }

    /**
     * Reads the package name from the APK at savePath/name through PackageManager. An unreadable
     * or missing file falls back to the DownloadInfo's stored name. When the parsed name differs
     * from the stored one, a mismatch event with both names is sent and the parsed name is
     * returned. downloadInfo must be non-null, because it is read on the first line.
     */
    public static String getPackageNameFromApk(final DownloadInfo downloadInfo, final AdDownloadInfo adDownloadInfo) {
        final File file = new File(downloadInfo.getSavePath(), downloadInfo.getName());
        String packageName = null;
        if (file.exists()) {
            try {
                final PackageInfo packageArchiveInfo = DownloadGlobals.getContext().getPackageManager().getPackageArchiveInfo(file.getAbsolutePath(), AppInstallHelper.getInstallFlags());
                if (packageArchiveInfo != null) {
                    packageName = packageArchiveInfo.packageName;
                }
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(packageName)) {
            if (!packageName.equals(downloadInfo.getPackageName())) {
                final JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put(decrypt_string.decrypt(new int[]{36256, 210, 197, 193, 204, 255, 208, 193, 195, 203, 193, 199, 197, 255, 206, 193, 205, 197}), packageName);
                    jsonObject.put(decrypt_string.decrypt(new int[]{23328, 73, 78, 80, 85, 84, 127, 80, 65, 67, 75, 65, 71, 69, 127, 78, 65, 77, 69}), downloadInfo.getPackageName());
                }
                catch (JSONException ex2) {
                    ex2.printStackTrace();
                }
                DownloadEventReporter.getInstance().sendTaggedEventWithExtra(decrypt_string.decrypt(new int[]{39232, 37, 45, 34, 37, 36, 37, 36, 31, 33, 36}), decrypt_string.decrypt(new int[]{30490, 106, 123, 121, 113, 123, 125, 127, 69, 116, 123, 119, 127, 69, 127, 104, 104, 117, 104}), jsonObject, adDownloadInfo);
                return packageName;
            }
        }
        return downloadInfo.getPackageName();
    }

    /**
     * Classifies an unfinished record: 1 means keep waiting, 0 means failed, -1 means no longer
     * worth tracking. The window is a setting in hours, default 48, which is 172800000 ms. A
     * window of zero or less gives -1, and a record younger than the window gives 1 without
     * looking at the downloader.
     */
    private int evaluateDownloadState(final AdDownloadInfo adDownloadInfo) {
        final double doubleOrDefault = com.ss.android.socialbase.downloader.setting.DownloadSettings.getSettingsById(adDownloadInfo.getDownloadSource()).getDoubleOrDefault(decrypt_string.decrypt(new int[]{12476, 216, 211, 203, 210, 208, 211, 221, 216, 227, 218, 221, 213, 208, 217, 216, 227, 218, 213, 210, 221, 208, 208, 197, 227, 212, 211, 201, 206, 207}), 48.0);
        if (doubleOrDefault <= 0.0) {
            return -1;
        }
        if (System.currentTimeMillis() - adDownloadInfo.getCreateTime() < doubleOrDefault * 60.0 * 60.0 * 1000.0) {
            return 1;
        }
        if (adDownloadInfo.failed.get()) {
            return 0;
        }
        final DownloadInfo downloadInfo = Downloader.getInstance(DownloadGlobals.getContext()).getDownloadInfo(adDownloadInfo.getDownloadSource());
        if (downloadInfo == null) {
            return -1;
        }
        final int realStatus = downloadInfo.getRealStatus();
        // The status values -3 and -4 end tracking without a failure report.
        if (realStatus == -3) {
            return -1;
        }
        if (realStatus == -4) {
            return -1;
        }
        if (DownloadStatus.isDownloading(realStatus)) {
            return 1;
        }
        // compareAndSet makes the failure event and the save happen once. Later calls return 0 at
        // the failed check above. When building the report throws, the flag stays set, this call
        // falls through to 1, and the next call returns 0.
        if (adDownloadInfo.failed.compareAndSet(false, true)) {
            try {
                final JSONObject fillDownloadInfo = fillDownloadInfo(new JSONObject(), downloadInfo);
                fillDownloadInfo.putOpt(decrypt_string.decrypt(new int[]{47630, 106, 97, 121, 96, 98, 97, 111, 106, 81, 125, 122, 111, 122, 123, 125}), realStatus);
                fillDownloadInfo.putOpt(decrypt_string.decrypt(new int[]{53434, 220, 219, 211, 214, 229, 201, 206, 219, 206, 207, 201}), adDownloadInfo.getDownloadStatus());
                fillDownloadInfo.putOpt(decrypt_string.decrypt(new int[]{16516, 226, 229, 237, 232, 219, 233, 247, 227}), adDownloadInfo.getFileUrl());
                fillDownloadInfo.put(decrypt_string.decrypt(new int[]{56880, 84, 95, 71, 94, 92, 95, 81, 84, 111, 86, 81, 89, 92, 85, 84, 111, 68, 89, 93, 85, 67}), adDownloadInfo.getDownloadSource());
                if (downloadInfo.getTotalBytes() > 0L) {
                    // Progress is a fraction of one, written only when the total is known, so
                    // 26214400 of 104857600 bytes gives 0.25.
                    fillDownloadInfo.put(decrypt_string.decrypt(new int[]{64387, 231, 236, 244, 237, 239, 236, 226, 231, 220, 243, 230, 241, 224, 230, 237, 247}), (double) downloadInfo.getCurBytes() / downloadInfo.getTotalBytes());
                }
                fillDownloadInfo.put(decrypt_string.decrypt(new int[]{40692, 157, 135, 171, 129, 132, 144, 149, 128, 145, 171, 144, 155, 131, 154, 152, 155, 149, 144}), adDownloadInfo.isCardShown() ? 1 : 2);
                DownloadEventReporter.getInstance().sendTaggedEventWithExtra(adDownloadInfo.getClickButtonTag(), decrypt_string.decrypt(new int[]{62388, 208, 219, 195, 218, 216, 219, 213, 208, 235, 210, 213, 221, 216, 209, 208, 235, 210, 221, 218, 213, 216, 216, 205}), fillDownloadInfo, adDownloadInfo);
                AdRecordStore.getInstance().save(adDownloadInfo);
                return 0;
            }
            catch (Throwable t) {
                t.printStackTrace();
            }
        }
        return 1;
    }

    /**
     * Builds and sends the result event for a download's record. It returns null, without sending
     * anything, when the cache has no ad record for the download. The returned JSON is the same
     * object that was sent, so the caller can keep it for later use.
     */
    private JSONObject buildDownloadEventJson(final DownloadInfo downloadInfo, final DownloadRecord downloadRecord) {
        final AdDownloadInfo adDownloadInfo = DownloadCache.getInstance().findAdByDownloadInfo(downloadInfo);
        if (adDownloadInfo == null) {
            return null;
        }
        final JSONObject jsonObject = new JSONObject();
        downloadRecord.populateJson(jsonObject);
        try {
            jsonObject.put(decrypt_string.decrypt(new int[]{6173, 121, 114, 106, 115, 113, 114, 124, 121, 66, 116, 121}), downloadInfo.getId());
            jsonObject.put(decrypt_string.decrypt(new int[]{40179, 157, 146, 158, 150}), downloadInfo.getName());
        }
        catch (Throwable t) {
            t.printStackTrace();
        }
        DownloadStatsJson.putUrlHeaders(jsonObject, downloadInfo.getId());
        DownloadEventReporter.getInstance().sendTaggedEventWithExtra(decrypt_string.decrypt(new int[]{53349, 0, 8, 7, 0, 1, 0, 1, 58, 4, 1}), decrypt_string.decrypt(new int[]{20435, 178, 187, 140, 161, 182, 160, 166, 191, 167}), jsonObject, adDownloadInfo);
        return jsonObject;
    }

    /**
     * Builds the status report used by reportDownloadClick and checkDownloads; n is the code
     * stored under the first key. It merges the ad model stats, the download's diagnostic fields,
     * the time since the queue time, any DownloadRecord found in the temp cache, and the install
     * status from checkInstallStatus. Any failure stops filling but still returns the partly built
     * object.
     */
    private JSONObject buildStatusJson(final AdDownloadInfo adDownloadInfo, final String packageName, final int n) {
        final JSONObject jsonObject = new JSONObject();
        try {
            final DownloadInfo downloadInfo = Downloader.getInstance(DownloadGlobals.getContext()).getDownloadInfo(adDownloadInfo.getDownloadSource());
            jsonObject.putOpt(decrypt_string.decrypt(new int[]{9663, 204, 220, 218, 209, 218}), n);
            DownloadStatsJson.putUrlHeaders(jsonObject, adDownloadInfo.getDownloadSource());
            DownloadStatsJson.putAdModelStats(adDownloadInfo, jsonObject);
            jsonObject.put(decrypt_string.decrypt(new int[]{50323, 250, 224, 204, 230, 227, 247, 242, 231, 246, 204, 247, 252, 228, 253, 255, 252, 242, 247}), adDownloadInfo.isCardShown() ? 1 : 2);
            jsonObject.put(decrypt_string.decrypt(new int[]{36417, 40, 47, 50, 53, 32, 45, 45, 30, 32, 39, 53, 36, 51, 30, 35, 32, 34, 42, 30, 32, 49, 49}), adDownloadInfo.isDownloadOnWifi() ? 1 : 2);
            jsonObject.putOpt(decrypt_string.decrypt(new int[]{26092, 143, 128, 137, 141, 130, 179, 159, 156, 141, 143, 137, 179, 133, 130, 159, 152, 141, 128, 128, 179, 156, 141, 158, 141, 129, 159}), adDownloadInfo.isPatchApplied() ? decrypt_string.decrypt(new int[]{47992, 73}) : decrypt_string.decrypt(new int[]{28497, 99}));
            if (downloadInfo != null) {
                fillDownloadInfo(jsonObject, downloadInfo);
                // Failures in this part are ignored so the rest of the record is still filled.
                try {
                    jsonObject.put(decrypt_string.decrypt(new int[]{11306, 95, 68, 67, 68, 89, 94, 75, 70, 70, 117, 88, 79, 89, 95, 71, 79, 117, 73, 69, 95, 68, 94}), downloadInfo.getUninstallResumeCount());
                    if (adDownloadInfo.getQueueTime() > 0L) {
                        final long currentTimeMillis = System.currentTimeMillis();
                        final long queueTime = adDownloadInfo.getQueueTime();
                        jsonObject.put(decrypt_string.decrypt(new int[]{41939, 186, 189, 160, 167, 178, 191, 191, 140, 167, 186, 190, 182}), currentTimeMillis - queueTime);
                        final com.ss.android.socialbase.downloader.setting.DownloadSettings byId = com.ss.android.socialbase.downloader.setting.DownloadSettings.getSettingsById(downloadInfo.getId());
                        // The elapsed time is compared with a per-download setting defaulting to
                        // 86400000 ms, one day. For example, a queue time 90000000 ms ago exceeds
                        // it, and the flag is set to 1.
                        if (currentTimeMillis - queueTime > byId.getLongOrDefault(decrypt_string.decrypt(new int[]{29072, 243, 248, 245, 243, 251, 207, 249, 254, 227, 228, 241, 252, 252, 207, 246, 249, 254, 249, 227, 248, 207, 245, 232, 224, 249, 226, 245, 244, 207, 244, 229, 226, 241, 228, 249, 255, 254}), 86400000L)) {
                            jsonObject.put(decrypt_string.decrypt(new int[]{45797, 140, 139, 150, 145, 132, 137, 137, 186, 128, 157, 149, 140, 151, 128, 129}), 1);
                        }
                        else {
                            jsonObject.put(decrypt_string.decrypt(new int[]{45797, 140, 139, 150, 145, 132, 137, 137, 186, 128, 157, 149, 140, 151, 128, 129}), 0);
                        }
                    }
                }
                catch (Throwable ignored) {}
                // A DownloadRecord stored as a JSON string in the download's temp cache is parsed
                // and merged. An absent or empty entry, or one that does not parse, is skipped.
                final String recordJson = IoUtils.optString(downloadInfo.getTempCacheData().get(decrypt_string.decrypt(new int[]{59247, 14, 7, 48, 14, 27, 27, 10, 2, 31, 27})), null);
                if (!TextUtils.isEmpty(recordJson)) {
                    final DownloadRecord parse = DownloadRecord.parse(recordJson);
                    if (parse != null) {
                        parse.populateJson(jsonObject);
                    }
                }
            }
            // The install status is also reduced to a three-valued label: 3000 maps to 2, 3001 to
            // 0, and every other code, including the version codes 3010 and 3011, maps to 1.
            final int installStatus = this.checkInstallStatus(adDownloadInfo, downloadInfo, packageName, jsonObject);
            jsonObject.put(decrypt_string.decrypt(new int[]{360, 14, 9, 1, 4, 55, 27, 28, 9, 28, 29, 27}), installStatus);
            final String installLabelKey = decrypt_string.decrypt(new int[]{48547, 203, 202, 201, 194, 192, 200});
            if (installStatus == 3000) {
                jsonObject.put(installLabelKey, 2);
            }
            else if (installStatus == 3001) {
                jsonObject.put(installLabelKey, 0);
            }
            else {
                jsonObject.put(installLabelKey, 1);
            }
        }
        catch (Throwable t) {
            t.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Byte counts are converted to MiB, and differences between consecutive counts are reported.
     * For example, startAvailable = 10485760 and endAvailable = 31457280 give 20.0 for the second key.
     */
    public void reportDownloadStats(final DownloadInfo downloadInfo, final long startAvailable, final long endAvailable, final long requiredBytes, final long processDuration, final long waitTime, final boolean isEnough) {
        final AdDownloadInfo adDownloadInfo = DownloadCache.getInstance().findAdByDownloadInfo(downloadInfo);
        if (adDownloadInfo == null) {
            ExceptionReporter.getInstance().logInfo(decrypt_string.decrypt(new int[]{29921, 149, 147, 152, 178, 132, 143, 133, 162, 141, 132, 128, 147, 178, 145, 128, 130, 132, 164, 151, 132, 143, 149, 193, 143, 128, 149, 136, 151, 132, 172, 142, 133, 132, 141, 193, 143, 148, 141, 141}));
        }
        else {
            try {
                final JSONObject jsonObject = new JSONObject();
                jsonObject.putOpt(decrypt_string.decrypt(new int[]{59522, 241, 242, 227, 225, 231, 221, 224, 231, 228, 237, 240, 231}), startAvailable / 1048576.0);
                jsonObject.putOpt(decrypt_string.decrypt(new int[]{35071, 140, 143, 158, 156, 154, 160, 156, 147, 154, 158, 145, 154, 155}), (endAvailable - startAvailable) / 1048576.0);
                jsonObject.putOpt(decrypt_string.decrypt(new int[]{60812, 239, 224, 233, 237, 226, 211, 249, 252, 211, 248, 229, 225, 233, 211, 239, 227, 255, 248}), processDuration);
                jsonObject.putOpt(decrypt_string.decrypt(new int[]{12487, 174, 180, 152, 163, 168, 176, 169, 171, 168, 166, 163, 152, 181, 162, 180, 179, 166, 181, 179, 162, 163}), isEnough ? 1 : 0);
                jsonObject.putOpt(decrypt_string.decrypt(new int[]{55973, 199, 220, 209, 192, 250, 215, 192, 212, 208, 204, 215, 192, 193}), requiredBytes);
                jsonObject.putOpt(decrypt_string.decrypt(new int[]{20801, 35, 56, 53, 36, 30, 51, 36, 48, 52, 40, 51, 36, 37, 30, 32, 39, 53, 36, 51}), (requiredBytes - endAvailable) / 1048576.0);
                jsonObject.putOpt(decrypt_string.decrypt(new int[]{56722, 241, 254, 247, 243, 224, 205, 225, 254, 247, 247, 226, 205, 230, 251, 255, 247}), waitTime);
                DownloadStatsJson.putBaseStats(downloadInfo, jsonObject);
                DownloadEventReporter.getInstance().sendEventWithParams(decrypt_string.decrypt(new int[]{17107, 176, 191, 182, 178, 189, 166, 163}), jsonObject, adDownloadInfo);
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Receives a download's result record. A nonzero code removes one temp-cache entry first. Only
     * when the per-download setting holds a JSON array is the event built and sent, and its JSON
     * then stored in the temp cache. A download with no ad record stops before anything is stored.
     */
    @Override
    public void onResult(final DownloadInfo downloadInfo, final DownloadRecord downloadRecord) {
        if (downloadInfo == null || downloadRecord == null) {
            return;
        }
        final JSONArray jsonArray = com.ss.android.socialbase.downloader.setting.DownloadSettings.getSettingsById(downloadInfo.getId()).getJsonArray(decrypt_string.decrypt(new int[]{60674, 99, 106, 93, 112, 103, 114, 109, 112, 118, 93, 97, 109, 108, 100, 107, 101}));
        if (downloadRecord.code != 0) {
            downloadInfo.getTempCacheData().remove(decrypt_string.decrypt(new int[]{3795, 186, 189, 167, 182, 189, 167}));
        }
        if (jsonArray != null) {
            final JSONObject buildDownloadEventJson = this.buildDownloadEventJson(downloadInfo, downloadRecord);
            if (buildDownloadEventJson == null) {
                return;
            }
            downloadInfo.getTempCacheData().put(decrypt_string.decrypt(new int[]{10167, 214, 223, 232, 210, 207, 195, 232, 221, 196, 216, 217}), buildDownloadEventJson);
        }
    }

    /**
     * Runs after an install was requested for a download. Bit 0x2 of the setting must be set, so a
     * value of 3 proceeds and a value of 1 returns. The JSON stored earlier in the temp cache is
     * reused as the event payload, and the outcome is decided later in the timer callback.
     */
    @Override
    public void handleInstallIntent(final DownloadInfo downloadInfo, final String s) {
        if (downloadInfo == null) {
            ExceptionReporter.getInstance().logInfo(decrypt_string.decrypt(new int[]{5995, 2, 5, 13, 4, 75, 2, 24, 75, 5, 30, 7, 7}));
            return;
        }
        if ((com.ss.android.socialbase.downloader.setting.DownloadSettings.getSettingsByInfo(downloadInfo).getInt(decrypt_string.decrypt(new int[]{19589, 230, 237, 224, 230, 238, 218, 228, 245, 245, 233, 236, 235, 238, 218, 232, 234, 225, 224})) & 0x2) == 0x0) {
            return;
        }
        final JSONObject jsonObject = (JSONObject) downloadInfo.getTempCacheData().get(decrypt_string.decrypt(new int[]{33351, 38, 47, 24, 34, 63, 51, 24, 45, 52, 40, 41}));
        CheckTimer.getInstance().checkWithConfiguredDelay(new OpenCallback() {
            @Override
            public void onResult(final boolean b) {
                // When the check fails, a pending Intent kept in the temp cache is removed and
                // then started, so it is launched at most once, and the result key is set to 1.
                // With no Intent stored, the result key is 2.
                if (!b) {
                    final String intentKey = decrypt_string.decrypt(new int[]{59410, 123, 124, 102, 119, 124, 102});
                    final Intent intent = (Intent) downloadInfo.getTempCacheData().get(intentKey);
                    final String resultKey = decrypt_string.decrypt(new int[]{899, 225, 226, 224, 232, 246, 243});
                    if (intent != null) {
                        downloadInfo.getTempCacheData().remove(intentKey);
                        AppInstallHelper.startIntentSafely(DownloadGlobals.getContext(), intent);
                        DownloadUtils.putSafely(jsonObject, resultKey, 1);
                    }
                    else {
                        DownloadUtils.putSafely(jsonObject, resultKey, 2);
                    }
                }
                final AdDownloadInfo findAdByDownloadInfo = DownloadCache.getInstance().findAdByDownloadInfo(downloadInfo);
                if (findAdByDownloadInfo != null) {
                    // The event name depends on the check result, and a missing ad record is
                    // logged as a warning instead. Only a successful check notifies the redirect
                    // listener, with type 1.
                    DownloadEventReporter.getInstance().sendEventWithParams(b ? decrypt_string.decrypt(new int[]{33929, 224, 231, 250, 253, 232, 229, 229, 236, 251, 214, 237, 236, 229, 232, 240, 214, 250, 252, 234, 234, 236, 250, 250}) : decrypt_string.decrypt(new int[]{55403, 2, 5, 24, 31, 10, 7, 7, 14, 25, 52, 15, 14, 7, 10, 18, 52, 13, 10, 2, 7, 14, 15}), jsonObject, findAdByDownloadInfo);
                }
                else {
                    ExceptionReporter.getInstance().logWarning(decrypt_string.decrypt(new int[]{10368, 225, 232, 160, 238, 225, 244, 233, 246, 229, 205, 239, 228, 229, 236, 189, 238, 245, 236, 236}));
                }
                if (b) {
                    DownloadGlobals.getRedirectListener().onRedirect(DownloadGlobals.getContext(), null, null, null, null, 1);
                }
            }
        });

    }

    /**
     * Scans every cached record and removes those that are finished or stale, in one removeAds
     * call after the loop. n is the status code passed to buildStatusJson. Once it is set to 4 for
     * one record, it stays 4 for the records that follow in the same scan.
     */
    private void checkDownloads(final ConcurrentHashMap<Long, AdDownloadInfo> concurrentHashMap, int n) {
        // Records to drop are collected here and removed after the loop.
        final List<Long> list = new ArrayList<Long>();
        final long currentTimeMillis = System.currentTimeMillis();
        for (final AdDownloadInfo adDownloadInfo : concurrentHashMap.values()) {
            // Successful records are kept for a window set in hours, default 168, which is
            // 604800000 ms, counted from the creation time, and then dropped.
            if (adDownloadInfo.downloadSuccess.get()) {
                if (currentTimeMillis - adDownloadInfo.getCreateTime() < com.ss.android.socialbase.downloader.setting.DownloadSettings.getSettingsById(adDownloadInfo.getDownloadSource()).getIntOrDefault(decrypt_string.decrypt(new int[]{39849, 218, 221, 200, 219, 221, 246, 204, 223, 204, 199, 221, 246, 204, 209, 217, 192, 219, 204, 246, 193, 198, 220, 219, 218}), 168) * 60 * 60 * 1000) {
                    continue;
                }
                list.add(adDownloadInfo.getModelId());
            }
            else {
                // Type 1 records have not finished downloading. They stay while
                // evaluateDownloadState returns 1; after a failure or end result they still stay
                // until the same 168-hour window has passed.
                if (adDownloadInfo.getEventType() == 1) {
                    if (this.evaluateDownloadState(adDownloadInfo) > 0) {
                        continue;
                    }
                    if (currentTimeMillis - adDownloadInfo.getCreateTime() < com.ss.android.socialbase.downloader.setting.DownloadSettings.getSettingsById(adDownloadInfo.getDownloadSource()).getIntOrDefault(decrypt_string.decrypt(new int[]{39849, 218, 221, 200, 219, 221, 246, 204, 223, 204, 199, 221, 246, 204, 209, 217, 192, 219, 204, 246, 193, 198, 220, 219, 218}), 168) * 60 * 60 * 1000) {
                        continue;
                    }
                    list.add(adDownloadInfo.getModelId());
                }
                else if (adDownloadInfo.getEventType() == 2) {
                    if (adDownloadInfo.isSilent()) {
                        continue;
                    }
                    if (DownloadUtils.isAdActive(adDownloadInfo)) {
                        if (adDownloadInfo.getMaxRetry() == 4) {
                            n = adDownloadInfo.getMaxRetry();
                        }
                        adDownloadInfo.setSilent(false);
                        final JSONObject buildStatusJson = this.buildStatusJson(adDownloadInfo, adDownloadInfo.getPackageName(), n);
                        DownloadEventReporter.getInstance().sendEventWithObject(buildStatusJson, adDownloadInfo);
                        list.add(adDownloadInfo.getModelId());
                        DownloadStateManager.deleteDownloadFilesByModel(adDownloadInfo);
                    }
                    else if (adDownloadInfo.isSilent() && adDownloadInfo.getMaxRetry() == 4 && n == 1 && !DownloadUtils.isAdActive(adDownloadInfo)) {
                        com.ss.android.downloadlib.jump.StepLogger.getInstance().logDebug(AppDownloadManager.TAG, decrypt_string.decrypt(new int[]{14119, 83, 85, 94, 116, 66, 73, 67, 102, 73, 67, 117, 66, 65, 85, 66, 84, 79, 102, 67, 98, 81, 66, 73, 83}), decrypt_string.decrypt(new int[]{46613, 123496, 129080, 124745, 125056, 75310, 80260, 57, 125448, 81344, 126444, 125034, 119480, 114884, 123449, 119922, 81497, 124834, 123450, 124745, 125056, 75310, 80260}));
                        DownloadEventHandler.getInstance().handleDownloadTimeout(adDownloadInfo);
                    }
                    else {
                        if (currentTimeMillis - adDownloadInfo.getCreateTime() >= com.ss.android.socialbase.downloader.setting.DownloadSettings.getSettingsById(adDownloadInfo.getDownloadSource()).getIntOrDefault(decrypt_string.decrypt(new int[]{56637, 91, 84, 83, 84, 78, 85, 98, 88, 75, 88, 83, 73, 98, 88, 69, 77, 84, 79, 88, 98, 85, 82, 72, 79, 78}), 168) * 60 * 60 * 1000) {
                            list.add(adDownloadInfo.getModelId());
                            continue;
                        }
                        if (TextUtils.isEmpty(adDownloadInfo.getPackageName())) {
                            list.add(adDownloadInfo.getModelId());
                        }
                    }
                }
                else {
                    // Records of any other event type are dropped on the first scan.
                    list.add(adDownloadInfo.getModelId());
                }
            }
        }
        DownloadCache.getInstance().removeAds(list);
    }

    /**
     * Runs one cleanup pass: it reloads the cache from storage and then scans it, unless it is
     * empty. The mode becomes the status code for reports, 5 from onForeground and 6 from
     * onBackground. Exceptions are printed and swallowed, so the executor thread survives.
     */
    private class ExpiredCheckTask implements Runnable
    {
        private final int mode;

        public ExpiredCheckTask(final int mode) {
            this.mode = mode;
        }

        @Override
        public void run() {
            try {
                DownloadCache.getInstance().restore();
                final ConcurrentHashMap<Long, AdDownloadInfo> ads = DownloadCache.getInstance().getAds();
                if (ads != null) {
                    if (!ads.isEmpty()) {
                        AppDownloadManager.this.checkDownloads(ads, this.mode);
                    }
                }
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Entering the foreground cancels the pending install check before a scan is requested. Going
     * to the background only requests a scan and leaves the pending check alone.
     */
    @Override
    public void onForeground() {
        Logger.debug(TAG, decrypt_string.decrypt(new int[]{10698, 165, 164, 139, 186, 186, 140, 165, 184, 175, 173, 184, 165, 191, 164, 174, 226, 227}));
        this.cancelPendingCheck();
        this.scheduleCheck(5);
    }

    @Override
    public void onBackground() {
        Logger.debug(TAG, decrypt_string.decrypt(new int[]{44695, 248, 249, 214, 231, 231, 213, 246, 244, 252, 240, 229, 248, 226, 249, 243, 191, 190}));
        this.scheduleCheck(6);
    }

    /**
     * Stamping the task, rather than removing it from the executor, is what the task uses later: a
     * checkTime after its startTime steers computeResultCode past the 2000 result.
     */
    synchronized void cancelPendingCheck() {
        if (this.pendingCheck != null) {
            this.pendingCheck.markChecked();
            this.pendingCheck = null;
        }
    }

    /**
     * Throttles scans to one per 120000 ms, and lastScheduleTime changes only on accepted calls.
     * For example, calls at 0 ms, 60000 ms and 130000 ms produce two scans: the first after 8000
     * ms, because lastScheduleTime was zero, the third after 2000 ms; the second call is ignored.
     */
    @Override
    public void scheduleCheck(final int n) {
        final long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - this.lastScheduleTime < 120000L) {
            return;
        }
        DownloadExecutors.getInstance().schedule(new ExpiredCheckTask(n), (this.lastScheduleTime > 0L) ? 2000L : 8000L);
        this.lastScheduleTime = currentTimeMillis;
    }

    /**
     * A delayed check after an install attempt. downloadId holds the ad model id and infoId the
     * DownloadInfo id, used for settings. resultCode starts as the code passed in and is replaced
     * when the check runs. checkTime stays zero unless markChecked is called.
     */
    private static class DelayedCheckTask implements Runnable
    {
        private long startTime;
        private int resultCode;
        private long checkTime;
        private long downloadId;
        private int infoId;

        private DelayedCheckTask(final long downloadId, final int infoId, final long startTime, final int resultCode) {
            this.downloadId = downloadId;
            this.infoId = infoId;
            this.startTime = startTime;
            this.resultCode = resultCode;
        }

        private void markChecked() {
            this.checkTime = System.currentTimeMillis();
        }

        /**
         * The retry stage is scheduled only when checkAndRefresh sent its report. A missing,
         * active or successful record ends the chain here.
         */
        @Override
        public void run() {
            try {
                if (this.checkAndRefresh()) {
                    AppDownloadManager.getInstance().scheduleRetryCheck(this.downloadId, this.infoId);
                }
            }
            catch (Throwable t) {
                t.printStackTrace();
            }
        }

        /**
         * Returns false, sending nothing, when the record is gone, isAdActive holds, it is already
         * successful, or the downloader has no DownloadInfo. Otherwise it computes the result
         * code, sends the report and returns true.
         */
        boolean checkAndRefresh() {
            final AdDownloadInfo ad = DownloadCache.getInstance().getAd(this.downloadId);
            if (ad == null) {
                return false;
            }
            if (DownloadUtils.isAdActive(ad)) {
                return false;
            }
            if (ad.downloadSuccess.get()) {
                return false;
            }
            final DownloadInfo downloadInfo = Downloader.getInstance(DownloadGlobals.getContext()).getDownloadInfo(ad.getDownloadSource());
            if (downloadInfo == null) {
                return false;
            }
            // pausedBytes is the free space recorded by handleInstallIntentStub. The space test
            // compares it with a reserve (a tenth of current free space, capped at 524288000) plus
            // 2.5 times the APK size. For example, 2 GiB free gives a 209715200 reserve, and a
            // 104857600-byte APK raises the threshold to 471859200. A recorded 1 GiB passes; an
            // unknown value of -1 also passes.
            final long pausedBytes = ad.getLastPauseTime();
            final long freeSpace = DownloadUtils.getFreeSpace(Environment.getDataDirectory());
            final long n = Math.min(524288000L, freeSpace / 10L);
            final long totalBytes = downloadInfo.getTotalBytes();
            boolean b = false;
            if (pausedBytes <= -1L || totalBytes <= -1L || !(pausedBytes < n + 2.5 * totalBytes)) {
                b = true;
            }
            final boolean canInstallFromUnknownSources = UnknownSourceInstaller.canInstallFromUnknownSources(DownloadGlobals.getContext());
            final JSONObject jsonObject = new JSONObject();
            this.resultCode = this.computeResultCode(b, ad, downloadInfo, canInstallFromUnknownSources, jsonObject);
            try {
                jsonObject.putOpt(decrypt_string.decrypt(new int[]{14370, 68, 67, 75, 78, 125, 81, 86, 67, 86, 87, 81}), this.resultCode);
                // Space figures are divided with long arithmetic, so they are whole MiB rounded
                // down, unlike the fractional MiB used elsewhere.
                jsonObject.putOpt(decrypt_string.decrypt(new int[]{7237, 36, 51, 36, 44, 41, 36, 39, 41, 32, 26, 54, 53, 36, 38, 32}), pausedBytes / 1048576L);
                jsonObject.putOpt(decrypt_string.decrypt(new int[]{43228, 168, 179, 168, 189, 176, 131, 175, 172, 189, 191, 185}), freeSpace / 1048576L);
                if (totalBytes > 0L) {
                    jsonObject.putOpt(decrypt_string.decrypt(new int[]{43550, 110, 127, 125, 117, 127, 121, 123, 65, 109, 119, 100, 123}), totalBytes / 1048576L);
                }
                jsonObject.putOpt(decrypt_string.decrypt(new int[]{19379, 192, 195, 210, 208, 214, 236, 214, 221, 220, 198, 212, 219}), b ? 1 : 2);
                if (pausedBytes > 0L && totalBytes > 0L) {
                    // The ratio of the recorded free space to the APK size, sent only when both
                    // are positive; 1073741824 over 104857600 gives about 10.24.
                    jsonObject.put(decrypt_string.decrypt(new int[]{39217, 80, 71, 80, 88, 93, 80, 83, 93, 84, 110, 66, 65, 80, 82, 84, 110, 67, 80, 69, 88, 94}), pausedBytes / (double)totalBytes);
                }
                jsonObject.putOpt(decrypt_string.decrypt(new int[]{41240, 104, 125, 106, 117, 113, 107, 107, 113, 119, 118, 71, 109, 118, 115, 118, 119, 111, 118, 71, 107, 119, 109, 106, 123, 125, 71, 113, 118, 107, 108, 121, 116, 116}), canInstallFromUnknownSources ? 1 : 2);
                jsonObject.put(decrypt_string.decrypt(new int[]{45981, 244, 238, 194, 232, 237, 249, 252, 233, 248, 194, 249, 242, 234, 243, 241, 242, 252, 249}), ad.isCardShown() ? 1 : 2);
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
            DownloadEventReporter.getInstance().sendEventWithExtra(decrypt_string.decrypt(new int[]{15844, 141, 138, 151, 144, 133, 136, 136, 187, 130, 133, 141, 136, 129, 128}), jsonObject, ad);
            return true;
        }

        /**
         * The order decides which reason wins. An MD5 mismatch (2005) comes first, when enabled,
         * and overrides even a starting code other than 2000. Then any code other than 2000 is
         * kept. After that come a signature mismatch with the installed app (2006), too little
         * space (2002), no cancel stamp (2000), and finally whether unknown-source installs are
         * allowed: 2004 when they are, 2003 when not.
         */
        private int computeResultCode(final boolean b, final AdDownloadInfo adDownloadInfo, final DownloadInfo downloadInfo, final boolean b2, final JSONObject jsonObject) {
            final com.ss.android.socialbase.downloader.setting.DownloadSettings byId = com.ss.android.socialbase.downloader.setting.DownloadSettings.getSettingsById(downloadInfo.getId());
            if (byId.getIntOrDefault(decrypt_string.decrypt(new int[]{8622, 199, 192, 221, 218, 207, 194, 194, 241, 200, 207, 199, 194, 203, 202, 241, 205, 198, 203, 205, 197, 241, 218, 218, 195, 202, 155}), 1) == 1) {
                final int checkMd5Status = ApkMd5Utils.checkFileMd5(downloadInfo.getMd5(), downloadInfo.getTargetFilePath());
                try {
                    jsonObject.put(decrypt_string.decrypt(new int[]{48883, 135, 135, 158, 151, 198, 172, 128, 135, 146, 135, 134, 128}), checkMd5Status);
                }
                catch (Throwable t) {}
                if (!ApkMd5Utils.isValidMd5Status(checkMd5Status)) {
                    return 2005;
                }
            }
            if (this.resultCode != 2000) {
                return this.resultCode;
            }
            // The signature test runs only when the setting equals 1 and the package is already
            // installed. A first install therefore skips it.
            if (byId.getIntOrDefault(decrypt_string.decrypt(new int[]{61732, 77, 74, 87, 80, 69, 72, 72, 123, 66, 69, 77, 72, 65, 64, 123, 71, 76, 65, 71, 79, 123, 87, 77, 67, 74, 69, 80, 81, 86, 65}), 1) == 1 && DownloadUtils.isPackageInstalled(DownloadGlobals.getContext(), adDownloadInfo.getPackageName())) {
                final Signature[] installedSignatures = DownloadUtils.getInstalledSignatures(DownloadGlobals.getContext(), adDownloadInfo.getPackageName());
                if (!DownloadUtils.signaturesMatch(DownloadUtils.getApkSignatures(DownloadGlobals.getContext(), downloadInfo.getTargetFilePath()), installedSignatures)) {
                    return 2006;
                }
            }
            if (!b) {
                return 2002;
            }
            // checkTime is zero unless cancelPendingCheck stamped it after scheduling, so this
            // branch keeps the code 2000 for tasks that were not cancelled.
            if (this.checkTime <= this.startTime) {
                return 2000;
            }
            try {
                jsonObject.put(decrypt_string.decrypt(new int[]{23155, 26, 29, 0, 7, 18, 31, 31, 44, 7, 26, 30, 22}), this.checkTime - this.startTime);
                // Records how long after scheduling the task was cancelled, and whether the
                // record's queue time moved past this task's start. A newer
                // handleInstallIntentStub call would have done that.
                jsonObject.put(decrypt_string.decrypt(new int[]{5963, 34, 37, 56, 63, 42, 39, 39, 20, 42, 44, 42, 34, 37}), (adDownloadInfo.getQueueTime() > this.startTime) ? 1 : 0);
            }
            catch (Throwable t2) {}
            if (!b2) {
                return 2003;
            }
            return 2004;
        }
    }
}
