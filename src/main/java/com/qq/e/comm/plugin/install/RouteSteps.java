package com.qq.e.comm.plugin.install;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.env.PluginManager;

/** What the route steps share: an address test and opening the ad's installed app. */
final class RouteSteps {
    private RouteSteps() {
    }

    static boolean hasText(String value) {
        return !TextUtils.isEmpty(value);
    }

    private static Intent launchIntent(AdInfo2 ad) {
        Context context = PluginManager.getInstance().getAppContext();
        String pkg = ad.getPackageName();
        return context == null || TextUtils.isEmpty(pkg) ? null
                : context.getPackageManager().getLaunchIntentForPackage(pkg);
    }

    static boolean canOpenApp(AdInfo2 ad) {
        return launchIntent(ad) != null;
    }

    static boolean openApp(AdInfo2 ad) {
        Intent intent = launchIntent(ad);
        if (intent == null) {
            return false;
        }
        try {
            PluginManager.getInstance().getAppContext().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
