/*
 * Drives one ad app's download and install and keeps the registered buttons, reports and
 * notification in step with it. enqueueDownload hands a request to DownloadManager, and status
 * holds the manager's codes, with 1 meaning idle. getDisplayStatus and onDownloadEvent read
 * status, together with whether a validated APK is cached for packageName, to decide what to show
 * and whether to pause, resume or restart. After tryStartDownload validates the file, startInstall
 * launches the system installer and schedules two delayed checks, one after 3 seconds and one
 * after 10 minutes, which settle installState. Button text changes run on the main thread, while
 * manager calls run on AdTaskExecutor's background threads.
 */
package com.vivo.mobilead.download;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.common.decrypt_string;
import com.vivo.ad.helper.AdEventReporter;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdItem;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.ic.dm.Downloads;
import com.vivo.mobilead.cache.DownloadCacheManager;
import com.vivo.mobilead.manager.AdConfigManager;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.unified.base.dialog.DownloadButton;
import com.vivo.mobilead.util.AdPackageUtils;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.TraceIdUtils;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.AdTaskExecutor;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class AppDownloadController {

    private AdInfo adItem;
    /**
     * Only the constructor sets packageName, and it keys the cache lookups, task removal and the
     * notification, while setAdItem can refresh the other three.
     */
    private String packageName, appName, appId, downloadUrl, traceId;
    /**
     * Comes from DownloadManager.start or a lookup by URL and package; pause and resume treat any
     * value of 1 or less as unknown and look it up again.
     */
    private long downloadId;
    /**
     * A copy-on-write list lets main-thread loops iterate while other threads add, remove or clear
     * without a ConcurrentModificationException.
     */
    private final CopyOnWriteArrayList<DownloadButton> listeners = new CopyOnWriteArrayList<>();
    private final AtomicInteger retryCount = new AtomicInteger(0);
    /**
     * Holds download-manager codes such as 190, 192, 200 and 495, or 1 for idle.
     */
    private int status = 1;

    /**
     * Each guard makes onDownloadEvent act once per state; only updateStatus clears them, so
     * repeated taps before the next status update are ignored.
     */
    private final AtomicBoolean resumeRequested = new AtomicBoolean(false);
    private final AtomicBoolean pauseRequested = new AtomicBoolean(false);
    private final AtomicBoolean restartRequested = new AtomicBoolean(false);

    /**
     * 0 means nothing under way, 1 that the installer was launched, and 2 that the package was
     * found installed; getDisplayStatus maps these to 4, 6 and 7.
     */
    private int installState = 0;
    /**
     * The default 9 is used until onDownloadEvent records the source of a tap.
     */
    private int reportSource = 9;
    private int sourceType = 1;

    /**
     * These flags keep start, failure and completion to one report each per controller, and
     * volatile makes a flag set on a worker thread visible to other threads.
     */
    private volatile boolean startReported = false;
    private volatile boolean failedReported = false;
    private volatile boolean completeReported = false;

    /**
     * Once true, onInstallCheck will not launch the installer again for the cached file.
     */
    private boolean alreadyInstalled = false;
    /**
     * Stays true from startInstall until handleInstallUp, onInstallUpCheck or onInstallCheck
     * clears it.
     */
    private boolean installing = false;
    private boolean installCompleteReported = false;

    /**
     * A null adInfo returns early, so every field stays null, including traceId.
     */
    public AppDownloadController(AdInfo adInfo) {
        if (adInfo == null) {
            return;
        }
        this.adItem = adInfo;
        AdItem adItem = adInfo.getTemplateInfo();
        if (adItem != null) {
            // The fields take the template getters exactly as written here, and setAdItem repeats
            // the first three, so keep the two in step.
            this.downloadUrl = adItem.getAppName();
            this.appId = adItem.getLandingUrl();
            this.appName = adItem.getTitle();
            this.packageName = adItem.getImageUrl();
            long timestamp = adItem.getTimestamp();

            // A cached file that matches this package and timestamp is an APK that is already
            // present, so install is not started again for it.
            if (DownloadCacheManager.getInstance().isFileCached(VivoAdHelper.from().getContext(), packageName, timestamp)) {
                alreadyInstalled = true;
            }
        }
        // A single trace id links the start, resume, pause and completion reports for this
        // controller.
        this.traceId = TraceIdUtils.generate();
    }

    // Retries the download up to four times, then gives up and cleans up.
    private SafeRunnable retryTask = new SafeRunnable() {
        @Override
        public void safelyRun() {
            // incrementAndGet counts the current attempt, so runs 1 to 4 enqueue again. On the
            // fifth run the counter reads 5, which is more than 4, and the controller gives up.
            if (retryCount.incrementAndGet() <= 4) {
                retryDownload();
            } else {
                // The text and toast are posted to the main thread, while the reset below runs at
                // once on the current thread.
                AdTaskExecutor.runOnMainThread(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        for (DownloadButton buttonView : listeners) {
                            buttonView.setInstallText(decrypt_string.decrypt(new int[]{22481, 77082, 66722, 72154, 121004}));
                        }
                        showInstallToast(appName);
                    }
                });

                // cancelDownload also sets retryCount back to 0, and removeTask detaches this
                // controller from its manager.
                status = 1;
                cancelDownload();
                listeners.clear();
                DownloadTaskManager.getInstance().removeTask(packageName);
            }
        }
    };

    /**
     * One instance of each is kept so that AdTaskExecutor.remove can cancel exactly the posted
     * object.
     */
    private final Runnable installTimeoutCheck = new InstallTimeoutCheck(this);
    private final Runnable installUpCheck = new DelayedInstallCheck(this);

    /**
     * A weak reference lets a pending 10-minute task run without keeping the controller alive, and
     * the task does nothing if the controller has been collected.
     */
    public static class InstallTimeoutCheck extends SafeRunnable {

        private WeakReference<AppDownloadController> ownerRef;

        public InstallTimeoutCheck(AppDownloadController owner) {
            this.ownerRef = new WeakReference<>(owner);
        }

        @Override
        public void safelyRun() {
            AppDownloadController controller = ownerRef.get();
            if (controller == null) {
                return;
            }
            // The task passes itself in so the controller can remove it from the executor.
            controller.onTaskRemoved(this);
        }
    }

    /**
     * Same weak-reference pattern as above, for the 3-second installer check.
     */
    static class DelayedInstallCheck extends SafeRunnable {

        private WeakReference<AppDownloadController> ownerRef;

        public DelayedInstallCheck(AppDownloadController owner) {
            this.ownerRef = new WeakReference<>(owner);
        }

        @Override
        public void safelyRun() {
            AppDownloadController controller = ownerRef.get();
            if (controller == null) {
                return;
            }
            controller.onInstallUpCheck(this);
        }
    }

    /**
     * After 3000 ms the code checks whether the installer UI was acknowledged. After 600000 ms,
     * which is 10 minutes, it makes the final installed-or-failed decision.
     */
    private void scheduleInstallChecks() {
        AdTaskExecutor.executeDelayed(installUpCheck, 3000L);
        AdTaskExecutor.executeDelayed(installTimeoutCheck, 600000L);
    }

    /**
     * Enqueues a fresh request off the caller's thread, and the new downloadId replaces the old
     * one.
     */
    public void retryDownload() {
        AdTaskExecutor.execute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                enqueueDownload();
            }
        });
    }

    public void onDownloadStart() {
        if (startReported) {
            return;
        }
        this.startReported = true;
        ReportUtil.reportStartDownload(adItem, reportSource, sourceType, traceId);
    }

    public void onDownloadComplete() {
        if (completeReported) {
            return;
        }
        completeReported = true;
        // 1 marks success and -1 means no error code; onDownloadFailed sends 0 with the real code.
        ReportUtil.reportCompleteDownload(adItem, 1, -1, traceId);
    }

    public void resumeDownload() {
        // No resume is needed when a cached APK exists and status already reports success.
        if (isInstalledSuccess(status)) {
            return;
        }

        AdTaskExecutor.execute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (downloadId <= 1) {
                    downloadId = DownloadUtils.getDownloadIdByHint(downloadUrl, packageName);
                }
                DownloadManager.getInstance().resume(downloadId);
            }
        });
        // The report goes out on the caller's thread right away, before the background resume has
        // run.
        ReportUtil.reportResumeDownload(adItem, reportSource, traceId);
    }

    public void startDownloadOnRestart() {
        AdTaskExecutor.execute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                // -1 means the manager has no entry for this URL and package, so a fresh download
                // is enqueued; otherwise the old one resumes and is shown as running with 192.
                downloadId = DownloadUtils.getDownloadIdByHint(downloadUrl, packageName);
                if (downloadId != -1) {
                    resumeDownload();
                    updateStatus(192);
                } else {
                    // Clearing the flag lets a later successful install be reported again for the
                    // new download.
                    installCompleteReported = false;
                    enqueueDownload();
                    AdTaskExecutor.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            showDownloadToast(appName);
                        }
                    });
                }
            }
        });
    }

    public void handleInstallUp() {
        // If the 3-second check has not fired yet, this reports install-up with 1 and removes that
        // check so it cannot also report 0.
        if (installing) {
            installing = false;
            AdTaskExecutor.remove(installUpCheck);
            ReportUtil.reportInstallUp(adItem, 1);
        }
    }

    public void onInstallCheck() {
        installing = false;
        // An installed package counts as success. Otherwise a cached APK that has not yet been
        // handed to the installer starts the install.
        if (AdPackageUtils.isAppInstalled(VivoAdHelper.from().getContext(), packageName)) {
            onInstallSuccess();
        } else if (adItem != null && adItem.getTemplateInfo() != null) {
            AdItem adItem = this.adItem.getTemplateInfo();
            if (DownloadCacheManager.getInstance().isFileCached(VivoAdHelper.from().getContext(), packageName, adItem.getTimestamp())) {
                if (!alreadyInstalled) {
                    startInstall();
                }
            }
        }
    }


    private void enqueueDownload() {
        try {
            // The request carries the download URL, an encoded package name and the plain package
            // name under keys that are decoded at runtime.
            ContentValues values = new ContentValues();
            values.put(decrypt_string.decrypt(new int[]{11972, 177, 182, 173}), downloadUrl);
            values.put(decrypt_string.decrypt(new int[]{61953, 117, 104, 117, 109, 100}), decrypt_string.decrypt(new int[]{35676, 116055, 66593, 116081, 114, 114, 114}));
            values.put(decrypt_string.decrypt(new int[]{24508, 212, 213, 210, 200}), DownloadUtils.encodeName(packageName));
            values.put(decrypt_string.decrypt(new int[]{31, 105, 118, 108, 118, 125, 118, 115, 118, 107, 102}), 3);
            values.put(decrypt_string.decrypt(new int[]{49683, 118, 107, 103, 97, 114, 76, 124, 125, 118}), packageName);
            downloadId = DownloadManager.getInstance().start(values);
            // Reached only if start does not throw; an exception skips the start report and leaves
            // downloadId unchanged.
            onDownloadStart();
        } catch (Exception e) {
        }
    }

    public void removeListener(DownloadButton buttonView) {
        if (buttonView == null) {
            return;
        }
        listeners.remove(buttonView);
    }

    public boolean isDownloadIdle() {
        // Idle, paused and finished all count as not actively downloading.
        return status == 1 || Downloads.Impl.isStatusPause(status) || Downloads.Impl.isStatusSuccess(status);
    }

    public void onDownloadFailed(int errorCode) {
        if (failedReported) {
            return;
        }
        failedReported = true;
        // 0 marks failure, and errorCode is passed through to the report.
        ReportUtil.reportCompleteDownload(adItem, 0, errorCode, traceId);
    }

    public int getDisplayStatus() {
        // Reloads status from the download database on every call, so any code that reads status
        // later sees this refreshed value.
        status = DownloadUtils.queryDownloadStatus(packageName);

        if (adItem != null && adItem.getTemplateInfo() != null) {
            AdItem adItem = this.adItem.getTemplateInfo();
            // A cached APK takes priority over the download status. For example, status 192 with a
            // cached file and installState 1 returns 6, not the downloading value 3.
            if (DownloadCacheManager.getInstance().isFileCached(VivoAdHelper.from().getContext(), packageName, adItem.getTimestamp())) {
                if (installState == 2) {
                    return 7;
                } else if (installState == 1) {
                    return 6;
                } else {
                    return 4;
                }
            }
        }

        // On success, an installState other than 0, 1 or 2 falls through to return 1.
        if (Downloads.Impl.isStatusSuccess(status)) {
            if (installState == 2) {
                return 7;
            } else if (installState == 1) {
                return 6;
            } else if (installState == 0) {
                return 4;
            }
        } else if (Downloads.Impl.isStatusError(status)) {
            return 5;
        } else if (Downloads.Impl.isStatusPause(status)) {
            return 2;
        } else if (status == 190) {
            return 8;
        } else if (Downloads.Impl.isDownloading(status)) {
            return 3;
        }

        return 1;
    }

    public void startInstall() {
        try {
            // status is set to 200 before anything else, so an exception later leaves status and
            // possibly installState partly updated, with no checks scheduled.
            status = 200;
            String apkPath = DownloadUtils.getEncodedCachePath(VivoAdHelper.from().getContext(), packageName);

            AdTaskExecutor.runOnMainThread(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    for (DownloadButton buttonView : listeners) {
                        buttonView.setInstallText(decrypt_string.decrypt(new int[]{15808, 91721, 111877, 95213}));
                    }
                }
            });

            ReportUtil.reportStartInstall(adItem);
            installState = 1;
            installing = true;
            // From API 24 a file URI cannot be shared with another app, so a content URI from a
            // FileProvider-style provider is used there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                installApkWithProvider(VivoAdHelper.from().getContext(), apkPath);
            } else {
                installApk(VivoAdHelper.from().getContext(), apkPath);
            }

            scheduleInstallChecks();
            // Marking the APK as handed over stops onInstallCheck from starting a second install.
            alreadyInstalled = true;
        } catch (Exception e) {
        }
    }

    public boolean isIdle() {
        return status == 1;
    }

    public void pauseDownload() {
        // No pause report here, because setPausedStatus sends it once the manager confirms the
        // pause.
        if (isInstalledSuccess(status)) {
            return;
        }

        AdTaskExecutor.execute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (downloadId <= 1) {
                    downloadId = DownloadUtils.getDownloadIdByHint(downloadUrl, packageName);
                }
                DownloadManager.getInstance().pause(downloadId);
            }
        });
    }

    public void setPausedStatus(int status) {
        // If status is already paused, the call returns, so the button text and pause report
        // happen once per pause.
        if (Downloads.Impl.isStatusPause(this.status)) {
            return;
        }
        this.status = status;

        AdTaskExecutor.runOnMainThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (DownloadButton buttonView : listeners) {
                    buttonView.setInstallText(decrypt_string.decrypt(new int[]{48515, 115556, 115566}));
                }
            }
        });
        ReportUtil.reportPauseDownload(adItem, traceId);
    }

    public boolean isInstalledSuccess(int status) {
        boolean isInstalled = false;
        if (adItem != null && adItem.getTemplateInfo() != null) {
            AdItem adItem = this.adItem.getTemplateInfo();

            // A null adItem or template leaves this false, so the method returns false whatever
            // the status.
            isInstalled = DownloadCacheManager.getInstance().isFileCached(VivoAdHelper.from().getContext(), packageName, adItem.getTimestamp());
        }
        return isInstalled && Downloads.Impl.isStatusSuccess(status);
    }

    private void onInstallFinished() {
        // This is the failure path: the 0 report and detaching listeners end tracking for this
        // package.
        installState = 0;

        AdTaskExecutor.runOnMainThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (DownloadButton buttonView : listeners) {
                    buttonView.setInstallText(decrypt_string.decrypt(new int[]{1474, 95611, 87097, 89675, 101639}));
                }
            }
        });

        ReportUtil.reportCompleteInstall(adItem, 0);
        listeners.clear();
        DownloadTaskManager.getInstance().removeTask(packageName);
    }

    public void setAdItem(AdInfo adInfo) {
        if (adInfo == null || adInfo.getTemplateInfo() == null) {
            return;
        }

        // packageName and traceId are kept, so cache keys and report linkage do not change.
        this.adItem = adInfo;

        AdItem adItem = adInfo.getTemplateInfo();
        this.downloadUrl = adItem.getAppName();
        this.appId = adItem.getLandingUrl();
        this.appName = adItem.getTitle();
    }

    public void updateStatus(int newStatus) {
        // Clearing the guards lets the next onDownloadEvent act on the new state.
        resumeRequested.set(false);
        pauseRequested.set(false);
        restartRequested.set(false);

        this.status = newStatus;

        AdTaskExecutor.runOnMainThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                // 192 is treated as running, and a paused status gets the paused text instead.
                if (newStatus == 192) {
                    for (DownloadButton buttonView : listeners) {
                        buttonView.setInstallText(decrypt_string.decrypt(new int[]{1188, 84655, 101337, 84617}));
                    }
                } else if (Downloads.Impl.isStatusPause(status)) {
                    for (DownloadButton buttonView : listeners) {
                        buttonView.setInstallText(decrypt_string.decrypt(new int[]{14218, 84333, 84327}));
                    }
                }
            }
        });
    }

    public void onDownloadEvent(int source, int sourceType) {
        // A tap toggles on status: paused resumes, downloading pauses unless source is 14, an
        // error only changes the text, and any other status restarts.
        if (Downloads.Impl.isStatusPause(status)) {
            if (!resumeRequested.get()) {
                resumeRequested.set(true);
                this.reportSource = source;
                resumeDownload();
            }
        } else if (Downloads.Impl.isDownloading(status)) {
            if (source != 14) {
                if (!pauseRequested.get()) {
                    pauseRequested.set(true);
                    pauseDownload();
                }
            }
        } else if (Downloads.Impl.isStatusError(status)) {
            AdTaskExecutor.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    for (DownloadButton button : listeners) {
                        button.setInstallText(decrypt_string.decrypt(new int[]{63489, 92620, 95188, 112172}));
                    }
                }
            });
        } else {
            if (!restartRequested.get()) {
                // Setting status to 1 before the asynchronous restart makes isIdle true until the
                // manager reports a new status.
                status = 1;
                restartRequested.set(true);
                this.reportSource = source;
                startDownloadOnRestart();
                this.sourceType = sourceType;
            }
        }
    }

    public void installApkWithProvider(Context context, String apk_path) {
        // The authority is this app's package name plus a decoded suffix; the read grant lets the
        // installer open the content URI.
        Uri uri = AdEventReporter.getUriForFile(context, context.getPackageName() + decrypt_string.decrypt(new int[]{36428, 98, 26, 10, 37, 32, 41, 28, 62, 35, 58, 37, 40, 41, 62}), new File(apk_path));
        Intent intent = new Intent(decrypt_string.decrypt(new int[]{5053, 220, 211, 217, 207, 210, 212, 217, 147, 212, 211, 201, 216, 211, 201, 147, 220, 222, 201, 212, 210, 211, 147, 235, 244, 248, 234}));
        // NEW_TASK is set because the context may not be an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, decrypt_string.decrypt(new int[]{10247, 102, 119, 119, 107, 110, 100, 102, 115, 110, 104, 105, 40, 113, 105, 99, 41, 102, 105, 99, 117, 104, 110, 99, 41, 119, 102, 100, 108, 102, 96, 98, 42, 102, 117, 100, 111, 110, 113, 98}));
        context.startActivity(intent);
    }

    private void onInstallSuccess() {
        AdTaskExecutor.runOnMainThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (DownloadButton buttonView : listeners) {
                    buttonView.setInstallText(decrypt_string.decrypt(new int[]{34538, 130081, 120217, 124089, 121322}));
                }
            }
        });

        // Success is reported once; startDownloadOnRestart resets the flag for a new download.
        if (!installCompleteReported) {
            installCompleteReported = true;
            ReportUtil.reportCompleteInstall(adItem, 1);
        }

        installState = 2;

        listeners.clear();
        DownloadTaskManager.getInstance().removeTask(packageName);
    }

    public void showDownloadToast(String appName) {
        Context context = VivoAdHelper.from().getContext();
        // An empty name or a missing context means no toast is shown.
        if (TextUtils.isEmpty(appName) || context == null) {
            return;
        }
        Toast.makeText(context, decrypt_string.decrypt(new int[]{42343, 129639, 130220, 125804, 76314}) + appName, Toast.LENGTH_SHORT).show();
    }


    public void addListener(DownloadButton buttonView) {
        if (buttonView == null) {
            return;
        }

        // The duplicate check stops a button from getting each text update twice.
        if (listeners.contains(buttonView)) {
            return;
        }

        listeners.add(buttonView);
    }

    public void cancelDownload() {
        // Resetting the counter gives a later failure a full four retries.
        retryCount.set(0);

        AdTaskExecutor.execute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                // The cancel uses downloadId as it stands when the task runs, not when cancel was
                // called.
                DownloadManager.getInstance().cancel(downloadId);
            }
        });

        AdTaskExecutor.runOnMainThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                // cancelNotification also frees the notifier for another download.
                DownloadNotifier.getInstance().cancelNotification();
            }
        });
    }

    public void updateProgress(long max, long min) {
        AdTaskExecutor.runOnMainThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (DownloadButton buttonView : listeners) {
                    String currentText = buttonView.getText().toString();
                    String targetText = decrypt_string.decrypt(new int[]{59432, 108067, 91989, 108037});
                    // The text is set only when it differs, so progress updates do not redraw it
                    // each time.
                    if (!targetText.equals(currentText)) {
                        buttonView.setInstallText(targetText);
                    }
                }
                // A min of 0 or less would divide by zero, so the notification is skipped.
                if (min <= 0) {
                    return;
                }

                // The percentage is max*100/min in long arithmetic; for example, max 50 and min
                // 200 give 25. appId becomes the notifier's icon URL and packageName becomes its
                // id.
                DownloadNotifier.getInstance().showProgress(max * 100 / min, appId, packageName);
            }
        });
    }

    public boolean tryStartDownload(int newStatus, String apkPath) {
        if (adItem != null && adItem.getTemplateInfo() != null) {
            AdItem adItem = this.adItem.getTemplateInfo();
            long timestamp = adItem.getTimestamp();

            // The file at apkPath must validate against the template timestamp and be added to the
            // cache; otherwise the code switches to 495 and schedules a retry. With no template,
            // this check is skipped.
            if (!DownloadCacheManager.getInstance().validateFile(VivoAdHelper.from().getContext(), apkPath, timestamp)
                    || !DownloadCacheManager.getInstance().addFile(VivoAdHelper.from().getContext(), packageName, timestamp)) {
                startDownloadWithStatus(495);
                return false;
            }
        }

        status = newStatus;
        if (AdConfigManager.getInstance().isAutoInstallEnabled()) {
            // Auto-install runs only when the config enables it; otherwise the cached APK waits,
            // and getDisplayStatus shows 4.
            startInstall();
        }
        // After a successful hand-off, the download entry and its notification are removed.
        cancelDownload();
        return true;
    }

    public void startDownloadWithStatus(int status) {
        this.status = status;
        AdTaskExecutor.runOnMainThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (DownloadButton buttonView : listeners) {
                    buttonView.setInstallText(decrypt_string.decrypt(new int[]{8347, 110934, 109390, 93878}));
                }

                DownloadNotifier.getInstance().cancelNotification();
            }
        });

        // Removes any partial downloads for this package before retryTask enqueues a new one in 15
        // seconds.
        DownloadUtils.cancelDownloadsByName(packageName);
        AdTaskExecutor.postDelayed(retryTask, 15000);
    }

    private void installApk(Context context, String path) {
        Intent intent = new Intent(decrypt_string.decrypt(new int[]{18624, 161, 174, 164, 178, 175, 169, 164, 238, 169, 174, 180, 165, 174, 180, 238, 161, 163, 180, 169, 175, 174, 238, 150, 137, 133, 151}));
        // This path, used before API 24, passes the APK to the installer as a file URI built from
        // the path.
        intent.setDataAndType(Uri.parse(decrypt_string.decrypt(new int[]{58569, 175, 160, 165, 172, 243, 230, 230}) + path), decrypt_string.decrypt(new int[]{13303, 150, 135, 135, 155, 158, 148, 150, 131, 158, 152, 153, 216, 129, 153, 147, 217, 150, 153, 147, 133, 152, 158, 147, 217, 135, 150, 148, 156, 150, 144, 146, 218, 150, 133, 148, 159, 158, 129, 146}));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    // Final check once the install timeout has passed.
    private void onTaskRemoved(Runnable runnable) {
        // The callback removes its own task. An installed package becomes status 200 and success,
        // and anything else goes back to idle and is reported as a failed install.
        AdTaskExecutor.remove(runnable);
        if (AdPackageUtils.isAppInstalled(VivoAdHelper.from().getContext(), packageName)) {
            status = 200;
            onInstallSuccess();
        } else {
            this.status = 1;
            onInstallFinished();
        }
    }

    private void onInstallUpCheck(DelayedInstallCheck check) {
        // If install-up was not confirmed within 3 seconds, it is reported with 0 and installing
        // is cleared.
        AdTaskExecutor.remove(check);

        if (!installing) {
            return;
        }
        installing = false;
        ReportUtil.reportInstallUp(adItem, 0);
    }

    public void showInstallToast(String appName) {
        Context context = VivoAdHelper.from().getContext();
        if (TextUtils.isEmpty(appName) || context == null) {
            return;
        }
        // The decoded suffix follows the app name, and empty names or a missing context are
        // skipped.
        Toast.makeText(context, appName + decrypt_string.decrypt(new int[]{62785, 113482, 96828, 109680, 96356}), Toast.LENGTH_SHORT).show();
    }

}
