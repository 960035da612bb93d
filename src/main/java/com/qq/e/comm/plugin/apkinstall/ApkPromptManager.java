/*
 * Chooses at most one stored download task per call and shows a confirm dialog for it.
 * showInstallPrompt reads a config bitmask and lets filterTasks reset the ready flags once no
 * unprompted candidate is left. It then sorts tasks newest first and takes the first non-expired,
 * not-ready task matching isReadyForAutoInstall (type 1) or isWaitingForInstall (type 2).
 * getPromptMode sets which type is tried first. The chosen task is marked ready and saved before
 * showPrompt opens the dialog, whose buttons start an install or activation and report back to the
 * caller's listener.
 */
package com.qq.e.comm.plugin.apkinstall;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.ads.dfa.GDTAppDialogClickListener;
import com.qq.ads.comm.plugin.apkmanager.ApkDownloadManager;
import com.qq.ads.comm.plugin.apkmanager.ApkDownloadTask;
import com.qq.e.comm.plugin.apkmanager.install.ApkPackageUtil;
import com.qq.e.comm.plugin.dialog.ConfirmDialog;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.install.ApkInstallHelper;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.e.comm.plugin.report.event.ApkReportBase;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.e.comm.util.GDTLogger;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class ApkPromptManager {

    /**
     * Holder idiom: INSTANCE is created on the first call to getInstance, and class initialization
     * handles concurrent first calls.
     */
    private static class InstanceHolder {
        private static final ApkPromptManager INSTANCE = new ApkPromptManager();
    }

    private ApkPromptManager() {
    }

    /**
     * The value is used as a bitmask: the 1 bit enables type-1 candidates and the 2 bit enables
     * type-2 ones. The default 3 enables both, and 0 or below disables prompting.
     */
    private int getMaxPrompts() {
        return PluginManager.getInstance().getDataCache().getInt(
                decrypt_string.decrypt(new int[]{14550, 181, 184, 191, 181}), 3);
    }

    private void showPrompt(final ApkDownloadTask task, final int mode, final GDTAppDialogClickListener clickListener) {
        String appName = task.getAppName();
        String defaultName = decrypt_string.decrypt(new int[]{23779, 66167, 76235});
        String promptText;
        String confirmText;
        // Modes 1 and 2 put the app name, or a default name when it is empty, into different
        // templates and confirm labels. showInstallPrompt only passes 1 or 2, so the last branch
        // is not reached from this class.
        if (mode == 1) {
            Object[] formatArgs = {TextUtils.isEmpty(appName) ? defaultName : appName};
            promptText = String.format(decrypt_string.decrypt(new int[]{8632, 82192, 97354, 94131, 110277, 154, 157,
                    203, 154, 86536, 95888, 108601, 96817, 108925, 95663, 122535}), formatArgs);
            confirmText = decrypt_string.decrypt(new int[]{980, 88157, 101137});
        } else if (mode == 2) {
            Object[] formatArgs = {TextUtils.isEmpty(appName) ? defaultName : appName};
            promptText = String.format(decrypt_string.decrypt(new int[]{28280, 69328, 78730, 79345, 124605, 90, 93,
                    11, 90, 73160, 80208, 124921, 68651, 78200, 80495, 102759}), formatArgs);
            confirmText = decrypt_string.decrypt(new int[]{61196, 101727, 110604});
        } else {
            promptText = decrypt_string.decrypt(new int[]{4484});
            confirmText = decrypt_string.decrypt(new int[]{45886, 117584, 125092});
        }
        // Reports that the prompt was shown, with its mode; confirm and cancel report 1130030 and
        // 1130031 with the same mode.
        ReportManager.report(1130029, new ReportParams().setAppId(task.getAppId()), Integer.valueOf(mode));

        ConfirmDialog.ConfirmCallback callback = new ConfirmDialog.ConfirmCallback() {
            @Override
            public void onConfirm() {
                // Type 2 goes straight to ApkInstallHelper.startInstall with activation scene 4,
                // while type 1 goes through downloadAndInstall with install scene 4.
                if (mode == 2) {
                    ApkReportBase.getStat(task.getPkgName()).activateScene = 4;
                    ApkInstallHelper.startInstall(task);
                } else {
                    ApkReportBase.getStat(task.getPkgName()).installScene = 4;
                    ApkTaskUtils.downloadAndInstall(task);
                }
                // The listener gets 1 for confirm and 2 for cancel. The task was already marked
                // ready, so it is not offered again until filterTasks resets the flags.
                clickListener.onButtonClick(1);
                ReportManager.report(1130030, new ReportParams().setAppId(task.getAppId()), Integer.valueOf(mode));
            }

            @Override
            public void onCancel() {
                clickListener.onButtonClick(2);
                ReportManager.report(1130031, new ReportParams().setAppId(task.getAppId()), Integer.valueOf(mode));
            }
        };
        ConfirmDialog.show(promptText, confirmText, decrypt_string.decrypt(new int[]{8316, 95146, 85492}), callback);
    }

    /**
     * The scan only sets atLeastOneValid; it neither removes nor reorders tasks. Example: with
     * mode 3 and two matching tasks that are both already ready, no valid candidate remains, so
     * both are reset to not ready and saved.
     */
    private void filterTasks(final List<ApkDownloadTask> tasks, final int mode) {
        boolean atLeastOneValid = false;
        Iterator<ApkDownloadTask> iterator = tasks.iterator();
        while (iterator.hasNext()) {
            ApkDownloadTask task = iterator.next();
            // A candidate must match one of the prompt types for this mode and not yet be ready;
            // expired ones do not count.
            if ((isWaitingForInstall(task, mode) || isReadyForAutoInstall(task, mode)) && !task.isReady()) {
                if (!ApkTaskUtils.isExpired(task)) {
                    atLeastOneValid = true;
                }
            }
        }

        // Once every candidate has been prompted, start over with all tasks
        if (!atLeastOneValid) {
            for (ApkDownloadTask task : tasks) {
                task.setReady(false);
                ApkDownloadManager.getInstance().saveTask(task);
            }
        }
    }

    private static boolean isReadyForAutoInstall(ApkDownloadTask task, int mode) {
        int status = task.getStatus();
        // Type-1 candidate: the 1 bit is set, status is 8, the APK file exists and is valid, and
        // the package is not yet installed.
        return (mode & 1) != 0
                && status == 8
                && ApkPackageUtil.apkFileExists(task)
                && !ApkPackageUtil.isPackageInstalled(
                PluginManager.getInstance().getAppContext(),
                task.getPkgName())
                && ApkPackageUtil.isApkValid(
                ApkTaskUtils.getApkFile(task),
                task.getPkgName(),
                PluginManager.getInstance().getAppContext());
    }

    public static ApkPromptManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static boolean isWaitingForInstall(ApkDownloadTask task, int mode) {
        int status = task.getStatus();
        // Type-2 candidate: the 2 bit is set, status is 1 or 8, the package is already installed,
        // and ApkInstallHelper does not consider its APK outdated.
        return (mode & 2) != 0
                && (status == 1 || status == 8)
                && ApkPackageUtil.isPackageInstalled(
                PluginManager.getInstance().getAppContext(),
                task.getPkgName())
                && !ApkInstallHelper.isApkOutdated(task.getPkgName());
    }

    /**
     * A return of 1 tries type 1 before type 2 for each task; any other value, including the
     * default 2, tries type 2 first.
     */
    private int getPromptMode() {
        return PluginManager.getInstance().getDataCache().getInt(
                decrypt_string.decrypt(new int[]{25760, 201, 207, 207, 193, 207}), 2);
    }

    public int showInstallPrompt(GDTAppDialogClickListener listener) {
        ReportManager.report(1130028, new ReportParams());
        // The entry report is sent before the listener check, so it goes out even when 0 is
        // returned for a null listener.
        if (listener == null) {
            GDTLogger.e(decrypt_string.decrypt(new int[]{60994, 49, 42, 45, 53, 13, 50, 39, 44, 13, 48, 11, 44, 49, 54,
                    35, 46, 46, 3, 50, 50, 6, 43, 35, 46, 45, 37, 106850, 114471, 104646, 46, 43, 49, 54, 39, 44, 39,
                    48, 114048, 101170, 106616, 44, 55, 46, 46}));
            return 0;
        }
        int promptFlag = getMaxPrompts();
        if (promptFlag <= 0) {
            return 0;
        }
        List<ApkDownloadTask> tasks = ApkDownloadManager.getInstance().getAllTasks();
        if (ApkTaskUtils.isEmpty(tasks)) {
            return 0;
        }
        filterTasks(tasks, promptFlag);
        // Sorts newest first: creation times 100, 300, 200 become 300, 200, 100, so the loop below
        // picks the most recently created match.
        Collections.sort(tasks, new Comparator<ApkDownloadTask>() {
            @Override
            public int compare(ApkDownloadTask t0, ApkDownloadTask t1) {
                long task0CreateTime = t0.getCreateTime();
                long task1CreateTime = t1.getCreateTime();
                return task0CreateTime > task1CreateTime ? -1
                        : (task0CreateTime < task1CreateTime ? 1 : 0);
            }
        });

        ApkDownloadTask selectedTask = null;
        int promptType = 0;
        for (int i = 0, size = tasks.size(); i < size; ++i) {
            ApkDownloadTask task = tasks.get(i);
            Logger2.logArgs(decrypt_string.decrypt(new int[]{62374, 212, 195, 210, 199, 207, 200, 134, 206, 207, 200,
                    210, 134, 210, 199, 213, 205, 156}) + task.toString(), new Object[0]);
            if (ApkTaskUtils.isExpired(task) || task.isReady()) {
                continue;
            }

            if (getPromptMode() == 1) {
                if (isReadyForAutoInstall(task, promptFlag)) {
                    selectedTask = task;
                    promptType = 1;
                    break;
                } else if (isWaitingForInstall(task, promptFlag)) {
                    selectedTask = task;
                    promptType = 2;
                    break;
                }
            } else {
                if (isWaitingForInstall(task, promptFlag)) {
                    selectedTask = task;
                    promptType = 2;
                    break;
                } else if (isReadyForAutoInstall(task, promptFlag)) {
                    selectedTask = task;
                    promptType = 1;
                    break;
                }
            }
        }

        if (selectedTask == null) {
            return 0;
        }
        // Marking the task ready before the dialog appears keeps the next call from choosing it,
        // whichever button is pressed.
        selectedTask.setReady(true);
        ApkDownloadManager.getInstance().saveTask(selectedTask);
        showPrompt(selectedTask, promptType, listener);
        return promptType;
    }

}
