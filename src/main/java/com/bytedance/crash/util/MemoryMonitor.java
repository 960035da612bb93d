/*
 * Gathers process and device state for crash reports: whether this package owns the top task,
 * whether the current process is the main one, which process is not responding, and a memory
 * snapshot written into a caller's JSONObject. appendMemoryInfo drives the snapshot. It adds a
 * debug-memory object, then a system-memory object when the ActivityManager is available, then a
 * runtime-memory object, each under its own key. Process names come from ProcessNameResolver and
 * are kept in cachedProcessName once non-empty. A helper class in the app's own package is looked
 * up once by reflection, and two of its static fields are read through cached Field handles.
 */
package com.bytedance.crash.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Debug;
import android.os.SystemClock;
import android.text.TextUtils;

import com.common.decrypt_string;

import java.lang.reflect.Field;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class MemoryMonitor {

    /**
     * Resolved helper class; stays null when the lookup failed, and classLoadAttempted records
     * that it was tried.
     */
    private static Class<?> cachedClass = null;
    private static Field cachedStringField = null;
    private static Field cachedIntField = null;
    private static boolean classLoadAttempted = false;
    /**
     * Last non-empty process name from ProcessNameResolver, kept for the life of the class.
     */
    private static String cachedProcessName = null;

    /**
     * Compares the package of the top activity in the most recent task with this context's
     * package. A null context, a missing service, an empty task list, a null top activity or any
     * throwable all give false.
     */
    public static boolean isAppInForeground(Context context) {
        if (context == null) {
            return false;
        }
        String packageName = context.getPackageName();
        String procName = decrypt_string.decrypt(new int[]{54559, 126, 124, 107, 118, 105, 118, 107, 102});
        try {
            // The service name comes from decrypt_string.decrypt and the result is cast to
            // ActivityManager, so a service of another type would raise a ClassCastException that
            // the catch below turns into false.
            ActivityManager activityManager = (ActivityManager) context.getSystemService(procName);
            if (activityManager == null) {
                return false;
            }
            // Asks for at most one task, so only the front task is considered.
            List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(1);
            if (runningTasks != null && !runningTasks.isEmpty()) {
                ActivityManager.RunningTaskInfo runningTaskInfo = runningTasks.get(0);
                ComponentName topActivity = runningTaskInfo.topActivity;
                if (topActivity != null) {
                    String topPkg = topActivity.getPackageName();
                    if (packageName.equals(topPkg)) {
                        return true;
                    }
                }
            }
        } catch (Throwable ignored) {
        }
        return false;
    }

    public static boolean isAllowed(Context context) {
        return false;
    }

    // Polls the error state list up to the given number of times, 200 ms apart, for a not-responding process.
    public static ActivityManager.ProcessErrorStateInfo getProcessErrorState(Context context, int retry) {
        ActivityManager am = (ActivityManager) context.getSystemService(decrypt_string.decrypt(new int[]{43017, 104, 106, 125, 96, 127, 96, 125, 112}));
        if (am == null) return null;
        // Blocks the calling thread because the sleep comes before every poll: retry 3 with no
        // hung process costs at least 600 ms, and retry 0 or less returns null at once without
        // sleeping.
        for (int i = 0; i < retry; i++) {
            SystemClock.sleep(200);
            List<ActivityManager.ProcessErrorStateInfo> list = am.getProcessesInErrorState();
            if (list == null) continue;
            for (ActivityManager.ProcessErrorStateInfo p : list) {
                // Entries with any other condition are skipped. The first not-responding entry in
                // list order is returned, whatever process it belongs to.
                if (p.condition != ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING) continue;
                return p;
            }
        }
        return null;
    }

    /**
     * The exclusion test runs first, so a name containing that fragment is rejected even when it
     * equals the package name. Otherwise the name must match either the package name or the
     * processName in ApplicationInfo.
     */
    public static boolean isMainProcess(Context context) {
        String processName = getProcessName(context);
        String excludedPart = decrypt_string.decrypt(new int[]{14009, 131});
        if (processName != null && processName.contains(excludedPart)) {
            return false;
        } else if (processName != null && processName.equals(context.getPackageName())) {
            return true;
        } else if (processName != null && processName.equals(context.getApplicationInfo().processName)) {
            return true;
        }
        return false;
    }

    public static String getProcessName(Context context) {
        // Only a non-empty name counts as cached, so an empty or failed resolution is tried again
        // on the next call.
        if (!TextUtils.isEmpty(cachedProcessName)) {
            return cachedProcessName;
        }
        try {
            cachedProcessName = ProcessNameResolver.getProcessName(context);
        } catch (Throwable ignored) {
        }
        // The fallback is returned without being stored, which leaves cachedProcessName null so
        // later calls ask the resolver again.
        return cachedProcessName != null ? cachedProcessName : decrypt_string.decrypt(new int[]{54724});
    }

    /**
     * Any throwable from the three steps is swallowed, so memInfo may keep only the objects added
     * before the failure. Entries go in the order debug, system, runtime.
     */
    public static void appendMemoryInfo(Context context, JSONObject memInfo) {
        try {
            appendDebugMemory(memInfo);
            String serviceName = decrypt_string.decrypt(new int[]{48161, 64, 66, 85, 72, 87, 72, 85, 88});
            ActivityManager activityManager = (ActivityManager) context.getSystemService(serviceName);
            if (activityManager != null) {
                appendSystemMemory(memInfo, activityManager);
            }
            // Runs even with a null ActivityManager; appendRuntimeMemory then skips only the two
            // memory-class entries.
            appendRuntimeMemory(memInfo, activityManager);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Native heap figures from Debug and Java figures from Runtime are in bytes, while the memory
     * classes from ActivityManager are in megabytes. All of them go into one nested object that is
     * put into memInfo at the end.
     */
    private static void appendRuntimeMemory(JSONObject memInfo, ActivityManager activityManager) throws JSONException {
        JSONObject runtime = new JSONObject();

        long nativeSize = Debug.getNativeHeapSize();
        String nativeSizeKey = decrypt_string.decrypt(new int[]{2562, 108, 99, 118, 107, 116, 103, 93, 106, 103, 99, 114, 93, 113, 107, 120, 103});
        runtime.put(nativeSizeKey, nativeSize);

        long allocated = Debug.getNativeHeapAllocatedSize();
        String allocatedKey = decrypt_string.decrypt(new int[]{4428, 34, 45, 56, 37, 58, 41, 19, 36, 41, 45, 60, 19, 45, 32, 32, 35, 47, 19, 63, 37, 54, 41});
        runtime.put(allocatedKey, allocated);

        long free = Debug.getNativeHeapFreeSize();
        String freeKey = decrypt_string.decrypt(new int[]{50211, 77, 66, 87, 74, 85, 70, 124, 75, 70, 66, 83, 124, 69, 81, 70, 70, 124, 80, 74, 89, 70});
        runtime.put(freeKey, free);

        Runtime r = Runtime.getRuntime();
        long maxMemory = r.maxMemory();
        String javaMaxKey = decrypt_string.decrypt(new int[]{18922, 135, 139, 146, 181, 135, 143, 135, 133, 152, 147});
        runtime.put(javaMaxKey, maxMemory);

        long freeMemory = r.freeMemory();
        String javaFreeKey = decrypt_string.decrypt(new int[]{13544, 142, 154, 141, 141, 183, 133, 141, 133, 135, 154, 145});
        runtime.put(javaFreeKey, freeMemory);

        long totalMemory = r.totalMemory();
        String javaTotalKey = decrypt_string.decrypt(new int[]{30555, 47, 52, 47, 58, 55, 4, 54, 62, 54, 52, 41, 34});
        runtime.put(javaTotalKey, totalMemory);

        if (activityManager != null) {
            int normalMemClass = activityManager.getMemoryClass();
            String normalMemKey = decrypt_string.decrypt(new int[]{39527, 10, 2, 10, 8, 21, 30, 56, 4, 11, 6, 20, 20});
            runtime.put(normalMemKey, normalMemClass);

            int largeMemClass = activityManager.getLargeMemoryClass();
            String largeMemKey = decrypt_string.decrypt(new int[]{49368, 180, 185, 170, 191, 189, 135, 181, 189, 181, 183, 170, 161, 135, 187, 180, 185, 171, 171});
            runtime.put(largeMemKey, largeMemClass);
        }

        String runtimeInfoKey = decrypt_string.decrypt(new int[]{53916, 253, 236, 236, 195, 241, 249, 241, 243, 238, 229, 195, 245, 242, 250, 243});
        // The nested object is attached only after every put has succeeded, so a JSONException
        // partway through leaves memInfo without this key.
        memInfo.put(runtimeInfoKey, runtime);
    }

    /**
     * Fills a MemoryInfo from the system and copies the available memory, the low-memory flag and
     * the threshold. The total goes through MemoryInfoReader instead of being read here.
     */
    private static void appendSystemMemory(JSONObject memInfo, ActivityManager activityManager) throws JSONException {
        JSONObject system = new JSONObject();
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        long avail = memoryInfo.availMem;
        String availValKey = decrypt_string.decrypt(new int[]{29202, 115, 100, 115, 123, 126, 95, 119, 127});
        system.put(availValKey, avail);

        boolean lowMem = memoryInfo.lowMemory;
        String lowMemKey = decrypt_string.decrypt(new int[]{63639, 251, 248, 224, 218, 242, 250, 248, 229, 238});
        system.put(lowMemKey, lowMem);

        long threshold = memoryInfo.threshold;
        String thresholdKey = decrypt_string.decrypt(new int[]{51163, 175, 179, 169, 190, 168, 179, 180, 183, 191});
        system.put(thresholdKey, threshold);

        long total = MemoryInfoReader.getTotalMem(memoryInfo);
        String totalKey = decrypt_string.decrypt(new int[]{63086, 26, 1, 26, 15, 2, 35, 11, 3});
        system.put(totalKey, total);

        String systemObjKey = decrypt_string.decrypt(new int[]{45113, 74, 64, 74, 102, 84, 92, 84, 86, 75, 64, 102, 80, 87, 95, 86});
        memInfo.put(systemObjKey, system);
    }

    /**
     * Debug.MemoryInfo reports sizes in kilobytes. Most values pass through kbToBytes before being
     * stored, so a dalvikPss of 2048 is stored as 2097152; the entries kept as int are stored as
     * returned.
     */
    private static void appendDebugMemory(JSONObject memInfo) throws JSONException {
        Debug.MemoryInfo debugInfo = new Debug.MemoryInfo();
        Debug.getMemoryInfo(debugInfo);
        JSONObject info = new JSONObject();

        long dalvikPrivateDirty = kbToBytes(debugInfo.dalvikPrivateDirty);
        String dpdKey = decrypt_string.decrypt(new int[]{63115, 239, 234, 231, 253, 226, 224, 219, 249, 226, 253, 234, 255, 238, 207, 226, 249, 255, 242});
        info.put(dpdKey, dalvikPrivateDirty);

        long dalvikPss = kbToBytes(debugInfo.dalvikPss);
        String dpssKey = decrypt_string.decrypt(new int[]{23242, 174, 171, 166, 188, 163, 161, 154, 185, 185});
        info.put(dpssKey, dalvikPss);

        long dalvikSharedDirty = kbToBytes(debugInfo.dalvikSharedDirty);
        String dsdKey = decrypt_string.decrypt(new int[]{45922, 6, 3, 14, 20, 11, 9, 49, 10, 3, 16, 7, 6, 38, 11, 16, 22, 27});
        info.put(dsdKey, dalvikSharedDirty);

        long nativePrivateDirty = kbToBytes(debugInfo.nativePrivateDirty);
        String npdKey = decrypt_string.decrypt(new int[]{14439, 9, 6, 19, 14, 17, 2, 55, 21, 14, 17, 6, 19, 2, 35, 14, 21, 19, 30});
        info.put(npdKey, nativePrivateDirty);

        long nativePss = kbToBytes(debugInfo.nativePss);
        String npssKey = decrypt_string.decrypt(new int[]{32946, 220, 211, 198, 219, 196, 215, 226, 193, 193});
        info.put(npssKey, nativePss);

        long nativeSharedDirty = kbToBytes(debugInfo.nativeSharedDirty);
        String nsdKey = decrypt_string.decrypt(new int[]{47193, 55, 56, 45, 48, 47, 60, 10, 49, 56, 43, 60, 61, 29, 48, 43, 45, 32});
        info.put(nsdKey, nativeSharedDirty);

        long otherPrivateDirty = kbToBytes(debugInfo.otherPrivateDirty);
        String opdKey = decrypt_string.decrypt(new int[]{48619, 132, 159, 131, 142, 153, 187, 153, 130, 157, 138, 159, 142, 175, 130, 153, 159, 146});
        info.put(opdKey, otherPrivateDirty);

        long otherPss = kbToBytes(debugInfo.otherPss);
        String opssKey = decrypt_string.decrypt(new int[]{40558, 1, 26, 6, 11, 28, 62, 29, 29});
        info.put(opssKey, otherPss);

        int otherSharedDirty = debugInfo.otherSharedDirty;
        String osdKey = decrypt_string.decrypt(new int[]{51000, 87, 76, 80, 93, 74, 107, 80, 89, 74, 93, 92, 124, 81, 74, 76, 65});
        info.put(osdKey, otherSharedDirty);

        // The graphics and native-heap summaries come from DebugMemoryReader, which reads the
        // already filled Debug.MemoryInfo.
        int summaryGraphics = DebugMemoryReader.getSummaryGraphics(debugInfo);
        String sgKey = decrypt_string.decrypt(new int[]{25646, 90, 65, 90, 79, 66, 126, 92, 71, 88, 79, 90, 75, 109, 66, 75, 79, 64});
        info.put(sgKey, summaryGraphics);

        int summaryJavaHeap = debugInfo.getTotalPrivateDirty();
        String sjhKey = decrypt_string.decrypt(new int[]{44473, 205, 214, 205, 216, 213, 233, 203, 208, 207, 216, 205, 220, 253, 208, 203, 205, 192});
        info.put(sjhKey, summaryJavaHeap);

        long pss = kbToBytes(debugInfo.getTotalPss());
        String pssKey = decrypt_string.decrypt(new int[]{62056, 28, 7, 28, 9, 4, 56, 27, 27});
        info.put(pssKey, pss);

        int summaryNativeHeap = DebugMemoryReader.getSummaryNativeHeap(debugInfo);
        String snhKey = decrypt_string.decrypt(new int[]{6028, 248, 227, 248, 237, 224, 223, 228, 237, 254, 233, 232, 207, 224, 233, 237, 226});
        info.put(snhKey, summaryNativeHeap);

        long sharedDirty = kbToBytes(debugInfo.getTotalSharedDirty());
        String sdKey = decrypt_string.decrypt(new int[]{37833, 189, 166, 189, 168, 165, 154, 161, 168, 187, 172, 173, 141, 160, 187, 189, 176});
        info.put(sdKey, sharedDirty);

        // The swap PSS summary also comes from DebugMemoryReader but, unlike the two summaries
        // before it, is converted to bytes.
        long summarySwapPss = kbToBytes(DebugMemoryReader.getSummarySwapPss(debugInfo));
        String sspKey = decrypt_string.decrypt(new int[]{14714, 14, 21, 14, 27, 22, 41, 13, 27, 10, 10, 27, 24, 22, 31, 42, 9, 9});
        info.put(sspKey, summarySwapPss);

        String debugObjKey = decrypt_string.decrypt(new int[]{63697, 188, 180, 188, 190, 163, 168, 142, 184, 191, 183, 190});
        memInfo.put(debugObjKey, info);
    }

    /**
     * Reads a static String field of the helper class. The Field handle is cached once found, but
     * a missing field is looked up again on every call. If the class, the field or the read is
     * unavailable, a fixed fallback string is returned.
     */
    public static String getStaticStringField(Context context) {
        Class<?> helperClass = getHelperClass(context);
        String fldName = decrypt_string.decrypt(new int[]{42669, 251, 232, 255, 254, 228, 226, 227, 242, 227, 236, 224, 232});
        if (cachedStringField == null && helperClass != null) {
            try {
                cachedStringField = helperClass.getDeclaredField(fldName);
            } catch (NoSuchFieldException ignored) {
            }
        }
        if (cachedStringField != null) {
            try {
                // get(null) works only for a static field. An instance field, an inaccessible one
                // or a non-String value throws and falls through to the fallback.
                return (String) cachedStringField.get(null);
            } catch (Throwable ignored) {
            }
        }
        return decrypt_string.decrypt(new int[]{55894});
    }

    /**
     * Follows the same lookup pattern as getStaticStringField with its own cached handle. It
     * returns -1 when the class or field is missing or the read fails.
     */
    public static int getStaticIntField(Context context) {
        Class<?> helperClass = getHelperClass(context);
        String fName = decrypt_string.decrypt(new int[]{8865, 247, 228, 243, 242, 232, 238, 239, 254, 226, 238, 229, 228});
        if (cachedIntField == null && helperClass != null) {
            try {
                cachedIntField = helperClass.getDeclaredField(fName);
            } catch (NoSuchFieldException ignored) {
            }
        }
        if (cachedIntField != null) {
            try {
                // The cast unboxes an Integer, so a null or non-Integer value throws and the catch
                // turns it into -1.
                return (int) cachedIntField.get(null);
            } catch (Throwable ignored) {
            }
        }
        return -1;
    }

    // Resolves a class inside the app's own package once; a failed lookup is not retried.
    private static Class<?> getHelperClass(Context context) {
        // Only ClassNotFoundException is caught before the flag is set. Any other throwable, such
        // as one from a null context, escapes with classLoadAttempted still false, so that case is
        // tried again next time.
        if (cachedClass == null && !classLoadAttempted) {
            try {
                cachedClass = Class.forName(
                        context.getPackageName() + decrypt_string.decrypt(new int[]{46255, 129, 237, 218, 198, 195, 203, 236, 192, 193, 201, 198, 200}));
            } catch (ClassNotFoundException ignored) {
            }
            classLoadAttempted = true;
        }
        return cachedClass;
    }

    /**
     * Negative sizes are clamped to 0. Multiplying by 1024L widens to long before the product, so
     * 3,000,000 kB gives 3,072,000,000, which an int product would overflow.
     */
    private static long kbToBytes(int kb) {
        if (kb < 0) {
            return 0;
        }
        return kb * 1024L;
    }
}
