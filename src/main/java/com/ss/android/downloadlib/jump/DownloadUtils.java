package com.ss.android.downloadlib.jump;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.ss.android.download.api.util.JsonMerger;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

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
}
