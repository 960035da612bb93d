/*
 * Static helpers shared by the install and prompt classes. They cover expiry and timeout checks
 * against config-cache limits, a shared throttle, conversion of a task into ApkInfo, and
 * ready-flag resets. cleanupTasks runs two sweeps in order: first it moves active tasks whose
 * package is already installed to state 1, then it moves finished tasks whose app state counts as
 * downloaded to state 8. downloadAndInstall drives the apkmanager ApkInstaller and, on success,
 * requests an optional launch URL before calling ApkInstallHelper.tryInstall.
 */
package com.qq.e.comm.plugin.apkinstall;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.apkmanager.ApkDownloadManager;
import com.qq.ads.comm.plugin.apkmanager.ApkDownloadTask;
import com.qq.ads.comm.plugin.apkmanager.ApkFileChecker;
import com.qq.ads.comm.plugin.apkmanager.ApkInstallChecker;
import com.qq.ads.comm.plugin.apkmanager.ApkInstaller;
import com.qq.ads.comm.plugin.apkmanager.InstallHandler;
import com.qq.e.comm.plugin.apkmanager.install.ApkPackageUtil;
import com.qq.e.comm.plugin.apkmanager.install.ApkReporter;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.install.ApkInstallHelper;
import com.qq.e.comm.plugin.report.FilterParam;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.e.comm.plugin.report.event.ApkReportBase;
import com.qq.ads.comm.plugin.util.HttpReporter;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.ads.comm.plugin.util.RateLimiter;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class ApkTaskUtils {
    /**
     * The limit comes from the config cache, defaults to 2048 and is raised to at least 5. Because
     * the field is static, it is read once when the class initializes and shared by every caller
     * of isThrottled.
     */
    private static final RateLimiter throttle = new RateLimiter(
            Math.max(PluginManager.getInstance().getDataCache().getInt(
                    decrypt_string.decrypt(new int[]{6960, 84, 95, 71, 94, 92, 95, 81, 84, 85, 84, 111, 94, 95, 68, 111, 89, 94, 67, 68, 81, 92, 92, 85, 84, 111, 92, 89, 93, 89, 68, 111, 94, 69, 93}),
                    2048), 5));

    public static File getApkFile(ApkDownloadTask task) {
        return ApkPackageUtil.getApkFile(task);
    }

    public static void cleanupTasks() {
        cleanupInstalled();
        reinstallPending();
    }

    /**
     * Reports the elapsed time (now - startTime) under id 2020035 before comparing it with the
     * configured limit, which defaults to 43,200,000 ms, or 12 hours. An elapsed time exactly
     * equal to the limit counts as timed out.
     */
    public static boolean isTimedOut(long startTime, long now, ApkDownloadTask task) {
        FilterParam param = new FilterParam(2020035);
        long timeout = now - startTime;
        param.setLong(timeout);
        ReportParams reportParams = new ReportParams();
        reportParams.setAppId(task.getAppId());
        param.setReportParams(reportParams);
        ReportManager.report(param);
        return timeout >= PluginManager.getInstance().getDataCache().getInt(
                decrypt_string.decrypt(new int[]{61968, 113, 96, 123, 79, 116, 127, 103, 126, 124, 127, 113, 116, 117, 116, 79, 121, 126, 100, 117, 98, 79, 100, 121, 125, 117}),
                43200000);
    }

    /**
     * Null and empty lists are treated alike.
     */
    public static boolean isEmpty(List<ApkDownloadTask> list) {
        return list == null || list.size() == 0;
    }

    /**
     * Only non-expired finished tasks are considered. State 8 is one of the conditions
     * isReadyForAutoInstall requires, so these tasks can become type-1 prompt candidates.
     */
    private static void reinstallPending() {
        List finishedTasks = ApkDownloadManager.getInstance().getFinishedTasks();
        if (finishedTasks == null || finishedTasks.isEmpty()) {
            return;
        }
        Iterator it = finishedTasks.iterator();
        while (it.hasNext()) {
            ApkDownloadTask task = (ApkDownloadTask) it.next();
            if (!isExpired(task)) {
                String packageName = task.getPkgName();
                if (ApkFileChecker.isDownloaded(ApkInstallChecker.getInstance().getAppState(
                        PluginManager.getInstance().getAppContext(), packageName))) {
                    ApkDownloadManager.getInstance().updateState(packageName, 8);
                    ApkReporter.reportFinish(task, false);
                    ReportManager.report(1100934, null);
                }
            }
        }
    }

    /**
     * Builds a new apkmanager ApkInstaller on each call. If getApkFile returns null, the listener
     * is attached but install is never called, so no result arrives.
     */
    public static void downloadAndInstall(final ApkDownloadTask task) {
        InstallHandler apkInstaller = new ApkInstaller(
                PluginManager.getInstance().getAppContext(), task);
        apkInstaller.setListener(new InstallHandler.Listener() {
            @Override
            public void onResult(int code, String message, boolean z) {
                // Only a zero result code with a non-null task continues; any other result ends
                // here with no further action.
                if (code == 0 && task != null) {
                    Logger2.logArgs(
                            decrypt_string.decrypt(new int[]{28382, 159, 174, 181, 151, 176, 173, 170, 191, 178, 178, 137, 177, 172, 181, 187, 172, 254, 170, 183, 174, 254, 183, 176, 173, 170, 191, 178, 178, 254, 141, 139, 157, 157, 155, 141, 141}), new Object[0]);
                    // Set once the launch URL was requested; otherwise the fallback below runs
                    boolean handled = false;
                    JSONObject launchParams = task.getLaunchParams();
                    if (launchParams != null) {
                        String decrypt = decrypt_string.decrypt(new int[]{28100, 182, 161, 180, 171, 182, 176, 145, 182, 168});
                        try {
                            JSONObject urls = launchParams.optJSONObject(decrypt);
                            // The URL is the string stored under key "2" inside a nested object of
                            // the task's launch params. A missing object gives null, and an empty
                            // string skips the request.
                            String launchUrl = urls == null ? null : urls.optString(String.valueOf(2));
                            if (!TextUtils.isEmpty(launchUrl)) {
                                HttpReporter.sendGetRequest(
                                        launchUrl + decrypt_string.decrypt(new int[]{48956, 26, 72, 85, 76, 79, 99, 85, 82, 79, 72, 93, 80, 80, 1, 13}),
                                        true, null);
                                handled = true;
                            }
                        } catch (Exception e) {
                            Logger2.logException(decrypt_string.decrypt(new int[]{35322, 119411, 65855, 67222, 121580, 116720, 125791, 72931, 66069}), e);
                        }
                    }
                    // reportFinish runs only when no launch URL was requested, including when
                    // reading the params threw.
                    if (!handled) {
                        ApkReporter.reportFinish(task, true);
                    }
                    ApkReportBase.getStat(task.getPkgName()).activateScene = 5;
                    ApkInstallHelper.tryInstall(task);
                }
            }

            @Override
            public boolean isBackground() {
                // Tells the installer this install runs in the background.
                return true;
            }
        });
        File apkFile = getApkFile(task);
        if (apkFile != null) {
            apkInstaller.install(apkFile);
        }
    }

    /**
     * For an empty list, allReady stays true but the reset loop has nothing to do. Otherwise the
     * scan stops at the first task that is not ready, and only when none is found are all flags
     * cleared and saved. For example, [ready, ready] becomes [not, not], while [ready, not] is
     * left as is.
     */
    public static void clearPendingFlags(List<ApkDownloadTask> list) {
        int i = 0;
        boolean allReady = true;
        while (true) {
            if (i >= list.size()) {
                break;
            } else if (!list.get(i).isReady()) {
                allReady = false;
                break;
            } else {
                i++;
            }
        }
        if (allReady) {
            for (int t = 0; t < list.size(); t++) {
                ApkDownloadTask apkDownloadTask2 = list.get(t);
                apkDownloadTask2.setReady(false);
                ApkDownloadManager.getInstance().saveTask(apkDownloadTask2);
            }
        }
    }

    private static void cleanupInstalled() {
        // A config value of 0 turns this sweep off; the default 1 leaves it on.
        if (PluginManager.getInstance().getDataCache().getInt(
                decrypt_string.decrypt(new int[]{55476, 213, 221, 221, 198, 215}), 1) == 0) {
            return;
        }
        List<ApkDownloadTask> activeTasks = ApkDownloadManager.getInstance().getActiveTasks();
        if (activeTasks != null && !activeTasks.isEmpty()) {
            Iterator<ApkDownloadTask> taskIterator = activeTasks.iterator();
            while (taskIterator.hasNext()) {
                ApkDownloadTask task = taskIterator.next();
                if (!isExpired(task)) {
                    String packageName = task.getPkgName();
                    if (ApkPackageUtil.isPackageInstalled(
                            PluginManager.getInstance().getAppContext(), packageName)) {
                        // Installed packages move to state 1, which isWaitingForInstall accepts;
                        // the finish, scene-11 and task-level reports follow.
                        ApkDownloadManager.getInstance().updateState(packageName, 1);
                        ApkReporter.reportFinish(task, true);
                        ApkReportBase.getStat(packageName).installScene = 11;
                        ApkReportBase.reportTaskEvent(4001011, task, 1, 0);
                        ApkReporter.reportTaskWithLevel(1100906, task);
                    }
                }
            }
        }
    }

    /**
     * Age is measured from the task's creation time. The default limit of 172,800,000 ms is 48
     * hours, and an age equal to the limit already counts as expired.
     */
    public static boolean isExpired(ApkDownloadTask task) {
        return System.currentTimeMillis() - task.getCreateTime()
                >= PluginManager.getInstance().getDataCache().getInt(
                decrypt_string.decrypt(new int[]{34953, 232, 249, 226, 214, 237, 230, 254, 231, 229, 230, 232, 237, 236, 237, 214, 253, 224, 228, 236}),
                172800000);
    }

    /**
     * The fifth constructor argument, stored as the logo URL, is the task's ticket id.
     */
    public static ApkInfo toApkInfo(ApkDownloadTask task) {
        return new ApkInfo(task.getPkgName(), task.getTitle(),
                task.getDescription(), task.getAppName(),
                task.getTicketId(), task);
    }

    /**
     * Returns the result of tryConsume on the shared limiter; loadApk treats true as throttled and
     * stops with 5041.
     */
    public static boolean isThrottled() {
        return throttle.tryConsume();
    }
}
