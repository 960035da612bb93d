package com.bytedance.sdk.openadsdk.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.activity.base.TTWebPageActivity;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;

import java.util.Map;

/**
 * Opens an ad's target inside the app: a web address on the SDK's landing page, any other link
 * (a deep link into an app) through the platform. Returns whether an activity was started.
 */
public final class ActionDispatcher {
    private ActionDispatcher() {
    }

    public static boolean dispatch(Context context, String url, AdModel adModel, int mode, String logTag,
                                   Map<String, Object> extras) {
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        Intent intent;
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            intent = new Intent(context, TTWebPageActivity.class);
            intent.putExtra(TTWebPageActivity.EXTRA_URL, url);
        } else {
            intent = new Intent(Intent.ACTION_VIEW, uri);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
