package com.vivo.unionsdk.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.view.WindowManager;

import java.util.List;

/** Device, package and value helpers used across the SDK. */
public class Helpers {

    /** The maker name of the phones on which the service app is present. */
    private static final String VIVO_MANUFACTURER = "vivo";

    public static boolean isVivoMobile() {
        return VIVO_MANUFACTURER.equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** True when the host is a game of another maker, that is, not a phone whose maker ships the service app. */
    public static boolean isThirdApp() {
        return !isVivoMobile();
    }

    /** True when this code runs from a plugin APK loaded by ClientLoader rather than from the game's own dex. */
    public static boolean isDynamicEnv() {
        return Helpers.class.getClassLoader() instanceof dalvik.system.DexClassLoader;
    }

    /** The package's versionCode, or -1 when the package is not installed. */
    public static int getAppVersionCode(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            return info.versionCode;
        } catch (Exception e) {
            return -1;
        }
    }

    public static String getAppVersionName(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            return info.versionName;
        } catch (Exception e) {
            return null;
        }
    }

    /** The host's "versionName_versionCode" as the servers want it. */
    public static String formatPackageVersion(Context context) {
        String name = context.getPackageName();
        return getAppVersionName(context, name) + "_" + getAppVersionCode(context, name);
    }

    public static String getProductName() {
        return Build.MODEL;
    }

    public static String getCurrentProcessNameNew(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return android.app.Application.getProcessName();
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = am == null ? null : am.getRunningAppProcesses();
        if (list != null) {
            for (ActivityManager.RunningAppProcessInfo info : list) {
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        }
        return null;
    }

    public static boolean isFullScreen(Activity activity) {
        return activity != null
                && (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    public static void killCurrentProcess() {
        Process.killProcess(Process.myPid());
        System.exit(0);
    }

    public static void openByBrowser(Context context, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            LOG.e("Helpers", "no browser", e);
        }
    }

    public static int stringToInt(String value, int defaultValue) {
        try {
            return value == null ? defaultValue : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static long stringToLong(String value, long defaultValue) {
        try {
            return value == null ? defaultValue : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static boolean stringToBoolean(String value, boolean defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        String v = value.trim();
        if (v.equalsIgnoreCase("true") || v.equals("1")) {
            return true;
        }
        if (v.equalsIgnoreCase("false") || v.equals("0")) {
            return false;
        }
        return defaultValue;
    }

    /** A comma-separated list of numbers (JSON brackets allowed); entries that are not numbers are skipped. */
    public static long[] stringToLongArray(String value, long[] defaultValue) {
        if (value == null || value.isEmpty()) {
            return defaultValue;
        }
        value = value.replace("[", "").replace("]", "");
        String[] parts = value.split(",");
        long[] out = new long[parts.length];
        int n = 0;
        for (String part : parts) {
            try {
                out[n] = Long.parseLong(part.trim());
                n++;
            } catch (NumberFormatException ignored) {
            }
        }
        return java.util.Arrays.copyOf(out, n);
    }

    /** SHA-256 (lowercase hex) of the certificate that signed the APK at the path; null when unsigned or unreadable. */
    public static String getSignatureSha256(String apkPath) {
        try (java.util.jar.JarFile jar = new java.util.jar.JarFile(apkPath, true)) {
            java.util.Enumeration<java.util.jar.JarEntry> entries = jar.entries();
            byte[] buf = new byte[8192];
            String result = null;
            while (entries.hasMoreElements()) {
                java.util.jar.JarEntry entry = entries.nextElement();
                if (entry.isDirectory() || entry.getName().startsWith("META-INF/")) {
                    continue;
                }
                try (java.io.InputStream in = jar.getInputStream(entry)) {
                    while (in.read(buf) > 0) {
                        // reading the whole entry is what lets the jar verify it
                    }
                }
                java.security.cert.Certificate[] certs = entry.getCertificates();
                if (certs == null || certs.length == 0) {
                    return null;
                }
                byte[] digest = java.security.MessageDigest.getInstance("SHA-256").digest(certs[0].getEncoded());
                StringBuilder sb = new StringBuilder();
                for (byte b : digest) {
                    sb.append(String.format("%02x", b & 0xff));
                }
                String hex = sb.toString();
                if (result != null && !result.equals(hex)) {
                    return null;
                }
                result = hex;
            }
            return result;
        } catch (Exception e) {
            LOG.e("Helpers", "signature read failed", e);
        }
        return null;
    }
}
