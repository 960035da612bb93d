/*
 * Keeps APK download task records in a TaskStore singleton and changes their status. Lookups and
 * list queries pass straight to the store. The status-changing methods, updateTaskStatus,
 * cancelTaskNotification and installTask, also set the status in ApkInstallChecker under the
 * task's track URL, except where installTask finds the APK already installed. These methods then
 * save the task, cancel its notification, or start a service for it. When one of these methods
 * throws, it returns false instead of passing the error on.
 */
package com.qq.ads.comm.plugin.apkmanager;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.apkmanager.install.ApkPackageUtil;
import com.qq.e.comm.plugin.apkmanager.install.ApkReporter;
import com.qq.ads.comm.plugin.apkmanager.ApkFileChecker;
import com.qq.ads.comm.plugin.apkmanager.ApkInstallChecker;
import com.qq.e.comm.plugin.notification.NotificationHelper;
import com.qq.ads.comm.plugin.util.Logger2;

import java.util.Iterator;
import java.util.List;

/**
 * The only state is the Context used for notifications and services, and the TaskStore obtained
 * from that Context.
 */
class ApkTaskController {

    private final Context context;
    private final TaskStore taskStore;

    ApkTaskController(Context context) {
        this.context = context;
        taskStore = TaskStore.getInstance(context);
    }

    /**
     * Puts value on the task under a decrypted key, then sets the status and saves, so both
     * changes reach the store in a single save.
     */
    private void updateTaskState(ApkDownloadTask task, int status,
            int value) {
        task.putInt(
                decrypt_string.decrypt(new int[]{15585, 140,
                        128, 143, 148, 128, 141, 177, 128, 148, 146, 132}),
                value);
        setTaskStatusAndSave(task, status);
    }

    /**
     * Writes the total length and the progress under decrypted keys and saves once, leaving the
     * status as it is.
     */
    private void persistTaskProgress(ApkDownloadTask task, TaskStore taskStore, int progress,
            long totalLength) {
        task.putLong(
                decrypt_string.decrypt(new int[]{19605, 225,
                        250, 225, 244, 249, 198, 252, 239, 240}),
                totalLength);
        task.putInt(
                decrypt_string.decrypt(new int[]{32859, 43,
                        41, 52, 60, 41, 62, 40, 40}), progress);
        taskStore.saveTask(task);
    }

    private void setTaskStatusAndSave(ApkDownloadTask task, int status) {
        task.setStatus(status);
        taskStore.saveTask(task);
    }

    /**
     * Returns whatever TaskStore.insertTask returns for the task.
     */
    int findTaskIndex(ApkDownloadTask task) {
        return taskStore.insertTask(task);
    }

    public ApkDownloadTask getTaskById(int taskId) {
        return taskStore.getTaskByCode(taskId);
    }

    public ApkDownloadTask getTaskByName(String name) {
        return taskStore.getTaskByKey(name);
    }

    public List<ApkDownloadTask> getAllTasks() {
        return taskStore.getAllTasks();
    }

    /**
     * If getTaskById finds no task, updateTaskStatus gets null and returns false.
     */
    boolean updateTaskStatusById(int taskCode, int targetStatus) {
        return updateTaskStatus(taskStore.getTaskById(taskCode),
                targetStatus);
    }

    /**
     * Returns false when no task has this code, or when the write throws, which is logged; it
     * returns true only after the save.
     */
    boolean updateTaskProgressById(int taskCode, int progress,
            long totalLength) {
        try {
            ApkDownloadTask task = taskStore.getTaskByCode(taskCode);
            if (task == null) {
                return false;
            }
            persistTaskProgress(task, taskStore, progress, totalLength);
            return true;
        } catch (Throwable e) {
            Logger2.logException(
                    decrypt_string.decrypt(new int[]{53165,
                            216, 221, 201, 204, 217, 200, 253, 223, 194, 202, 223,
                            200, 222, 222, 141, 200, 223, 223}),
                    e);
        }
        return false;
    }

    /**
     * Passes the track URL, 32 and the target to the checker, then stores the target on the task
     * with status 32, saves, and reports event 1100908. Anything thrown is logged and gives false,
     * even if some of these steps have already run.
     */
    public boolean updateTaskStatus(ApkDownloadTask task, int targetStatus) {
        if (task == null) {
            return false;
        }
        try {
            ApkInstallChecker.getInstance()
                    .setStatus(task.getTrackUrl(), 32, targetStatus);
            updateTaskState(task, 32, targetStatus);
            ApkReporter.reportApkStatus(1100908, task);
            return true;
        } catch (Throwable e) {
            Logger2.logException(
                    decrypt_string.decrypt(new int[]{46050,
                            146, 131, 151, 145, 135, 182, 131, 145, 137, 194, 135,
                            144, 144}),
                    e);
            return false;
        }
    }

    boolean cancelTaskNotification(ApkDownloadTask task,
            boolean removeCachedApk) {
        if (task == null) {
            return false;
        }
        try {
            // Status 64 is saved before the notification lookups, so it stays in place even if
            // cancelling fails later.
            ApkInstallChecker.getInstance().setStatus(task.getTrackUrl(), 64);
            setTaskStatusAndSave(task, 64);
            String notificationTag = task.getString(
                    decrypt_string.decrypt(new int[]{13501, 211,
                            210, 201, 212, 219, 196, 233, 220, 218}));
            int notificationId = task.getInt(decrypt_string.decrypt(
                    new int[]{56625, 95, 94, 69, 88, 87, 72, 120, 85}));
            // 取消对应的Notification
            NotificationManager notificationManager = NotificationHelper
                    .getNotificationManager(context);
            // A null manager skips only the cancel; the APK cache is still cleared when that was
            // requested.
            if (notificationManager != null) {
                notificationManager.cancel(notificationTag, notificationId);
            }
            if (removeCachedApk) {
                ApkPackageUtil.clearApkCache(task);
            }
            return true;
        } catch (Throwable e) {
        }
        return false;
    }

    boolean updateTaskStatusByName(String name, int targetStatus) {
        return updateTaskStatus(taskStore.getTaskByKey(name),
                targetStatus);
    }

    /**
     * Returns the int that TaskStore.updateIntField gives for this name and status.
     */
    int getTaskStatusByName(String name, int status) {
        return taskStore.updateIntField(name, status);
    }

    /**
     * Removes from the stored list every task whose APK file ApkPackageUtil reports as missing. A
     * null or empty list is returned unchanged.
     */
    List<ApkDownloadTask> getFilteredTasks() {
        List<ApkDownloadTask> tasks = taskStore.getStoredTasks();
        if (tasks != null && tasks.size() > 0) {
            Iterator<ApkDownloadTask> it = tasks.iterator();
            while (it.hasNext()) {
                ApkDownloadTask task = it.next();
                if (!ApkPackageUtil.apkFileExists(task)) {
                    // Removing through the iterator avoids a ConcurrentModificationException
                    // during the loop.
                    it.remove();
                }
            }
        }
        return tasks;
    }

    /**
     * taskCode is used as a position in the store, not as a task code, and the task found there
     * goes to installTask.
     */
    boolean removeTaskById(int taskCode) {
        return installTask(
                taskStore.getTaskByPosition(taskCode));
    }

    boolean installTask(ApkDownloadTask task) {
        try {
            if (task == null) {
                return false;
            }
            // A task already at status 8 gives false and nothing is changed.
            if (task.getStatus() == 8) {
                return false;
            }
            // If the APK counts as installed, only status 8 is saved. Otherwise the checker and
            // the task get status 128, but the task is not saved here. A service is started if
            // IntentHelper builds an intent, and event 1100909 is reported. Both paths return
            // true.
            if (ApkFileChecker
                    .isInstalled(ApkInstallChecker.getInstance().getStatus(context, task.getTrackUrl()))) {
                setTaskStatusAndSave(task, 8);
            } else {
                ApkInstallChecker.getInstance().setStatus(task.getTrackUrl(), 128);
                task.setStatus(128);
                Intent taskIntent = IntentHelper.newTaskIntent(context, task);
                if (taskIntent != null) {
                    context.startService(taskIntent);
                }
                ApkReporter.reportApkStatus(1100909, task);
            }
            return true;
        } catch (Throwable e) {
        }
        return false;
    }

    boolean installTaskByName(String name) {
        return installTask(taskStore.getTaskByKey(name));
    }

    int saveTask(ApkDownloadTask task) {
        return taskStore.saveTask(task);
    }

    List<ApkDownloadTask> getTaskList() {
        return taskStore.getUnfinishedTasks();
    }

    /**
     * Returns TaskStore.getFinishedTasks unchanged.
     */
    List<ApkDownloadTask> getRunningTasks() {
        return taskStore.getFinishedTasks();
    }
}
