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

    static final String TAG_SESSION = "session";
    static final String LABEL_LAST_SESSION = "last_session";
    static final String KEY_DURATION = "duration";
    static final String KEY_ACTIVITY = "activity";
    static final String KEY_ACTIVITY_CODE = "activity_code";

    /**
     * The app's last session, with no ad: the time since the app last stopped and the activity
     * it stopped on, by name and code. No file names these keys, so they are plain names.
     */
    public static void logLastSession(final long durationMs, final String activityName, final String activityCode) {
        new AdRequestBuilder()
                .tag(TAG_SESSION)
                .label(LABEL_LAST_SESSION)
                .send(params -> {
                    params.put(KEY_DURATION, durationMs);
                    params.put(KEY_ACTIVITY, activityName);
                    params.put(KEY_ACTIVITY_CODE, activityCode);
                });
    }

    static final String LABEL_RESOURCE_STATUS = "resource_status";
    static final String KEY_STATUS = "status";

    /**
     * How an ad's resource config request ended (1 success, 2 success with the other code, 3
     * refused, 4 failed), under the caller's source as the tag.
     */
    public static void logStatus(AdModel model, String source, final int status) {
        new AdRequestBuilder()
                .requestKey(model == null ? null : model.getChainedReq())
                .tag(source)
                .label(LABEL_RESOURCE_STATUS)
                .extra(model == null ? null : model.getLogExtra())
                .send(params -> params.put(KEY_STATUS, status));
    }

    static final String LABEL_LOAD = "load_ad";
    static final String KEY_AD_TYPE = "ad_type";
    static final String KEY_LOAD_DURATION = "load_duration";

    /**
     * A feed, express or draw load's event, for the first ad of the answer: the load's ad type and
     * the time it took since its start (ms), under the ad's own request and log extra.
     */
    public static void logLoadEvent(AdModel model, final int adType, long startTime) {
        final long duration = System.currentTimeMillis() - startTime;
        new AdRequestBuilder()
                .requestKey(model == null ? null : model.getChainedReq())
                .tag(LABEL_LOAD)
                .label(LABEL_LOAD)
                .extra(model == null ? null : model.getLogExtra())
                .send(params -> {
                    params.put(KEY_AD_TYPE, adType);
                    params.put(KEY_LOAD_DURATION, duration);
                });
    }
}
