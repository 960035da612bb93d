package com.bytedance.crash.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

import org.json.JSONObject;

/**
 * Free and total bytes of the app's internal storage and of external storage, for a report.
 */
public final class StorageUtils {
    public static JSONObject collectStorageInfo(Context context) {
        JSONObject info = new JSONObject();
        try {
            File inner = context.getFilesDir();
            info.put("inner_free", inner.getFreeSpace());
            info.put("inner_total", inner.getTotalSpace());
            File outer = Environment.getExternalStorageDirectory();
            if (outer != null) {
                info.put("sdcard_free", outer.getFreeSpace());
                info.put("sdcard_total", outer.getTotalSpace());
            }
        } catch (Exception ignored) {
        }
        return info;
    }
}
