package com.vivo.mobilead.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.manager.VivoAdHelper;

/**
 * Package checks of the app-download ads.
 */
public class AdPackageUtils {

    /** The bit at the given position (0 the lowest) of a flag value: 1 or 0. */
    public static int getBit(int value, int position) {
        return (value >> position) & 1;
    }

    /**
     * The promote tip's countdown ran out: reports it for the tip's source, then starts the ad's
     * installed app.
     */
    public static void notifyFinish(String sourceId, AdInfo adInfo, boolean reportFlag) {
        ReportUtil.send("promoteFinish", adInfo, "source", sourceId, "download", reportFlag);
        Context context = VivoAdHelper.from().getContext();
        AdItem app = adInfo == null ? null : adInfo.getTemplateInfo();
        Intent launch = context == null || app == null || app.getPackageName() == null
                ? null : context.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launch != null) {
            context.startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        if (context == null || packageName == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Opens an ad's URL (a web page or an app's deep link) in the app that handles it; a URL
     * that nothing handles is logged.
     */
    public static void openUrl(String url, AdInfo adInfo, boolean isDownloadAd) {
        Context context = VivoAdHelper.from().getContext();
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            VADLog.e(AdPackageUtils.class.getSimpleName(), "openUrl", e);
        }
    }
}
