/*
 * Static device and process helpers. Brand, board and model are read from Build once and cached in
 * static fields. getProcessName tries three sources in turn and caches the first non-empty name.
 * isMainProcess compares that name with the package name, and the preference store uses it to gate
 * its reads and writes. Errors are caught inside each helper, so callers get null, false or a
 * cached value, not an exception.
 */
package com.syraria;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.umeng.commonsdk.utils.UMUtils;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.FileReader;
import java.util.List;

public class DeviceUtils {
    public static String brand;
    public static String board;
    public static String model;
    public static String processName = "";

    public static String getBoard() {
        // An empty cached value is fetched again on every call, so the field fills only once Build
        // gives a non-empty string.
        if (TextUtils.isEmpty(board)) {
            board = Build.BOARD;
        }
        return board;
    }

    public static String getBrand() {
        if (TextUtils.isEmpty(brand)) {
            brand = Build.BRAND;
            // Some builds leave BRAND empty, so the manufacturer is used instead.
            if (TextUtils.isEmpty(brand)) {
                brand = Build.MANUFACTURER;
            }
        }

        return brand;
    }

    public static String getModel() {
        if (TextUtils.isEmpty(model)) {
            model = Build.MODEL;
        }
        return model;
    }

    /**
     * Any error during close is ignored, and null is accepted.
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null)
                closeable.close();
        } catch (Throwable e) {
        }
    }

    public static boolean isMainProcess(Context context) {
        try {
            String curProcName = getProcessName(context);
            String pkgName = context.getApplicationContext().getPackageName();

            // A process named differently from the package, such as a "pkg:remote" service
            // process, gives false, as does an unknown name.
            if (!TextUtils.isEmpty(curProcName) && !TextUtils.isEmpty(pkgName)) {
                return curProcName.equals(pkgName);
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Returns null if the package is not installed or instance is not a PackageManager.
     */
    public static Object getPackageInfo(Object instance, String packgeName, int flags) {
        try {
            return ((PackageManager) instance).getPackageInfo(packgeName, flags);
        } catch (Throwable e) {
        }
        return null;
    }

    public static String getProcessNameByPid(int pid) {
        BufferedReader reader = null;
        try {
            StringBuilder fileName = new StringBuilder();
            // The path is built from the pid placed between two fixed strings.
            fileName.append(decrypt_string.decrypt(new int[]{25039,224,191,189,160,172,224})).append(pid).append(decrypt_string.decrypt(new int[]{332,99,47,33,40,32,37,34,41}));
            reader = new BufferedReader(new FileReader(fileName.toString()));
            // Only the first line is read, and it may be null for an empty file.
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {

        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (Throwable exception) {
            }
        }
        return null;
    }

    public static String getProcessName(Context context) {
        if (TextUtils.isEmpty(processName)) {
            try {
                // On API 28 and above the framework gives the name directly; the next source is
                // tried only when this name is empty.
                String name = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? Application.getProcessName() : decrypt_string.decrypt(new int[]{13157});
                if (!TextUtils.isEmpty(name)) {
                    processName = name;
                    return processName;
                }

                // Second source: a per-process file read by the current pid.
                int pid = android.os.Process.myPid();
                String nameStr = getProcessNameByPid(pid);
                if (!TextUtils.isEmpty(nameStr)) {
                    processName = nameStr;
                    return processName;
                }

                // Third source: the running-process list from ActivityManager, matched on pid.
                ActivityManager am = (ActivityManager) context
                        .getSystemService(decrypt_string.decrypt(new int[]{58235, 26, 24, 15, 18, 13, 18, 15, 2}));
                if (am != null) {
                    List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
                    if (processes != null && processes.size() > 0) {
                        for (ActivityManager.RunningAppProcessInfo p : processes) {
                            if (p.pid == pid) {
                                processName = p.processName;
                                return processName;
                            }
                        }
                    }
                }
            } catch (Throwable t) {
            }
        }
        // If every source fails, the cached field is returned, which starts as an empty string.
        return processName;
    }

    public static boolean hasPermission(Context context) {
        // Delegates to UMUtils to check one fixed permission for this context.
        return UMUtils.checkPermission(context, decrypt_string.decrypt(new int[]{56565,148,155,145,135,154,156,145,219,133,144,135,152,156,134,134,156,154,155,219,164,160,176,167,172,170,180,185,185,170,165,180,182,190,180,178,176,166}));
    }
}
