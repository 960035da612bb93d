package com.bytedance.sdk.openadsdk.core.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.util.DelegateLauncher;

/**
 * Opens an ad's pages when a page asks: a web address in the device's browser (openUrl(Context,
 * String); none for no address), or the ad's landing page through the delegate activity
 * (openLandingPage(Context, AdModel)).
 */
public final class AdPageOpener {
    private AdPageOpener() {
    }

    public static void openUrl(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void openLandingPage(Context context, AdModel ad) {
        DelegateLauncher.openLandingPage(context, ad, null);
    }
}
