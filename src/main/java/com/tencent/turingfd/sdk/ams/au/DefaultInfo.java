package com.tencent.turingfd.sdk.ams.au;

import android.content.Context;
import android.provider.Settings;

/** The default input method, and how long the last read of it took in ms. */
public final class DefaultInfo {
    public static volatile long elapsed;

    private DefaultInfo() {
    }

    public static String collect(Context context) {
        long start = System.currentTimeMillis();
        String value = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
        elapsed = System.currentTimeMillis() - start;
        return value;
    }
}
