package com.bytedance.sdk.openadsdk.core.stats;

import com.bykv.vk.openvk.component.video.api.config.VideoCacheConfig;
import com.bytedance.sdk.openadsdk.core.reporting.EventReporter2;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.telemetry.payload.ReportPayload;
import com.bytedance.sdk.openadsdk.core.util.AdPolicy;
import com.bytedance.sdk.openadsdk.event.EventCallback;

import org.json.JSONObject;

/**
 * An ad video's play stats for the stats server, as metrics.AdEventReporter reports them: at a
 * play's start its preload state (1 preloaded, 2 not) and the bytes its cache holds, at a stop the
 * time played (ms); each with the video's cache key, under the ad's material name. The report
 * types and keys are plain names.
 */
public final class AdStatsReporter {
    static final String TYPE_PLAY_START = "video_play_start_stats";
    static final String TYPE_PLAY_STOP = "video_play_stop_stats";
    static final String KEY_CACHE_KEY = "cache_key";
    static final String KEY_PRELOAD_STATE = "preload_state";
    static final String KEY_CACHED_SIZE = "cached_size";
    static final String KEY_PLAYED_MS = "played_ms";

    private AdStatsReporter() {
    }

    public static void report(final int preloadState, final long cachedSize, AdModel ad, VideoCacheConfig config) {
        send(TYPE_PLAY_START, ad, config, body -> {
            body.put(KEY_PRELOAD_STATE, preloadState);
            body.put(KEY_CACHED_SIZE, cachedSize);
        });
    }

    public static void report(final long playedMs, AdModel ad, VideoCacheConfig config) {
        send(TYPE_PLAY_STOP, ad, config, body -> body.put(KEY_PLAYED_MS, playedMs));
    }

    static final String TYPE_DISPATCH = "video_dispatch_stats";
    static final String KEY_VIDEO_SIZE = "video_size";
    static final String KEY_TYPE = "type";
    static final String KEY_PLAYABLE = "playable";
    static final String KEY_RESPONSE = "response";
    static final String KEY_FAIL_CODE = "fail_code";
    static final String KEY_ERROR_CODE = "error_code";

    /** A video preload's parameters as the host's switch config is handed them (VideoLoader). */
    public static JSONObject buildParams(VideoCacheConfig config) {
        JSONObject params = new JSONObject();
        try {
            params.putOpt(KEY_CACHE_KEY, config.getCacheKey());
            params.put(KEY_VIDEO_SIZE, config.getVideoSize());
            params.put(KEY_TYPE, config.getType());
            params.put(KEY_PLAYABLE, config.isPlayable());
        } catch (Exception ignored) {
            // Ints and booleans always go in.
        }
        return params;
    }

    /** The host's answer to a dispatched preload, with the codes that VideoLoader read from it. */
    public static void report(VideoCacheConfig config, final JSONObject response, final int failCode, final int errorCode) {
        send(TYPE_DISPATCH, null, config, body -> {
            body.putOpt(KEY_RESPONSE, response);
            body.put(KEY_FAIL_CODE, failCode);
            body.put(KEY_ERROR_CODE, errorCode);
        });
    }

    private static void send(final String type, final AdModel ad, final VideoCacheConfig config, final EventCallback values) {
        EventReporter2.getInstance().sendRequest(() -> {
            JSONObject body = new JSONObject();
            body.putOpt(KEY_CACHE_KEY, config == null ? null : config.getCacheKey());
            values.fillParams(body);
            return ReportPayload.create().setType(type).setAdSource(AdPolicy.getMaterialName(ad)).setIpAddress(body.toString());
        }, type);
    }
}
