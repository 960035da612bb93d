package com.bytedance.sdk.openadsdk.core.util;

import android.content.Context;
import android.view.MotionEvent;

import com.bytedance.sdk.component.panglearmor.apkinfo.ApkInfoCollector;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * The description of the app's own package (ApkInfoCollector: entries, sizes, signing
 * certificates) with the app's usage totals from StatsTracker, made when the settings start and
 * kept for the device report.
 */
public final class SystemInfoReporter {
    static final String KEY_TOTAL_TIME = "total_time";
    static final String KEY_REPORT_COUNT = "report_count";
    static final String KEY_TOUCH_COUNT = "touch_count";
    private static volatile int touchCount;
    private static volatile String cachedConfig;
    private static volatile int totalTime;
    private static volatile int reportCount;

    private SystemInfoReporter() {
    }

    /** Describes the installed package again and keeps the result; null without a context. */
    public static JSONObject getArmorInfo() {
        Context context = AdSdkContext.getContext();
        if (context == null) {
            return null;
        }
        JSONObject info = ApkInfoCollector.describeApk(new File(context.getApplicationInfo().sourceDir));
        try {
            info.put(KEY_TOTAL_TIME, totalTime);
            info.put(KEY_REPORT_COUNT, reportCount);
            info.put(KEY_TOUCH_COUNT, touchCount);
        } catch (JSONException ignored) {
        }
        cachedConfig = info.toString();
        return info;
    }

    /** The last description as JSON text, or null before getArmorInfo has run. */
    public static String getCachedConfig() {
        return cachedConfig;
    }

    /** A touch on an ad's page (the template views hand on their down events); the next description carries how many there were. */
    public static void feedTouchEvent(MotionEvent event) {
        if (event != null) {
            touchCount++;
        }
    }

    /** The app's summed page time and the stats report count that StatsTracker last gave; the next description carries them. */
    public static void reportTiming(int total, int count) {
        totalTime = total;
        reportCount = count;
    }
}
