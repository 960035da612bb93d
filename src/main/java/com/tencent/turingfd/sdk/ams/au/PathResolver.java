package com.tencent.turingfd.sdk.ams.au;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.io.File;
import java.io.IOException;

/** Paths of what the process has mapped, and the packages they belong to. */
public final class PathResolver {
    /** The process's memory map. */
    public static final String inputPath = "/proc/self/maps";

    private PathResolver() {
    }

    /** The path with its links resolved. */
    public static String resolve(String path) throws IOException {
        return new File(path).getCanonicalPath();
    }

    /** The package name of the APK at the path, or null when it is not one. */
    public static String resolve(Context context, String apkPath) {
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
        return info == null ? null : info.packageName;
    }
}
