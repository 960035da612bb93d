package com.vivo.mobilead.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.manager.VivoAdHelper;

/**
 * Package checks of the app-download ads.
 */
public class PackageUtils2 {

    /**
     * Opens an ad's click URL (a deep link into its app); when nothing takes it and the ad is an
     * app-download ad, starts the installed app instead.
     */
    public static void openUrl(String url, AdInfo adInfo, boolean isDownloadAd) {
        Context context = VivoAdHelper.from().getContext();
        if (context == null) {
            return;
        }
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (Exception e) {
            AdItem app = adInfo == null ? null : adInfo.getTemplateInfo();
            Intent launch = isDownloadAd && app != null && app.getPackageName() != null
                    ? context.getPackageManager().getLaunchIntentForPackage(app.getPackageName()) : null;
            if (launch != null) {
                context.startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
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
}
