package com.qq.ads.comm.plugin.apkmanager;

import android.content.Context;

import com.qq.e.comm.plugin.apkmanager.install.ApkPackageUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The status of each APK task in this process, by its key, with its progress; every change goes to
 * the listeners. An installed package counts as status 1 (ApkFileChecker.isInstalled).
 */
public class ApkInstallChecker extends TaskDispatcher {
    private static final ApkInstallChecker INSTANCE = new ApkInstallChecker();
    private final Map<String, Integer> statuses = new ConcurrentHashMap<>();

    public static ApkInstallChecker getInstance() {
        return INSTANCE;
    }

    public void setStatus(String key, int status) {
        setStatus(key, status, 0);
    }

    public void setStatus(String key, int status, int progress) {
        if (key == null) {
            return;
        }
        statuses.put(key, status);
        onStatusChanged(key, status, progress, 0);
    }

    /** Tells the listeners of the task's progress and total size; its status stays. */
    public void updateProgress(String key, int progress, long totalSize) {
        onStatusChanged(key, getStatus(null, key), progress, totalSize);
    }

    /** Forgets the task's status: it reads 0 again. */
    public void removeTask(String key) {
        if (key != null) {
            statuses.remove(key);
        }
    }

    /** The package under the name was installed: its task's status is 1. */
    public void onPackageInstalled(String packageName) {
        setStatus(packageName, 1);
    }

    /** The task's status; 0 for a task this process does not know. */
    public int getStatus(Context context, String key) {
        Integer status = key == null ? null : statuses.get(key);
        return status == null ? 0 : status;
    }

    /** 1 when the package is installed, else the status of the task under its name. */
    public int getAppState(Context context, String packageName) {
        return ApkPackageUtil.isPackageInstalled(context, packageName) ? 1 : getStatus(context, packageName);
    }
}
