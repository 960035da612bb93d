package com.qq.ads.comm.plugin.util;

import android.content.Context;

/**
 * Two of SdkInitializer's daily tasks: cleanUp after the page cache is cleared, run as the last
 * task before the feature switches are refreshed.
 */
public class DailyMaintenance {
    public static void cleanUp() {
    }

    public static void run(Context context) {
    }
}
