package com.ss.android.downloadlib.jump;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.drawable.Drawable;
import android.net.TrafficStats;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.text.TextUtils;

import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.util.JsonMerger;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.addownload.store.StateHolder;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Helpers of the ad download layer.
 */
public class DownloadUtils {
    /** A long stored as a number or as text; 0 when absent or unreadable. */
    public static long optLong(JSONObject json, String key) {
        return JsonMerger.optLong(json, key);
    }

    /** Puts the value under the key; a failure leaves the object as it was. */
    public static void putSafely(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (Exception ignored) {
        }
    }

    /** The package of the APK that the ad's download wrote; null while there is no such file. */
    public static PackageInfo getPackageInfo(AdDownloadInfo info) {
        if (info == null) {
            return null;
        }
        Context context = DownloadGlobals.getContext();
        DownloadInfo downloadInfo = Downloader.getInstance(context).getDownloadInfo(info.getDownloadSource());
        if (downloadInfo == null) {
            return null;
        }
        return getArchiveInfo(context, downloadInfo.getTargetFilePath());
    }

    /**
     * Whether the app in the APK at the path is installed, at the APK's version or a newer one,
     * so the file is no longer needed.
     */
    public static boolean isFileReferenced(Context context, String path) {
        PackageInfo archive = getArchiveInfo(context, path);
        if (archive == null) {
            return false;
        }
        try {
            PackageInfo installed = context.getPackageManager().getPackageInfo(archive.packageName, 0);
            return installed.versionCode >= archive.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static PackageInfo getArchiveInfo(Context context, String path) {
        try {
            return context.getPackageManager().getPackageArchiveInfo(path, 0);
        } catch (Throwable e) {
            return null;
        }
    }

    private static long lastRxBytes = -1;
    private static long lastRxTime;

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static boolean isHighApiLevel() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    public static boolean isDebuggable() {
        Context context = DownloadGlobals.getContext();
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** The first of the values that is not null; null when all are. */
    @SafeVarargs
    public static <T> T firstNonNull(T... values) {
        if (values != null) {
            for (T value : values) {
                if (value != null) {
                    return value;
                }
            }
        }
        return null;
    }

    /** The first of the texts that is not empty; "" when all are. */
    public static String firstNonEmpty(String[] values) {
        if (values != null) {
            for (String value : values) {
                if (!TextUtils.isEmpty(value)) {
                    return value;
                }
            }
        }
        return "";
    }

    public static String truncate(String text, int maxLength) {
        if (text == null || maxLength < 0 || text.length() <= maxLength) {
            return text;
        }
        return text.substring(0, maxLength);
    }

    /** A copy of the object; an empty object for null. */
    public static JSONObject copyJson(JSONObject json) {
        if (json == null) {
            return new JSONObject();
        }
        try {
            return new JSONObject(json.toString());
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    public static JSONObject ensureJsonObject(JSONObject json) {
        return json == null ? new JSONObject() : json;
    }

    /** The first object with every key of the second put in (the second wins). */
    public static JSONObject mergeJson(JSONObject first, JSONObject second) {
        return JsonMerger.merge(new JSONObject[]{first, second});
    }

    public static String formatSize(long bytes) {
        return String.format(Locale.US, "%.1fMB", bytes / 1048576.0);
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static boolean fileExists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /** A file that exists and is not empty. */
    public static boolean isFileValid(String path) {
        return fileExists(path) && new File(path).length() > 0;
    }

    public static Uri getFileUri(Context context, String path) {
        return TextUtils.isEmpty(path) ? null : Uri.fromFile(new File(path));
    }

    /** Usable bytes on the disk of the folder; the fallback when it can't be read. */
    public static long getFreeSpace(File dir, long fallback) {
        try {
            return dir.getUsableSpace();
        } catch (Throwable e) {
            return fallback;
        }
    }

    public static long getFreeSpace(File dir) {
        return getFreeSpace(dir, 0L);
    }

    /** Usable bytes on the data partition. */
    public static long getAvailableSpace(long fallback) {
        return getFreeSpace(Environment.getDataDirectory(), fallback);
    }

    public static long getTotalSpace(File dir) {
        try {
            return dir.getTotalSpace();
        } catch (Throwable e) {
            return 0L;
        }
    }

    /** The current time in milliseconds; the fallback when no clock can be read. */
    public static long getTimeOrDefault(long fallback) {
        try {
            return System.currentTimeMillis();
        } catch (Throwable e) {
            return fallback;
        }
    }

    /** Bytes received per second since the previous call; the fallback on the first call. */
    public static synchronized long getCurrentSpeed(long fallback) {
        long rx = TrafficStats.getTotalRxBytes();
        long now = System.currentTimeMillis();
        long speed = fallback;
        if (lastRxBytes >= 0 && rx >= lastRxBytes && now > lastRxTime) {
            speed = (rx - lastRxBytes) * 1000 / (now - lastRxTime);
        }
        lastRxBytes = rx;
        lastRxTime = now;
        return speed;
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0) != null;
        } catch (Throwable e) {
            return false;
        }
    }

    public static boolean isPackageInstalled(String packageName) {
        return isPackageInstalled(DownloadGlobals.getContext(), packageName);
    }

    public static boolean isAppInstalled(DownloadModel model) {
        return model != null && isPackageInstalled(model.getPackageName());
    }

    /** The ad's app was seen installed, or its package is installed now. */
    public static boolean isAppInstalled(AdDownloadInfo info) {
        return info != null && (info.isInstalled() || isPackageInstalled(info.getPackageName()));
    }

    /** The installed version code of the package; -1 when it is not installed. */
    public static int getInstalledVersionCode(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (Throwable e) {
            return -1;
        }
    }

    public static int getAppVersionCode(Context context, String packageName) {
        return getInstalledVersionCode(context, packageName);
    }

    public static String getAppVersionName(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Whether the package is installed: STATE_READY when at the given version or newer,
     * STATE_DONE when older; mode 1 and 2 tell the same.
     */
    public static StateHolder checkInstalledState(String packageName, int versionCode, String versionName) {
        StateHolder state = new StateHolder();
        int installed = getInstalledVersionCode(DownloadGlobals.getContext(), packageName);
        if (installed < 0) {
            return state;
        }
        return installed >= versionCode ? state.setState(StateHolder.STATE_READY).setMode(1)
                : state.setState(StateHolder.STATE_DONE).setMode(2);
    }

    /** A download that succeeded but whose app is not installed. */
    public static boolean checkInstallFailure(AdDownloadInfo info) {
        return info != null && info.downloadSuccess.get() && !isPackageInstalled(info.getPackageName());
    }

    public static boolean isAdActive(AdDownloadInfo info) {
        return info != null && info.isAd();
    }

    public static boolean isAdModel(DownloadModel model) {
        return model != null && model.isAd();
    }

    public static boolean isFinished(AdDownloadInfo info) {
        return info != null && info.isFinished();
    }

    public static boolean isDownloadOnWifi(AdDownloadInfo info) {
        return info != null && info.isDownloadOnWifi();
    }

    public static boolean isApkMatchingPackage(Context context, String path, String packageName) {
        PackageInfo archive = getArchiveInfo(context, path);
        return archive != null && TextUtils.equals(archive.packageName, packageName);
    }

    public static Signature[] getApkSignatures(Context context, String path) {
        try {
            PackageInfo info = context.getPackageManager().getPackageArchiveInfo(path, PackageManager.GET_SIGNATURES);
            return info == null ? null : info.signatures;
        } catch (Throwable e) {
            return null;
        }
    }

    public static Signature[] getInstalledSignatures(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
        } catch (Throwable e) {
            return null;
        }
    }

    /** Both sets hold the same signatures; two missing sets match. */
    public static boolean signaturesMatch(Signature[] first, Signature[] second) {
        if (first == null || second == null) {
            return first == second;
        }
        List<Signature> a = Arrays.asList(first);
        List<Signature> b = Arrays.asList(second);
        return a.containsAll(b) && b.containsAll(a);
    }

    public static Drawable getAppIcon(Context context, String packageName) {
        try {
            return context.getPackageManager().getApplicationIcon(packageName);
        } catch (Throwable e) {
            return null;
        }
    }

    public static boolean isIntentResolvable(Context context, Intent intent) {
        return context != null && !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }

    public static Intent buildOpenIntent(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /** Brings the app's own task back to the front, where the system allows it. */
    public static void tryMoveToForeground() {
        Context context = DownloadGlobals.getContext();
        try {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.AppTask> tasks = manager.getAppTasks();
            if (tasks != null && !tasks.isEmpty()) {
                tasks.get(0).moveToFront();
            }
        } catch (Throwable ignored) {
        }
    }
}
