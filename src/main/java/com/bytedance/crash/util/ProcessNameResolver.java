/*
 * Finds the current process name by trying three sources in order and caching the first non-empty
 * result in cachedProcessName. The sources are Application.getProcessName on API 28 and later,
 * then a static no-argument method reached by reflection, then a scan of running app processes for
 * this process's pid. If every source yields null or an empty string, null is returned and the
 * next call repeats the whole search.
 */
package com.bytedance.crash.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.common.decrypt_string;

import java.lang.reflect.Method;
import java.util.List;

public class ProcessNameResolver {
    private static String cachedProcessName;

    /**
     * cachedProcessName is overwritten by each attempt, failed ones included, so it holds a
     * non-empty value only once a source succeeds.
     */
    public static String getProcessName(Context context) {
        if (!TextUtils.isEmpty(cachedProcessName)) {
            return cachedProcessName;
        }
        String procName = getProcessNameFromApplication();
        cachedProcessName = procName;
        if (!TextUtils.isEmpty(procName)) {
            return cachedProcessName;
        }
        String reflectName = getProcessNameViaReflection();
        cachedProcessName = reflectName;
        if (!TextUtils.isEmpty(reflectName)) {
            return cachedProcessName;
        }
        cachedProcessName = getProcessNameFromActivityManager(context);
        return cachedProcessName;
    }

    private static String getProcessNameFromApplication() {
        // Below API 28 this source returns null and the next one is tried.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                return Application.getProcessName();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    private static String getProcessNameViaReflection() {
        String clsName = decrypt_string.decrypt(new int[]{60163, 98, 109, 103, 113, 108, 106, 103, 45, 98, 115, 115, 45, 66, 96, 119, 106, 117, 106, 119, 122, 87, 107, 113, 102, 98, 103});
        Class<?> activityThreadClass;
        try {
            // Passing false loads the class without running its static initializers.
            activityThreadClass = Class.forName(clsName, false, Application.class.getClassLoader());
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }

        String methodName = decrypt_string.decrypt(new int[]{46580, 151, 129, 134, 134, 145, 154, 128, 164, 134, 155, 151, 145, 135, 135, 186, 149, 153, 145});
        try {
            // getDeclaredMethod finds only a method declared on that class itself. Invoking with a
            // null receiver requires it to be static, and setAccessible lets a non-public one be
            // called.
            Method method = activityThreadClass.getDeclaredMethod(methodName);
            method.setAccessible(true);
            Object result = method.invoke(null);
            // Any non-String result, null included, counts as failure.
            if (result instanceof String) {
                return (String) result;
            }
            return null;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String getProcessNameFromActivityManager(Context context) {
        if (context == null) {
            return null;
        }

        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(decrypt_string.decrypt(new int[]{548, 69, 71, 80, 77, 82, 77, 80, 93}));
        if (activityManager != null) {
            List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
            if (processes != null) {
                for (ActivityManager.RunningAppProcessInfo processInfo : processes) {
                    // Returns the name of the first entry whose pid matches Process.myPid(). The
                    // result is null when nothing matches or the list is null.
                    if (processInfo.pid == pid) {
                        return processInfo.processName;
                    }
                }
            }
        }
        return null;
    }
}
