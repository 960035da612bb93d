package com.ss.android.downloadlib.jump;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ss.android.downloadad.api.model.AdInfo;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.addownload.store.DownloadResult;

/**
 * Opens what an ad points at: its deep link, its installed app, or the app's market page. Each
 * call says how it went as a DownloadResult (see there for the types).
 */
public class AppLinkResolver {
    private static final int ERROR_NO_TARGET = 1;
    private static final int ERROR_NOT_OPENED = 2;

    /** The ad's deep link: type 1, or 2 when there is none or nothing handles it. */
    public static DownloadResult resolveByUrl(String openUrl, AdInfo info) {
        if (TextUtils.isEmpty(openUrl)) {
            return new DownloadResult(2, ERROR_NO_TARGET, null, null);
        }
        return start(DownloadGlobals.getContext(), viewIntent(Uri.parse(openUrl)))
                ? new DownloadResult(1) : new DownloadResult(2, ERROR_NOT_OPENED, null, openUrl);
    }

    /** The installed app of the package: type 3, or 4 when it is not there. */
    public static DownloadResult resolveByPackage(Context context, String packageName, AdInfo info) {
        return start(context, launchIntent(context, packageName))
                ? new DownloadResult(3) : new DownloadResult(4, ERROR_NOT_OPENED, null, packageName);
    }

    /** The deep link when the ad has one, else the installed app. */
    public static DownloadResult resolveForAd(AdInfo info, String openUrl, String packageName) {
        if (!TextUtils.isEmpty(openUrl)) {
            return resolveByUrl(openUrl, info);
        }
        return resolveByPackage(DownloadGlobals.getContext(), packageName, info);
    }

    /** The installed app: type 5, or 6 when it can't be launched. */
    public static DownloadResult resolveInstalled(Context context, AdInfo info, String packageName) {
        return resolve(context, packageName);
    }

    public static DownloadResult resolve(Context context, String packageName) {
        return start(context, launchIntent(context, packageName))
                ? new DownloadResult(5) : new DownloadResult(6, ERROR_NOT_OPENED, null, packageName);
    }

    public static DownloadResult resolveUri(Context context, Uri uri) {
        return start(context, viewIntent(uri))
                ? new DownloadResult(5) : new DownloadResult(6, ERROR_NOT_OPENED, null, String.valueOf(uri));
    }

    /** The package's market page: type 5, or 6 when no market app takes it. */
    public static DownloadResult openMarketByPackage(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return new DownloadResult(6, ERROR_NO_TARGET, null, null);
        }
        return resolveUri(context, Uri.parse("market://details?id=" + packageName));
    }

    public static DownloadResult openMarket(Context context, AdInfo info, String packageName) {
        return openMarketByPackage(context, packageName);
    }

    public static boolean openQuickApp(Context context, String url) {
        return !TextUtils.isEmpty(url) && start(context, viewIntent(Uri.parse(url)));
    }

    static Intent viewIntent(Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    private static Intent launchIntent(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return null;
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /** Starts the intent when something handles it; false otherwise. */
    static boolean start(Context context, Intent intent) {
        if (context == null || intent == null || !DownloadUtils.isIntentResolvable(context, intent)) {
            return false;
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
