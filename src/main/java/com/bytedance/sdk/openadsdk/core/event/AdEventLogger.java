package com.bytedance.sdk.openadsdk.core.event;

import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.stats.request.AdRequestBuilder;
import com.common.decrypt_string;

import org.json.JSONObject;

/**
 * Logs one event of an ad, built as DelegateLauncher builds its open event: the request that
 * brought the ad, the tag it runs under, the event's label, the ad's log extra, and the caller's
 * extra object.
 */
public final class AdEventLogger {
    private AdEventLogger() {
    }

    public static void logEvent(AdModel model, String tag, String label) {
        logEvent(model, tag, label, null);
    }

    /**
     * The extra object goes with the event as a JSON string, under the key DelegateLauncher uses;
     * a null extra adds nothing.
     */
    public static void logEvent(AdModel model, String tag, String label, JSONObject extra) {
        onEvent(model, tag, label, extra == null ? null : extra.toString());
    }

    /** The same event with the caller's extra already text, such as a deep link's scheme. */
    public static void onEvent(AdModel model, String tag, String label, final String extra) {
        new AdRequestBuilder()
                .requestKey(model.getChainedReq())
                .tag(tag)
                .label(label)
                .extra(model.getLogExtra())
                .send(params -> {
                    if (extra != null) {
                        params.put(decrypt_string.decrypt(new int[]{61845, 244, 241, 202, 240, 237, 225, 231, 244, 202, 241, 244, 225, 244}), extra);
                    }
                });
    }
}
