package com.tencent.turingfd.sdk.ams.au;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.io.File;

/** Root and debug checks. */
public final class Taurus {

    private Taurus() {
    }

    /** Whether an su binary is on the system's usual paths. */
    public static boolean checkSystem() {
        for (String dir : new String[]{"/system/bin/", "/system/xbin/", "/sbin/"}) {
            if (new File(dir, "su").exists()) {
                return true;
            }
        }
        return false;
    }

    /** Whether the app is debuggable. */
    public static boolean checkContext(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
