package com.tencent.turingfd.sdk.ams.au;

import android.os.Build;

/** The device's processors and Android release. */
public final class RuntimeInfo {

    private RuntimeInfo() {
    }

    public static String collect() {
        return Runtime.getRuntime().availableProcessors() + "," + Build.VERSION.SDK_INT;
    }
}
