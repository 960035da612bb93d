package com.bytedance.sdk.openadsdk.core.event;

import com.bytedance.sdk.openadsdk.core.settings2.AdConfig;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.stats.request.AdRequestBuilder;
import com.common.decrypt_string;

import com.bytedance.sdk.openadsdk.event.EventCallback;

import org.json.JSONObject;

import java.util.Map;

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

    /** An ad's event under the ad tag, with the caller's extra object. */
    public static void logEvent(AdModel model, String label, JSONObject extra) {
        logEvent(model, TAG_AD, label, extra);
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

    static final String LABEL_OPEN = "open_url";
    static final String KEY_URL = "url";

    /**
     * A page's open of an address, reported against its ad under the caller's tag; the caller's
     * callback adds its parameters to the event.
     */
    public static void reportOpen(AdModel model, String tag, final String url, final EventCallback callback) {
        logEventWithCallback(model, tag, LABEL_OPEN, params -> {
            params.put(KEY_URL, url);
            if (callback != null) {
                callback.fillParams(params);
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
     * it stopped on, by name and code. The keys are plain names.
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

    /**
     * An ad's event whose parameters the caller's callback fills when it is sent. (Named apart
     * from logEvent's JSONObject form, which callers call with a null extra.)
     */
    public static void logEventWithCallback(AdModel model, String tag, String label, final EventCallback callback) {
        new AdRequestBuilder()
                .requestKey(model == null ? null : model.getChainedReq())
                .tag(tag)
                .label(label)
                .extra(model == null ? null : model.getLogExtra())
                .send(params -> {
                    if (callback != null) {
                        callback.fillParams(params);
                    }
                });
    }

    /** An ad's event with the caller's values as its parameters (none for a null map). */
    public static void logEventWithExtra(AdModel model, String tag, String label, final Map<String, ?> extra) {
        logEventWithCallback(model, tag, label, params -> {
            if (extra != null) {
                for (Map.Entry<String, ?> entry : extra.entrySet()) {
                    params.putOpt(entry.getKey(), entry.getValue());
                }
            }
        });
    }

    static final String TAG_AD = "ad";
    static final String LABEL_SHOW = "show";
    static final String LABEL_SKIP = "skip";
    static final String LABEL_SHOW_DURATION = "show_duration";
    static final String LABEL_REWARD_DURATION = "reward_duration";
    static final String KEY_SLOT_ID = "slot_id";
    static final String KEY_PRICE = "price";
    static final String KEY_DURATION_MS = "duration_ms";
    static final String KEY_TIME = "time";
    static final String KEY_PLAY_DATA = "play_data";
    static final String KEY_ERROR_CODE = "error_code";
    static final String KEY_ERROR_MESSAGE = "error_message";
    static final String KEY_MEDIA_EXTRA = "media_extra";

    /** An ad's show in a slot, with the caller's values and the ad's price where known. */
    public static void logShow(AdModel model, final String slotId, final Map<String, Object> extra, final Double price) {
        logEventWithCallback(model, TAG_AD, LABEL_SHOW, params -> {
            params.putOpt(KEY_SLOT_ID, slotId);
            params.putOpt(KEY_PRICE, price);
            if (extra != null) {
                for (Map.Entry<String, Object> entry : extra.entrySet()) {
                    params.putOpt(entry.getKey(), entry.getValue());
                }
            }
        });
    }

    static final String LABEL_OPEN_REPORT = "open_report";
    static final String KEY_OPEN_TYPE = "open_type";
    static final String KEY_OPEN_STAGE = "open_stage";
    static final String KEY_OPEN_RESULT = "open_result";
    static final String KEY_RUNTIME = "runtime";

    /**
     * How an ad's deep link open ended (result 0 opened, 1 no app answers it, 3 the launch
     * failed), with its type and stage and the SDK's runtime info, under the caller's tag.
     */
    public static void logOpenReport(AdModel model, String tag, final int type, final int stage, final int result, final String runtimeInfo) {
        logEventWithCallback(model, tag, LABEL_OPEN_REPORT, params -> {
            params.put(KEY_OPEN_TYPE, type);
            params.put(KEY_OPEN_STAGE, stage);
            params.put(KEY_OPEN_RESULT, result);
            params.putOpt(KEY_RUNTIME, runtimeInfo);
        });
    }

    static final String TAG_LIVE = "live";
    static final String KEY_LIVE_STATUS = "live_status";
    static final String KEY_LIVE_REASON = "live_reason";
    static final String KEY_LIVE_EXTRA = "live_extra";

    /**
     * A live-room action's event (its status, reason and extra code) under the event's name; sent
     * only when the handler reports (useReport).
     */
    public static void logLiveEvent(AdModel model, String event, final int status, final int reason, final int extra, boolean report) {
        if (!report) {
            return;
        }
        logEventWithCallback(model, TAG_LIVE, event, params -> {
            params.put(KEY_LIVE_STATUS, status);
            params.put(KEY_LIVE_REASON, reason);
            params.put(KEY_LIVE_EXTRA, extra);
        });
    }

    static final String KEY_CLICK_CONFIG = "click_config";
    static final String KEY_PLAYABLE = "playable";
    static final String KEY_PLAY_TYPE = "play_type";
    static final String KEY_PRELOAD = "preload";

    /**
     * An ad's click event under the caller's label and tag: the click's config (its touch and
     * view values as JSON), whether the ad is playable, the caller's values, how it played (1 by
     * the user, 2 by itself, -1 unknown) and whether it was preloaded.
     */
    public static void logClickEvent(String label, AdModel model, final AdConfig clickConfig, String tag, final boolean playable,
                                     final Map<String, Object> extra, final int playType, final boolean preload) {
        logEventWithCallback(model, tag, label, params -> {
            params.putOpt(KEY_CLICK_CONFIG, clickConfig == null ? null : clickConfig.toJson());
            params.put(KEY_PLAYABLE, playable);
            params.put(KEY_PLAY_TYPE, playType);
            params.put(KEY_PRELOAD, preload);
            if (extra != null) {
                for (Map.Entry<String, Object> entry : extra.entrySet()) {
                    params.putOpt(entry.getKey(), entry.getValue());
                }
            }
        });
    }

    static final String KEY_RATIO = "ratio";

    /** An ad's extra event under the caller's name, with its values and the ratio where given. */
    public static void logExtraEvent(AdModel model, String eventName, final Map<String, Object> extra, final Double ratio) {
        logEventWithCallback(model, TAG_AD, eventName, params -> {
            params.putOpt(KEY_RATIO, ratio);
            if (extra != null) {
                for (Map.Entry<String, Object> entry : extra.entrySet()) {
                    params.putOpt(entry.getKey(), entry.getValue());
                }
            }
        });
    }

    /** How long an ad showed (ms) before it closed. */
    public static void logDuration(final long showMs, AdModel model) {
        logEventWithCallback(model, TAG_AD, LABEL_SHOW_DURATION, params -> params.put(KEY_DURATION_MS, showMs));
    }

    /** An ad skipped after it showed for showMs. */
    public static void logSkip(final long showMs, AdModel model) {
        logEventWithCallback(model, TAG_AD, LABEL_SKIP, params -> params.put(KEY_DURATION_MS, showMs));
    }

    /** An ad's event with the time it took place (ms). */
    public static void logEventTime(AdModel model, String tag, String label, final long timeMs) {
        logEventWithCallback(model, tag, label, params -> params.put(KEY_TIME, timeMs));
    }

    /** How long a reward ad's load took (ms), with the host's media extra. */
    public static void logRewardDuration(AdModel model, final JSONObject mediaExtra, final long durationMs) {
        logEventWithCallback(model, TAG_AD, LABEL_REWARD_DURATION, params -> {
            params.put(KEY_DURATION_MS, durationMs);
            params.putOpt(KEY_MEDIA_EXTRA, mediaExtra);
        });
    }

    /** A video player's play duration (ms) with the play's values, as an event of the ad. */
    public static void reportPlayDuration(AdModel model, String label, final long durationMs, final JSONObject data) {
        logEventWithCallback(model, TAG_AD, label, params -> {
            params.put(KEY_DURATION_MS, durationMs);
            params.putOpt(KEY_PLAY_DATA, data);
        });
    }

    /** A video player's error (code and message), as an event of the ad. */
    public static void reportPlayError(AdModel model, String label, final int code, final String message) {
        logEventWithCallback(model, TAG_AD, label, params -> {
            params.put(KEY_ERROR_CODE, code);
            params.putOpt(KEY_ERROR_MESSAGE, message);
        });
    }

    /** How long a video took to start (ms), as an event of the ad. */
    public static void reportStartDelay(AdModel model, String label, long durationMs) {
        logEventWithCallback(model, TAG_AD, label, params -> params.put(KEY_DURATION_MS, durationMs));
    }

    /** A video player's log under the slot's tag. */
    public static void reportVideoEvent(android.content.Context context, AdModel model, String slotId, String label, JSONObject log) {
        logEvent(model, slotId, label, log);
    }
}
