package com.qq.ads.comm.plugin.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

/** Whether the app may see all installed packages (from API 30 it needs its own permission). */
public class PackageQueryUtil {

    public static boolean canQueryPackages(Context context) {
        return context.checkSelfPermission(Manifest.permission.QUERY_ALL_PACKAGES)
                == PackageManager.PERMISSION_GRANTED;
    }
}
