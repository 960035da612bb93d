/*
 * Static helpers that read device and process state: free external storage, total memory, screen
 * size, the battery intent with its charging and plugged checks, keyguard and screen-off state,
 * and whether the app is in the foreground. Feature switches combine an int from PluginManager's
 * data cache with isFeatureEnabled. That method needs both the global settings object and a key
 * list parsed once from the data cache. isAppForeground chains three detectors and falls through
 * to the next one when a detector fails. The two file-based status readers both go through
 * readFileContent.
 */
package com.qq.ads.comm.plugin.util;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.PowerManager;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.Display;
import android.view.WindowManager;

import com.common.decrypt_string;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.encoding.EncodingConstants;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

import yaq.gdtadv;

public class DeviceUtils {
    /**
     * Keys parsed lazily by isInAllowedList from the data cache; null until the first call, then
     * kept for the life of the class.
     */
    private static List<String> blockedPackages;

    /**
     * True when the cached int for its key (default 1 when absent) is 1 and isFeatureEnabled is
     * false for the same key; fixed once at class load.
     */
    private static final boolean featureFlagOne;

    /**
     * Same rule as featureFlagOne, applied to its own key.
     */
    private static final boolean featureFlagTwo;

    static {
        // Runs at class load, so the first use of any member of this class needs PluginManager's
        // instance and data cache to be ready; the isFeatureEnabled call here also fills
        // blockedPackages.
        featureFlagOne = PluginManager.getInstance().getDataCache().getInt(decrypt_string.decrypt(new int[]{2410, 7, 3, 26, 11, 14, 14, 24}), 1) == 1 && !isFeatureEnabled(decrypt_string.decrypt(new int[]{2410, 7, 3, 26, 11, 14, 14, 24}));
        featureFlagTwo = PluginManager.getInstance().getDataCache().getInt(decrypt_string.decrypt(new int[]{30256, 71, 89, 64, 81, 84, 84, 66}), 1) == 1 && !isFeatureEnabled(decrypt_string.decrypt(new int[]{30256, 71, 89, 64, 81, 84, 84, 66}));
    }

    /**
     * Free bytes as block size times available blocks, both held as long so the product cannot
     * overflow int; for example, 4096-byte blocks with 1,000,000 free give 4,096,000,000.
     */
    public static long getAvailableExternalStorage() {
        long availableBytes = 0L;
        try {
            if (decrypt_string.decrypt(new int[]{42188, 161, 163, 185, 162, 184, 169, 168}).equals(Environment.getExternalStorageState())) {
                File file = Environment.getExternalStorageDirectory();
                if (file != null && file.exists()) {
                    StatFs statFs = new StatFs(file.getPath());
                    long blockSize = statFs.getBlockSize();
                    long availableBlocks = statFs.getAvailableBlocks();
                    availableBytes = blockSize * availableBlocks;
                }
            }
            return availableBytes;
        } catch (Throwable th) {
            // Any failure, like a state mismatch or a missing directory, reads as 0 free bytes.
            return 0;
        }
    }

    /**
     * Formats the pid into a file path, then decides from two marker strings: the first marker
     * forces false, and otherwise the result is true unless the second marker appears. An empty
     * file throws IOException, so isAppForeground moves on to its next check.
     */
    private static boolean checkProcessStatus(int pid) throws IOException {
        String content = readFileContent(String.format(decrypt_string.decrypt(new int[]{11270, 41, 118, 116, 105, 101, 41, 35, 98, 41, 101, 97, 116, 105, 115, 118}), new Object[]{Integer.valueOf(pid)}));
        Logger2.logFormat(decrypt_string.decrypt(new int[]{64259, 100, 103, 119, 92, 119, 98, 100, 92, 115}), decrypt_string.decrypt(new int[]{24561, 146, 153, 148, 146, 154, 183, 158, 131, 148, 150, 131, 158, 132, 159, 149, 164, 130, 148, 178, 182, 131, 158, 132, 129, 209, 203, 209, 146, 150, 131, 158, 132, 129, 209, 204, 209, 212, 130, 209}), new Object[]{content});
        if (TextUtils.isEmpty(content)) {
            throw new IOException(decrypt_string.decrypt(new int[]{47241, 199, 230, 169, 234, 230, 231, 253, 236, 231, 253}));
        }
        if (content.contains(decrypt_string.decrypt(new int[]{29679, 141, 136, 176, 129, 128, 129, 176, 134, 129, 155, 138, 157, 142, 140, 155, 134, 153, 138}))) {
            return false;
        }
        return !content.contains(decrypt_string.decrypt(new int[]{45790, 188, 191, 189, 181, 185, 172, 177, 171, 176, 186}));
    }

    /**
     * Foreground check from the process list: true only if an entry whose process name equals this
     * app's package name has importance 100, which is RunningAppProcessInfo.IMPORTANCE_FOREGROUND.
     * A null context, a null or empty list, or no match gives false.
     */
    private static boolean isAppProcessImportant(Context context) {
        if (context != null) {
            List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = ((ActivityManager) context.getSystemService(decrypt_string.decrypt(new int[]{3871, 126, 124, 107, 118, 105, 118, 107, 102}))).getRunningAppProcesses();
            if (runningAppProcesses != null && !runningAppProcesses.isEmpty()) {
                String packageName = context.getPackageName();
                for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : runningAppProcesses) {
                    if (runningAppProcessInfo.importance == 100 && packageName.equals(runningAppProcessInfo.processName)) {
                        return true;
                    }
                }
                return false;
            }
            return false;
        }
        return false;
    }

    /**
     * Reads an int extra (default -1 when absent) from a battery intent such as the one
     * getBatteryStatusIntent returns; only values 2 and 5 count as charging, and a null intent
     * gives false.
     */
    public static boolean isCharging(Intent intent) {
        if (intent != null) {
            int intExtra = intent.getIntExtra(decrypt_string.decrypt(new int[]{56898, 49, 54, 35, 54, 55, 49}), -1);
            return intExtra == 2 || intExtra == 5;
        }
        return false;
    }

    /**
     * True only when the global settings hold the named object and that object maps key to false;
     * a missing object gives false, and so does a missing key, because optBoolean then defaults to
     * true.
     */
    private static boolean isFeatureDisabledByConfig(String key) {
        JSONObject optJSONObject = GlobalSetting.getSettings().optJSONObject(decrypt_string.decrypt(new int[]{10106, 27, 29, 8, 31, 31, 37, 10, 8, 19, 12, 27, 25, 3}));
        return optJSONObject != null && !optJSONObject.optBoolean(key, true);
    }

    /** The device's total memory in bytes, 0 when the system tells none. */
    public static long getTotalMemory() {
        Context context = PluginManager.getInstance().getAppContext();
        ActivityManager am = context == null ? null
                : (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return 0;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info.totalMem;
    }

    /**
     * Returns height first, then width, in pixels; a portrait screen 1080 wide and 2340 tall gives
     * (2340, 1080). The app context is used without a null check.
     */
    public static Pair<Integer, Integer> getScreenSize() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Display defaultDisplay = ((WindowManager) PluginManager.getInstance().getAppContext().getSystemService(decrypt_string.decrypt(new int[]{63856, 7, 25, 30, 20, 31, 7}))).getDefaultDisplay();
        // From API 17, getRealMetrics includes system decoration areas; older releases fall back
        // to getMetrics.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            defaultDisplay.getRealMetrics(displayMetrics);
        } else {
            defaultDisplay.getMetrics(displayMetrics);
        }
        return new Pair<>(Integer.valueOf(displayMetrics.heightPixels), Integer.valueOf(displayMetrics.widthPixels));
    }

    /**
     * The other per-pid reader: splits the file on a separator and needs more than 40 fields. Too
     * few fields or an empty file throw IOException; a non-numeric field makes parseInt throw
     * NumberFormatException instead.
     */
    private static boolean isProcessStatusOk(int pid) throws IOException {
        String content = readFileContent(String.format(decrypt_string.decrypt(new int[]{33893, 74, 21, 23, 10, 6, 74, 64, 1, 74, 22, 17, 4, 17}), new Object[]{Integer.valueOf(pid)}));
        Logger2.logFormat(decrypt_string.decrypt(new int[]{46643, 84, 87, 71, 108, 71, 82, 84, 108, 67}), decrypt_string.decrypt(new int[]{25266, 209, 218, 215, 209, 217, 244, 221, 192, 215, 213, 192, 221, 199, 220, 214, 231, 193, 215, 225, 198, 211, 198, 146, 136, 146, 193, 198, 211, 198, 146, 143, 146, 151, 193, 146}), new Object[]{content});
        if (TextUtils.isEmpty(content)) {
            throw new IOException(decrypt_string.decrypt(new int[]{39914, 164, 133, 202, 137, 133, 132, 158, 143, 132, 158}));
        }
        String[] split = content.split(decrypt_string.decrypt(new int[]{50135, 139, 164, 252}));
        // The field at index 40 must be present and zero
        if (split != null && split.length > 40) {
            return Integer.parseInt(split[40]) == 0;
        }
        throw new IOException(decrypt_string.decrypt(new int[]{21432, 241, 214, 206, 217, 212, 209, 220, 152, 222, 215, 202, 213, 217, 204, 148, 214, 215, 152, 213, 217, 204, 219, 208, 152, 203, 204, 217, 204, 205, 203}));
    }

    /**
     * Called only on pre-Lollipop releases: asks for the single most recent task and compares the
     * package of its top activity with the app's own. A null context or no task throws
     * IllegalStateException, which isAppForeground catches; a null top activity gives false.
     */
    private static boolean isTopActivityOwnApp(Context context) throws IllegalStateException {
        if (context != null) {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(decrypt_string.decrypt(new int[]{50306, 227, 225, 246, 235, 244, 235, 246, 251}));
            String packageName = context.getPackageName();
            List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(1);
            if (runningTasks == null || runningTasks.isEmpty()) {
                throw new IllegalStateException(decrypt_string.decrypt(new int[]{10073, 45, 56, 42, 50, 42, 121, 48, 42, 121, 60, 52, 41, 45, 32}));
            }
            ComponentName componentName = runningTasks.get(0).topActivity;
            return componentName != null && packageName.equals(componentName.getPackageName());
        }
        throw new IllegalStateException(decrypt_string.decrypt(new int[]{48057, 218, 214, 215, 205, 220, 193, 205, 153, 208, 202, 153, 215, 204, 213, 213}));
    }

    /**
     * Reads another int extra, default -1; only values 1 and 2 count as plugged, so a null intent
     * or a missing extra gives false.
     */
    public static boolean isPlugged(Intent intent) {
        if (intent != null) {
            int intExtra = intent.getIntExtra(decrypt_string.decrypt(new int[]{14135, 71, 91, 66, 80, 80, 82, 83}), -1);
            return intExtra == 2 || intExtra == 1;
        }
        return false;
    }

    /**
     * True only when isFeatureDisabledByConfig holds for the key (the settings object maps it to
     * false) and the key appears in the list cached by isInAllowedList.
     */
    public static boolean isFeatureEnabled(String key) {
        return isFeatureDisabledByConfig(key) && isInAllowedList(key);
    }

    /**
     * Registering a null receiver returns the current sticky broadcast for the action and keeps no
     * registration; that intent feeds isCharging and isPlugged. A null context or an exception
     * from registration gives null.
     */
    public static Intent getBatteryStatusIntent(Context context) {
        if (context != null) {
            String action = decrypt_string.decrypt(new int[]{24486, 199, 200, 194, 212, 201, 207, 194, 136, 207, 200, 210, 195, 200, 210, 136, 199, 197, 210, 207, 201, 200, 136, 228, 231, 242, 242, 227, 244, 255, 249, 229, 238, 231, 232, 225, 227, 226});
            try {
                return context.registerReceiver(null, new IntentFilter(action));
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    public static String getNativeId() {
        // Casts the delegated result to String; a non-String result throws ClassCastException.
        return (String) gdtadv.getobjresult(390, 1);
    }

    // Formats a little-endian int address as four dotted octets
    private static String ipToString(int ip) {
        String separator = decrypt_string.decrypt(new int[]{44270, 192});
        // Shifts bind tighter than &, so each term is 0xFF & (ip >> n), and the mask keeps every
        // octet in 0..255 even for a negative ip; 0x0100A8C0 yields 192, 168, 0 and 1 in that
        // order.
        return (0xFF & ip) + separator + (0xFF & ip >> 8) + separator + (0xFF & ip >> 16) + separator + (0xFF & ip >> 24);
    }

    /**
     * The first call splits the cached string, or a built-in default when none is cached, and
     * keeps the list. Later calls only test membership, so changes to the cache after that are not
     * seen. A split that yields no elements leaves an empty list.
     */
    private static boolean isInAllowedList(String key) {
        if (blockedPackages == null) {
            String[] split = PluginManager.getInstance().getDataCache().getStringWithDefault(decrypt_string.decrypt(new int[]{14406, 41, 32, 42, 50}), decrypt_string.decrypt(new int[]{7745, 37, 36, 55, 40, 34, 36, 30, 40, 37, 109, 32, 47, 37, 51, 46, 40, 37, 30, 40, 37, 109, 35, 50, 50, 40, 37, 109, 50, 50, 40, 37, 109, 34, 36, 45, 45, 30, 40, 37, 109, 44, 32, 34, 30, 32, 37, 37, 51, 36, 50, 50, 109, 53, 32, 40, 37, 109, 46, 32, 40, 37, 109, 47, 36, 53, 46, 49, 109, 44, 40, 49, 32, 37, 37, 51, 109, 54, 40, 49, 32, 37, 37, 51, 109, 34, 32, 36, 50})).split(decrypt_string.decrypt(new int[]{33144, 84}));
            blockedPackages = split.length > 0 ? Arrays.asList(split) : new ArrayList();
        }
        return blockedPackages.contains(key);
    }

    private static String getNativeName() {
        return (String) gdtadv.getobjresult(391, 1);
    }

    // Reads the whole file, putting a separator before each line
    private static String readFileContent(String path) throws IOException {
        BufferedReader bufferedReader = null;
        try {
            StringBuilder sb = new StringBuilder();
            bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(path), EncodingConstants.charset));
            String readLine = bufferedReader.readLine();
            // The first line gets this separator; every later line gets the second one, which is
            // assigned after the first append.
            String separator = decrypt_string.decrypt(new int[]{14447});
            while (readLine != null) {
                sb.append(separator);
                sb.append(readLine);
                readLine = bufferedReader.readLine();
                separator = decrypt_string.decrypt(new int[]{106, 96});
            }
            return sb.toString();
        } finally {
            // The reader is closed even when reading throws; an exception from close itself
            // propagates to the caller.
            if (bufferedReader != null) {
                bufferedReader.close();
            }
        }
    }

    // Tries the running task first on old releases, then the process files, then the process list
    public static boolean isAppForeground(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            try {
                return isTopActivityOwnApp(context);
            } catch (SecurityException e) {
                Logger2.logArgs(decrypt_string.decrypt(new int[]{6878, 176, 177, 254, 174, 187, 172, 179, 183, 173, 173, 183, 177, 176, 254, 228, 254, 191, 176, 186, 172, 177, 183, 186, 240, 174, 187, 172, 179, 183, 173, 173, 183, 177, 176, 240, 153, 155, 138, 129, 138, 159, 141, 149, 141}), new Object[0]);
            } catch (Exception e) {
                Logger2.logException(e.getMessage(), e);
            }
        }
        int myPid = android.os.Process.myPid();
        // Whether this path exists decides which per-pid reader runs; each reader throws
        // IOException when it cannot decide, which drops control to the process-list check.
        if (new File(decrypt_string.decrypt(new int[]{59349, 250, 177, 176, 163, 250, 182, 165, 160, 182, 161, 185, 250, 161, 180, 166, 190, 166})).exists()) {
            try {
                return checkProcessStatus(myPid);
            } catch (IOException e) {
                Logger2.logArgs(decrypt_string.decrypt(new int[]{64446, 221, 214, 219, 221, 213, 248, 209, 204, 219, 217, 204, 209, 203, 208, 218, 235, 205, 219, 253, 249, 204, 209, 203, 206, 158, 251, 198, 221, 219, 206, 202, 215, 209, 208}), new Object[0]);
            }
        } else {
            try {
                return isProcessStatusOk(myPid);
            } catch (IOException e) {
                Logger2.logArgs(decrypt_string.decrypt(new int[]{13541, 134, 141, 128, 134, 142, 163, 138, 151, 128, 130, 151, 138, 144, 139, 129, 176, 150, 128, 182, 145, 132, 145, 197, 160, 157, 134, 128, 149, 145, 140, 138, 139}), new Object[0]);
            }
        }
        // Reached when neither earlier detector returned a result, or on Lollipop and later when
        // the file reader failed.
        return isAppProcessImportant(context);
    }

    /**
     * Inspects the main thread's stack, whichever thread calls this, and compares the class of its
     * last element (the outermost frame, where that thread began) with a fixed class name. An
     * empty or null trace gives false.
     */
    public static boolean isInvokedFromMainLooper() {
        StackTraceElement[] stackTrace = Looper.getMainLooper().getThread().getStackTrace();
        if (stackTrace != null && stackTrace.length > 0) {
            StackTraceElement stackTraceElement = stackTrace[stackTrace.length - 1];
            if (stackTraceElement != null) {
                return decrypt_string.decrypt(new int[]{32726, 178, 179, 248, 164, 185, 180, 160, 248, 183, 184, 178, 164, 185, 191, 178, 248, 174, 166, 185, 165, 179, 178, 248, 142, 166, 185, 165, 179, 178, 148, 164, 191, 178, 177, 179}).equals(stackTraceElement.getClassName());
            }
        }
        return false;
    }

    /**
     * Any exception from the service lookup is swallowed, so a failure reads as unlocked.
     */
    public static boolean isKeyguardLocked(Context context) {
        if (context != null) {
            String serviceName = decrypt_string.decrypt(new int[]{2173, 22, 24, 4, 26, 8, 28, 15, 25});
            try {
                KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(serviceName);
                if (keyguardManager != null) {
                    return keyguardManager.inKeyguardRestrictedInputMode();
                }
            } catch (Exception e) {
            }
        }
        return false;
    }

    public static boolean isScreenOff(Context context) {
        if (context != null) {
            // From API 20 the answer comes from every display; older releases negate
            // PowerManager.isScreenOn.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                DisplayManager displayManager = (DisplayManager) context.getSystemService(decrypt_string.decrypt(new int[]{40839, 227, 238, 244, 247, 235, 230, 254}));
                if (displayManager != null) {
                    Display[] displays = null;
                    try {
                        // If getDisplays throws or returns no displays, the method ends with
                        // false.
                        displays = displayManager.getDisplays();
                    } catch (Exception e) {
                    }
                    if (displays != null && displays.length > 0) {
                        // Off only when every display reports state 1
                        int i = 0;
                        for (Display display : displays) {
                            if (display != null && display.getState() == 1) {
                                i++;
                            }
                        }
                        // State 1 is Display.STATE_OFF, and a null entry counts as on, so two
                        // displays with only one off give false.
                        return i == displays.length;
                    }
                }
            } else {
                PowerManager powerManager = (PowerManager) context.getSystemService(decrypt_string.decrypt(new int[]{23019, 155, 132, 156, 142, 153}));
                if (powerManager != null) {
                    return !powerManager.isScreenOn();
                }
            }
        }
        return false;
    }
}
