package com.valtevio.oaid;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

/**
 * Device facts of the OAID lookup, and the OAID kept in shared storage (through ExtStorageUtils)
 * so that it outlives a reinstall.
 */
public class DeviceUtils {

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static boolean isOPPORom() {
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        return manufacturer.contains("oppo") || manufacturer.contains("realme") || manufacturer.contains("oneplus");
    }

    /**
     * The text of the shared file dir/name, "" when there is none or the store can't be read.
     */
    public static String getDataFromFiles(Context context, String dir, String name) {
        try {
            Uri uri = ExtStorageUtils.queryUriInDownload(context, dir + name);
            String data = uri == null ? null : ExtStorageUtils.readByUri(context, uri);
            return data == null ? "" : data.trim();
        } catch (RuntimeException e) {
            Log.e("OaidSDK", "read " + name + ": " + e);
            return "";
        }
    }

    /**
     * Writes the shared file dir/name; a store that can't be written is only logged.
     */
    public static void saveFiles(String data, String dir, String name, Context context) {
        try {
            Uri uri = ExtStorageUtils.queryUriInDownload(context, dir + name);
            if (uri == null) {
                uri = ExtStorageUtils.createDeviceInDownload(context, dir + name);
            }
            if (uri != null) {
                ExtStorageUtils.writeByUri(context, uri, data);
            }
        } catch (RuntimeException e) {
            Log.e("OaidSDK", "write " + name + ": " + e);
        }
    }

    /**
     * True when the text holds characters that no OAID has: control characters or the
     * replacement character of undecodable bytes.
     */
    public static boolean isMessyCode(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (Character.isISOControl(c) || c == '\uFFFD') {
                return true;
            }
        }
        return false;
    }
}
