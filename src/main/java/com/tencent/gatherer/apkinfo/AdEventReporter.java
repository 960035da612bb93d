package com.tencent.gatherer.apkinfo;

import android.os.Build;

final class AdEventReporter {

    private AdEventReporter() {
    }

    static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }
}
