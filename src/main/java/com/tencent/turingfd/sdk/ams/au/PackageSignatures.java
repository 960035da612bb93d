package com.tencent.turingfd.sdk.ams.au;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

public final class PackageSignatures {

    private PackageSignatures() {
    }

    /** The package's signatures; null when it is unknown. */
    public static Signature[] get(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
        } catch (Throwable e) {
            return null;
        }
    }
}
