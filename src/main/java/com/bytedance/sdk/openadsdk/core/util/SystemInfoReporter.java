package com.bytedance.sdk.openadsdk.core.util;

import android.content.Context;

import com.bytedance.sdk.component.panglearmor.apkinfo.ApkInfoCollector;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;

import org.json.JSONObject;

import java.io.File;

/**
 * The description of the app's own package (ApkInfoCollector: entries, sizes, signing
 * certificates), made when the settings start and kept for the device report.
 */
public final class SystemInfoReporter {
    private static volatile String cachedConfig;

    private SystemInfoReporter() {
    }

    /** Describes the installed package again and keeps the result; null without a context. */
    public static JSONObject getArmorInfo() {
        Context context = AdSdkContext.getContext();
        if (context == null) {
            return null;
        }
        JSONObject info = ApkInfoCollector.describeApk(new File(context.getApplicationInfo().sourceDir));
        cachedConfig = info.toString();
        return info;
    }

    /** The last description as JSON text, or null before getArmorInfo has run. */
    public static String getCachedConfig() {
        return cachedConfig;
    }
}
