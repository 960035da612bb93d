package com.tencent.gatherer.a.a.a;

import android.content.Context;

import com.tencent.gatherer.apkinfo.AppVersionHelper;

/** The gatherer's entry: the app version under the given settings. */
public final class Gatherer {

    private Gatherer() {
    }

    public static String getApkVersion(Context context, GathererConfig config) {
        return AppVersionHelper.getApkVersion(context, config);
    }
}
