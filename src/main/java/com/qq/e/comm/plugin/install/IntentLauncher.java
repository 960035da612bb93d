/*
 * Starts the plugin's ad activity with a target string and optional ad details packed into intent
 * extras, or opens a string as a URI through an implicit intent. The launch methods differ only in
 * the integer type extra they pass (0, 1 or 2) and in whether ad info is attached. They all go
 * through launchActivityInternal, which takes the app context from PluginManager.
 * launchActivityTracked also reports an elapsed-time event before launching, and a different event
 * if the launch throws. Each method returns true only after startActivity has returned without an
 * exception.
 */
package com.qq.e.comm.plugin.install;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.env.registry.RequestFuture;
import com.qq.e.comm.plugin.core.registry.ComponentRegistry;
import com.qq.e.comm.plugin.monitor.TimerRegistry;
import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.e.comm.plugin.report.event.ReportHelper;
import com.qq.ads.comm.plugin.util.CustomActivityNames;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.ads.comm.plugin.util.StringUtil;

public class IntentLauncher {
    /**
     * Passes type 1 with ad info attached. A null adInfo skips every ad-specific extra.
     */
    public static boolean launchAd(AdInfo2 adInfo, String str) {
        return launchActivityInternal(str, adInfo, 1);
    }

    public static boolean launchActivity(String str) {
        return launchActivityInternal(str, null,
                0);
    }

    /**
     * adInfo must be non-null because it is dereferenced before the try block, so a null throws
     * instead of returning false. Event 4003033 is reported before the launch. Event 4003035 is
     * reported only if launchActivityInternal throws, since a failed startActivity is already
     * turned into false inside it. The matched flag records whether str matches the ad's click
     * URL.
     */
    public static boolean launchActivityTracked(String str, AdInfo2 adInfo) {
        ReportParams params = ReportParams.from(adInfo);
        long startTime = adInfo.getStartTime();
        boolean matched = StringUtil.matches(str, adInfo.getClickUrl());
        try {
            ReportHelper.reportElapsed(4003033, matched, 1, params, startTime);
            return launchActivityInternal(str, adInfo, 2);
        } catch (Exception e) {
            ReportHelper.reportElapsed(4003035, matched, 1, params, startTime);
            return false;
        }
    }

    private static boolean launchActivityInternal(String str, AdInfo2 adInfo, int type) {
        // An empty or null target string returns false without building an intent or resetting the
        // timer.
        if (!TextUtils.isEmpty(str)) {
            Context appContext = PluginManager.getInstance().getAppContext();
            Intent intent = new Intent();
            intent.setClassName(appContext, CustomActivityNames.getAdActivityName());
            intent.putExtra(decrypt_string.decrypt(new int[]{1764, 131, 128, 144, 187, 133, 135, 144, 141, 146, 141,
                            144, 157, 187, 128, 129, 136, 129, 131, 133, 144, 129, 187, 138, 133, 137, 129}),
                    decrypt_string.decrypt(new int[]{9239, 126, 121, 121, 114, 101, 85, 101, 120, 96, 100, 114, 101}));
            intent.putExtra(decrypt_string.decrypt(new int[]{10181, 176, 183, 169}), str);
            String loaderId = PluginManager.getInstance().getLoader().getId();
            intent.putExtra(decrypt_string.decrypt(new int[]{21625, 24, 9, 9, 16, 29}), loaderId);
            intent.putExtra(decrypt_string.decrypt(new int[]{49632, 151, 133, 130, 191, 144, 129, 135, 133, 191, 148,
                    153, 144, 133}), type);
            if (adInfo != null) {
                String placementId = adInfo.getPlacementId();
                intent.putExtra(decrypt_string.decrypt(new int[]{1200, 223, 210, 218, 213, 211, 196, 249, 212}),
                        placementId);
                // The ad info is set on the placement's RequestFuture before startActivity, so it
                // is already stored when the activity is launched.
                ComponentRegistry.get(adInfo.getPlacementId(), RequestFuture.class).setAdInfo(adInfo);
                long startTime = adInfo.getStartTime();
                intent.putExtra(decrypt_string.decrypt(new int[]{18219, 71, 74, 69, 79, 66, 69, 76, 123, 74, 76, 78,
                        120, 95, 74, 89, 95, 127, 66, 70, 78}), startTime);
                String appPackage = adInfo.getPackageName();
                intent.putExtra(decrypt_string.decrypt(new int[]{17965, 93, 66, 94, 100, 73}), appPackage);
                int source = adInfo.getAdSource();
                intent.putExtra(decrypt_string.decrypt(new int[]{49845, 212, 209, 225, 204, 197, 208}), source);
            }
            // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which Android requires when an activity
            // is started from an application context rather than from an Activity.
            intent.addFlags(268435456);
            // The timer is reset before the start attempt, so it is reset even when startActivity
            // then fails.
            TimerRegistry.getInstance().getTimer(3).reset();
            try {
                appContext.startActivity(intent);
            } catch (Exception e) {
                return false;
            }
            Object[] args = new Object[0];
            Logger2.logArgs(decrypt_string.decrypt(new int[]{11734, 148, 164, 185, 161, 165, 179, 246, 161, 191, 162,
                    190, 246, 165, 178, 189, 246, 180, 164, 185, 161, 165, 179, 164}), args);
            return true;
        }
        return false;
    }

    public static boolean openUrlInBrowser(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        Intent intent = new Intent();
        intent.setAction(decrypt_string.decrypt(new int[]{32663, 246, 249, 243, 229, 248, 254, 243, 185, 254, 249, 227,
                242, 249, 227, 185, 246, 244, 227, 254, 248, 249, 185, 193, 222, 210, 192}));
        intent.setData(Uri.parse(str));
        intent.addFlags(268435456);
        Context appContext = PluginManager.getInstance().getAppContext();
        // Checking resolveActivity first turns a URI that no installed app can handle into a false
        // return. After this check startActivity is not wrapped, so any exception it throws
        // reaches the caller.
        if (intent.resolveActivity(appContext.getPackageManager()) == null) {
            Logger2.log(decrypt_string.decrypt(new int[]{13089, 78, 81, 68, 79, 118, 72, 85, 73, 114, 88, 82, 85, 68,
                    76, 99, 83, 78, 86, 82, 68, 83, 1, 71, 64, 72, 77, 13, 1, 66, 64, 79, 6, 85, 1, 83, 68, 82, 78, 77,
                    87, 68, 1, 72, 79, 85, 68, 79, 85, 27, 1}) + intent);
            return false;
        }
        appContext.startActivity(intent);
        Object[] args = new Object[0];
        Logger2.logArgs(decrypt_string.decrypt(new int[]{31295, 125, 77, 80, 72, 76, 90, 31, 72, 86, 75, 87, 31, 76,
                70, 76, 75, 90, 82, 31, 93, 77, 80, 72, 76, 90, 77}), args);
        return true;
    }

    /**
     * Uses the same type 0 as launchActivity, but attaches the ad extras when adInfo is non-null.
     */
    public static boolean launchActivityQuiet(String str, AdInfo2 adInfo) {
        return launchActivityInternal(str, adInfo, 0);
    }
}
