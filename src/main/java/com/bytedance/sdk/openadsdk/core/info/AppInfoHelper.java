/*
 * Collects facts about the host app and the SDK for use elsewhere. SDK version, instance id and
 * device id come from the SDK manager, while app name, meta-data, install source and target SDK
 * are read through the PackageManager. Meta-data JSON, app name and channel are kept in static
 * fields after the first successful read, so later calls skip the lookup, and the channel is also
 * stored in the settings cache with a time limit. Failures are swallowed and become null, zero or
 * a fixed fallback string instead of exceptions.
 */
package com.bytedance.sdk.openadsdk.core.info;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.component.sdk.annotation.DungeonFlag;
import com.bytedance.sdk.component.utils.ChannelUtils;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.component.utils.NetUtils;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.AdSdkManager;
import com.bytedance.sdk.openadsdk.core.settings3.SettingsCache;
import com.common.decrypt_string;

import java.util.Locale;

import org.json.JSONObject;

public class AppInfoHelper {

    /**
     * Per-process caches that stay null until the first successful read, so a failed read is tried
     * again on the next call.
     */
    private static volatile String appName;
    private static volatile String metaDataJson;
    private static String channel;

    public static String getSdkVersion() {
        return AdSdkManager.getInstance().getSdkVersion();
    }

    public static String getInstanceId() {
        return AdSdkManager.getInstance().getInstanceId();
    }

    public static String getProcessName() {
        return NetUtils.getProcessName(AdSdkContext.getContext());
    }

    /** The package of the store that installed the app; null where none is known. */
    public static String getInstallSource(Context context) {
        // Any Throwable, such as an unknown package, turns into a null result.
        try {
            return context.getPackageManager().getInstallerPackageName(context.getPackageName());
        } catch (Throwable e) {
            return null;
        }
    }

    public static String getDeviceId() {
        return AdSdkManager.getInstance().getDeviceId();
    }

    public static String getMetaDataJson(Context context) {
        try {
            // Once the JSON is built it is returned as is; a failed build leaves the field null,
            // so a later call rebuilds it.
            if (metaDataJson != null) {
                return metaDataJson;
            }
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Fallback returned when no ApplicationInfo is found, and also stored for meta-data
            // entries whose value is null.
            String unknownValue = decrypt_string.decrypt(new int[]{62339});
            if (appInfo == null) {
                return unknownValue;
            }
            JSONObject resultObject = new JSONObject();
            Bundle bundle = appInfo.metaData;
            // Only entries whose lower-cased key contains the decoded token are copied. The match
            // ignores case, but the original key is stored and each value is turned into a string.
            if (bundle != null && bundle.keySet() != null) {
                for (String key : bundle.keySet()) {
                    if (key == null) {
                        continue;
                    }
                    String lowerKey = key.toLowerCase();
                    String keyToken = decrypt_string.decrypt(new int[]{16087, 180, 191, 182, 185, 185, 178, 187});
                    if (lowerKey.contains(keyToken)) {
                        Object value = bundle.get(key);
                        resultObject.putOpt(key, value != null ? value.toString() : unknownValue);
                    }
                }
            }
            // The cache is set only after the loop finishes; an exception before this point is
            // logged and leaves the field null.
            metaDataJson = resultObject.toString();
        } catch (Throwable e) {

            Object[] logArgs = new Object[1];
            logArgs[0] = e;
            LogUtils.logValues(decrypt_string.decrypt(new int[]{9400, 223, 221, 204, 249, 200, 200, 212, 209, 219, 217, 204, 209, 215, 214, 246, 217, 213, 221, 130}), logArgs);
        }

        return metaDataJson;
    }


    public static String getAppName(Context context) {
        if (appName != null) {
            return appName;
        }
        try {
            // Application context is used so the lookup does not depend on the caller's component.
            context = context.getApplicationContext();
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Any exception leaves appName null, so the next call tries again.
            appName = (String) pm.getApplicationLabel(info);
        } catch (Exception e) {
        }
        return appName;
    }

    public static int getTargetSdkVersion(Context context) {
        // Stays 0 when the package cannot be found.
        int targetSdkVersion = 0;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            targetSdkVersion = info.applicationInfo.targetSdkVersion;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return targetSdkVersion;

    }

    /**
     * 获取渠道号，结果会缓存
     */
    @DungeonFlag
    public static String getChannel() {

        String CHANNEL_KEY = decrypt_string.decrypt(new int[]{50013, 60, 45, 45, 2, 46, 53, 60, 108});
        String CHANNEL_NETWORK = decrypt_string.decrypt(new int[]{40942});

        try {
            if (!TextUtils.isEmpty(channel)) {
                return channel;
            }
            SettingsCache instance = SettingsCache.getInstance();
            // Entry lifetime is 30 * 24 * 3600 * 1000 ms, or 2,592,000,000 ms (30 days). The 1000L
            // makes the last multiply long, since the product exceeds Integer.MAX_VALUE while
            // 2,592,000 still fits in an int.
            channel = instance.getTimedString(CHANNEL_KEY, 30 * 24 * 3600 * 1000L);
            if (!TextUtils.isEmpty(channel)) {
                return channel;
            }

            // With nothing valid in memory or settings, the channel is read from the app package.
            channel = ChannelUtils.getChannel(AdSdkContext.getContext());
            // An invalid channel is cleared from memory and not saved, so the fallback is returned
            // and the next call tries again.
            if (!isValidChannel(channel)) {
                channel = null;
                return CHANNEL_NETWORK;
            }

            // Upper-cased in the default locale before it is kept in memory and saved in settings
            // with the timed entry.
            channel = channel.toUpperCase(Locale.getDefault());
            instance.putTimedString(CHANNEL_KEY, channel);
            return channel;
        } catch (Exception e) {
            return CHANNEL_NETWORK;
        }
    }


    private static boolean isValidChannel(String channel) {
        if (TextUtils.isEmpty(channel)) {
            return false;
        }
        // Splits on the decoded separator. The channel is valid only with at least 20 parts, at
        // least one of which differs from the decoded filler. For example, 19 parts gives false,
        // and 20 parts that all equal the filler also gives false.
        String[] split = channel.split(decrypt_string.decrypt(new int[]{22246, 220}));
        if (split == null || split.length < 20) {
            return false;
        }
        for (String s : split) {
            if (!decrypt_string.decrypt(new int[]{26303, 143, 143}).equals(s)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each key getter decodes its string again on every call; nothing is cached.
     */
    public static String getSettingsKey() {
        return decrypt_string.decrypt(new int[]{15015, 150, 148, 144, 150});
    }

    public static String getUserAgentKey() {
        return decrypt_string.decrypt(new int[]{27868, 179, 172, 185, 178, 131, 178, 185, 171, 175});
    }

    public static String getNetworkKey() {
        return decrypt_string.decrypt(new int[]{1977, 143, 151, 141, 151, 143, 151, 143});
    }
}
