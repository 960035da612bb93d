package com.qq.ads.comm.plugin.util;

import android.content.Context;

/**
 * Two of SdkInitializer's daily tasks. Nothing in the tree tells what they clean or run, so both
 * do nothing.
 */
public class DailyMaintenance {
    public static void cleanUp() {
    }

    public static void run(Context context) {
    }
}
