package com.ss.android.downloadlib.jump;

import android.content.Context;
import android.text.TextUtils;

import com.ss.android.downloadlib.addownload.DownloadGlobals;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * File checks of the ad download layer: the MD5 of a file, and where an installed app's APK is.
 */
public class ApkMd5Utils {
    /** The lowercase hex MD5 of the file; null when it can't be read. */
    public static String getFileMd5(String path) {
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(path)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                digest.update(buffer, 0, read);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 0 when the file's MD5 is the given one, 1 when it differs, 2 when no MD5 is given and 3
     * when the file can't be read.
     */
    public static int checkFileMd5(String md5, String path) {
        if (TextUtils.isEmpty(md5)) {
            return 2;
        }
        String fileMd5 = getFileMd5(path);
        if (fileMd5 == null) {
            return 3;
        }
        return md5.equalsIgnoreCase(fileMd5) ? 0 : 1;
    }

    /** The APK of the installed package; null when it is not installed. */
    public static String getApkPath(String packageName) {
        Context context = DownloadGlobals.getContext();
        try {
            return context.getPackageManager().getApplicationInfo(packageName, 0).sourceDir;
        } catch (Throwable e) {
            return null;
        }
    }

    /** A result of checkFileMd5 that lets the install go on: the MD5 matched, or none was given. */
    public static boolean isValidMd5Status(int status) {
        return status == 0 || status == 2;
    }
}
