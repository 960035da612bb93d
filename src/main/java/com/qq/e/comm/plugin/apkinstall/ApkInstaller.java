/*
 * Decides which downloaded APK to offer, and installs it on request. loadApk checks a config
 * switch and the throttle, prunes the active download tasks, and marks the chosen task ready. It
 * then saves the task and reports it through notifyLoaded. install takes a GDTApk back, checks its
 * file and a stored timestamp, then hands the task to ApkTaskUtils.downloadAndInstall. Listener
 * callbacks go through ThreadUtil.post instead of running inline, and errors carry codes 5041 to
 * 5045.
 */
package com.qq.e.comm.plugin.apkinstall;

import android.content.Context;

import com.common.decrypt_string;
import com.qq.e.ads.dfa.GDTApk;
import com.qq.e.ads.dfa.IGDTApkListener;
import com.qq.ads.comm.plugin.apkmanager.ApkDownloadManager;
import com.qq.ads.comm.plugin.apkmanager.ApkDownloadTask;
import com.qq.e.comm.plugin.apkmanager.install.ApkPackageUtil;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.e.comm.plugin.report.event.ApkReportBase;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.ads.comm.plugin.util.PrefsStore;
import com.qq.ads.comm.plugin.util.ThreadUtil;
import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.GDTLogger;

import java.util.Iterator;
import java.util.List;

class ApkInstaller {
    private Logger2.LogTag logCallback = null;
    /**
     * Application context taken from PluginManager at construction; APK validity checks use it
     * rather than a caller-supplied context.
     */
    private Context context;

    public ApkInstaller() {
        this.context = PluginManager.getInstance().getAppContext();
    }

    /**
     * A null listener drops the error silently, so callers need not check it first.
     */
    private void notifyError(final IGDTApkListener listener, final int i, final String str) {
        if (listener != null) {
            ThreadUtil.post(new Runnable() {

                @Override
                public void run() {
                    listener.onError(new AdError(i, str));
                }
            });
        }
    }

    /**
     * Unlike notifyError, the null check runs inside the posted Runnable, so a Runnable is posted
     * even when there is no listener.
     */
    private void notifyLoaded(final IGDTApkListener listener, final ApkInfo apkInfo) {
        ThreadUtil.post(new Runnable() {

            public void run() {
                if (listener != null) {
                    listener.onApkLoad(apkInfo);
                }
            }
        });
    }

    public void install(Context context, GDTApk gDTApk, IGDTApkListener iGDTApkListener) {
        // Missing arguments only log and return, with no listener callback.
        if (context == null || gDTApk == null || iGDTApkListener == null) {
            GDTLogger.e(decrypt_string.decrypt(new int[]{3460, 82596, 89313, 89670, 92404, 82878, 164, 234, 241, 232, 232}));
            return;
        }
        ApkDownloadTask apkDownloadTask = null;
        if (gDTApk instanceof ApkInfo) {
            apkDownloadTask = ((ApkInfo) gDTApk).getTask();
        }
        // A GDTApk not created by this package yields no task, and the call ends after logging.
        if (apkDownloadTask == null) {
            GDTLogger.e(decrypt_string.decrypt(new int[]{17093, 69093, 70560, 78913, 229, 130, 129, 145, 132, 181, 174, 229, 68863, 229, 171, 176, 169, 169}));
            return;
        }
        ReportManager.report(100422, new ReportParams().setAppId(apkDownloadTask.getAppId()), Integer.valueOf(1));
        if (!ApkPackageUtil.apkFileExists(apkDownloadTask)) {
            notifyError(iGDTApkListener, 5043, decrypt_string.decrypt(new int[]{33494, 69333, 129022, 121183, 68115, 119998, 124704, 97754, 151, 166, 189, 246, 124753, 117792, 117979, 121230, 120318}));
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        // The stored timestamp defaults to the current time when absent, so the elapsed time is
        // about zero and the check passes. Otherwise a gap at or above the configured timeout ends
        // with error 5042.
        if (ApkTaskUtils.isTimedOut(PrefsStore.getLong(decrypt_string.decrypt(new int[]{50192, 116, 127, 103, 126, 124, 127, 113, 116, 117, 116, 79, 126, 127, 100, 79, 121, 126, 99, 100, 113, 124, 124, 117, 116, 79, 113, 96, 123}), currentTimeMillis), System.currentTimeMillis(), apkDownloadTask)) {
            notifyError(iGDTApkListener, 5042, decrypt_string.decrypt(new int[]{43544, 117181, 129531, 75291, 122672, 118766, 81900, 81900, 81036, 75231, 81767, 57}));
            return;
        }
        // Tags this package's stats with install scene 5 before the task is handed on.
        ApkReportBase.getStat(apkDownloadTask.getPkgName()).installScene = 5;
        ApkTaskUtils.downloadAndInstall(apkDownloadTask);
    }

    public void loadApk(IGDTApkListener iGDTApkListener) {
        // A config value of 0, which is also the default when the key is unset, disables loading
        // and reports 5045.
        if (PluginManager.getInstance().getDataCache().getInt(decrypt_string.decrypt(new int[]{39718, 71, 86, 77, 121, 66, 73, 81, 72, 74, 73, 71, 66, 67, 66, 121, 82, 71, 85, 77}), 0) == 0) {
            notifyError(iGDTApkListener, 5045, decrypt_string.decrypt(new int[]{23680, 81701, 69475, 69151, 121981, 80810, 66432, 67759}));
        } else if (ApkTaskUtils.isThrottled()) {
            notifyError(iGDTApkListener, 5041, decrypt_string.decrypt(new int[]{23482, 120761, 77458, 79903, 67673, 76887, 81484, 118350, 68159, 119933, 70964, 115499, 75259, 107702, 118861, 74167, 69556, 68151, 118895, 155}));
        } else {
            List<ApkDownloadTask> activeTasks = ApkDownloadManager.getInstance().getActiveTasks();
            boolean isEmpty = ApkTaskUtils.isEmpty(activeTasks);
            String decrypt = decrypt_string.decrypt(new int[]{7044, 87433, 82140, 85164, 97421, 97996, 93440, 164, 197, 244, 239, 164, 97795, 87410});
            if (isEmpty) {
                notifyError(iGDTApkListener, 5044, decrypt);
                return;
            }
            int size = activeTasks.size();
            String decrypt2 = decrypt_string.decrypt(new int[]{34057, 109, 102, 126, 103, 101, 102, 104, 109, 108, 109, 86, 103, 102, 125, 86, 96, 103, 122, 125, 104, 101, 101, 108, 109, 86, 104, 121, 98});
            // With a single active task, the pruning and the selection loop are skipped; the task
            // is checked only for expiry and installation at this point.
            if (size == 1) {
                ApkDownloadTask apkDownloadTask = activeTasks.get(0);
                if (ApkTaskUtils.isExpired(apkDownloadTask) || ApkPackageUtil.isPackageInstalled(PluginManager.getInstance().getAppContext(), apkDownloadTask.getPkgName())) {
                    notifyError(iGDTApkListener, 5044, decrypt);
                    return;
                }
                // The task is marked ready, saved, timestamped and reported before its file is
                // validated. These steps therefore happen even when the final check below ends in
                // 5044.
                apkDownloadTask.setReady(true);
                ApkDownloadManager.getInstance().saveTask(apkDownloadTask);
                // Logs the task's age in milliseconds since creation.
                Logger2.log(apkDownloadTask.toString() + decrypt_string.decrypt(new int[]{8106, 138, 134, 138, 134, 138, 222, 195, 199, 207, 151}) + (((float) (System.currentTimeMillis() - apkDownloadTask.getCreateTime())) * 1.0f) + decrypt_string.decrypt(new int[]{14383, 66, 92}), this.logCallback);
                PrefsStore.putLong(decrypt2, System.currentTimeMillis());
                ReportManager.report(100412, new ReportParams().setAppId(apkDownloadTask.getAppId()), Integer.valueOf(1));
                if (ApkPackageUtil.apkFileExists(apkDownloadTask) && ApkPackageUtil.isApkValid(ApkTaskUtils.getApkFile(apkDownloadTask), apkDownloadTask.getPkgName(), this.context)) {
                    notifyLoaded(iGDTApkListener, ApkTaskUtils.toApkInfo(apkDownloadTask));
                    return;
                }
                notifyError(iGDTApkListener, 5044, decrypt);
                return;
            }
            // Removes from the list, in place, every task that is expired, already installed,
            // lacks its APK file or fails validation.
            Iterator<ApkDownloadTask> it = activeTasks.iterator();
            while (it.hasNext()) {
                ApkDownloadTask apkDownloadTask2 = it.next();
                if (ApkTaskUtils.isExpired(apkDownloadTask2) || ApkPackageUtil.isPackageInstalled(PluginManager.getInstance().getAppContext(), apkDownloadTask2.getPkgName()) || !ApkPackageUtil.apkFileExists(apkDownloadTask2) || !ApkPackageUtil.isApkValid(ApkTaskUtils.getApkFile(apkDownloadTask2), apkDownloadTask2.getPkgName(), this.context)) {
                    it.remove();
                }
            }
            if (ApkTaskUtils.isEmpty(activeTasks)) {
                notifyError(iGDTApkListener, 5044, decrypt);
                return;
            }
            // If every surviving task is already ready, all are reset to not ready, so the loop
            // below always has at least one not-ready candidate.
            ApkTaskUtils.clearPendingFlags(activeTasks);
            // Prefer a task that is not marked ready, then the oldest one
            ApkDownloadTask apkDownloadTask3 = activeTasks.get(0);
            for (int i = 1; i < activeTasks.size(); i++) {
                ApkDownloadTask apkDownloadTask4 = activeTasks.get(i);
                // The candidate is replaced whenever it is itself ready, or when the next task is
                // not ready and older. Example: A(ready, t=100), B(not ready, t=300), C(not ready,
                // t=200). B replaces A because A is ready, then C replaces B because it is older,
                // so C is chosen.
                if (!((apkDownloadTask4.isReady() || apkDownloadTask3.getCreateTime() <= apkDownloadTask4.getCreateTime())) || apkDownloadTask3.isReady()) {
                    apkDownloadTask3 = apkDownloadTask4;
                }
            }
            apkDownloadTask3.setReady(true);
            ApkDownloadManager.getInstance().saveTask(apkDownloadTask3);
            PrefsStore.putLong(decrypt2, System.currentTimeMillis());
            ReportManager.report(100412, new ReportParams().setAppId(apkDownloadTask3.getAppId()), Integer.valueOf(1));
            notifyLoaded(iGDTApkListener, ApkTaskUtils.toApkInfo(apkDownloadTask3));
        }
    }

}
