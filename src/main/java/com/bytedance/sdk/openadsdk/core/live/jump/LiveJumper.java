/*
 * Schedules a view intent for an ad's formatted title on the main thread after 50 ms, then logs
 * events about whether it started. The url field is set through the chainable setUrl and used only
 * as the label argument of each logged event and of the deep-link result.
 */
package com.bytedance.sdk.openadsdk.core.live.jump;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.bytedance.sdk.component.utils.ActivityLauncher;
import com.bytedance.sdk.openadsdk.core.MainThreadHandler;
import com.bytedance.sdk.openadsdk.core.event.AdEventLogger;
import com.bytedance.sdk.openadsdk.core.event.EventManager;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.common.decrypt_string;

/**
 * Opens the ad's live link after a short delay and reports whether it could be launched.
 */
public class LiveJumper {

    /**
     * Default label, replaced by setUrl.
     */
    private String url = decrypt_string.decrypt(new int[]{50483});

    public LiveJumper setUrl(String url) {
        this.url = url;
        return this;
    }

    public void openWithFallback(Context context, AdModel adModel) {
        // The work runs later on the main-thread handler, so openWithFallback returns before the
        // launch is attempted.
        MainThreadHandler.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                String action = decrypt_string.decrypt(new int[]{45806, 143, 128, 138, 156, 129, 135, 138, 192, 135, 128, 154, 139, 128, 154, 192, 143, 141, 154, 135, 129, 128, 192, 184, 167, 171, 185});
                try {
                    Intent intent = new Intent(action);
                    intent.setData(Uri.parse(adModel.getAdInfo().getFormattedTitle()));
                    // NEW_TASK lets the launch be started from a context that is not an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // One of two tags is logged depending on whether ActivityLauncher reports a
                    // start. A third event and a deep-link result of false follow in both cases.
                    if (ActivityLauncher.startActivity(context, intent, null)) {
                        String tag = decrypt_string.decrypt(new int[]{10893, 233, 232, 232, 253, 225, 228, 227, 230, 210, 254, 248, 238, 238, 232, 254, 254, 210, 255, 232, 236, 225, 249, 228, 224, 232});
                        AdEventLogger.logEvent(adModel, url, tag);
                    } else {
                        String tag = decrypt_string.decrypt(new int[]{47912, 76, 77, 77, 88, 68, 65, 70, 67, 119, 78, 73, 65, 68, 119, 90, 77, 73, 68, 92, 65, 69, 77});
                        AdEventLogger.logEvent(adModel, url, tag);
                    }
                    String tag = decrypt_string.decrypt(new int[]{63427, 172, 179, 166, 173, 156, 182, 177, 175, 156, 162, 179, 179});
                    AdEventLogger.logEvent(adModel, url, tag, null);

                    EventManager.getInstance().onDeepLinkResult(adModel, url, false);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }, 50);
    }
}
