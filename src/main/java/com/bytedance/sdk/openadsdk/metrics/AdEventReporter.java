/*
 * Reports video ad playback telemetry as a chain of events that share one play session per player.
 * reportPlayStart creates a PlayState for a VideoPlayer and stores it in a shared weak map. The
 * later reports (load, progress, play, error, finish, end, event, click) look that state up, so
 * their events carry the same session id, preload state, config and ad model. Each report builds
 * common JSON with buildBaseParams and merges in an extra map. It then wraps both with a typed
 * payload in an AdEventWrapper and hands that to dispatchEvent, which may rename the event and
 * gives it to AdEventLogger. reportVideoFinish, reportVideoEvent and reportVideoClick remove the
 * player's state once past their checks, so later reports for that player send nothing until
 * reportPlayStart runs again.
 */
package com.bytedance.sdk.openadsdk.metrics;

import android.os.SystemClock;
import android.text.TextUtils;

import com.bykv.vk.openvk.component.video.api.cache.CacheInterface;
import com.bykv.vk.openvk.component.video.api.config.VideoCacheConfig;
import com.bykv.vk.openvk.component.video.api.config.VideoInfo;
import com.bykv.vk.openvk.component.video.api.player.VideoPlayer;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.event.AdEventLogger;
import com.bytedance.sdk.openadsdk.core.settings2.AdCacheConfig;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.stats.AdStatsReporter;
import com.bytedance.sdk.openadsdk.core.reporting.EventReporter2;
import com.bytedance.sdk.openadsdk.core.telemetry.payload.ReportCallback;
import com.bytedance.sdk.openadsdk.core.telemetry.payload.ReportPayload;
import com.bytedance.sdk.openadsdk.core.util.AdPolicy;
import com.bytedance.sdk.openadsdk.helper.AdFilter;
import com.bytedance.sdk.openadsdk.helper.CacheDirectory;
import com.bytedance.sdk.openadsdk.dispatch.task.NetTask;
import com.bytedance.sdk.openadsdk.event.EventCallback;
import com.bytedance.sdk.openadsdk.report.payload.AdEventWrapper;
import com.bytedance.sdk.openadsdk.report.payload.DetailedRecord;
import com.bytedance.sdk.openadsdk.report.payload.ExtendedEventRecord;
import com.bytedance.sdk.openadsdk.report.payload.LoadResultRecord;
import com.bytedance.sdk.openadsdk.report.payload.MetricsRecord;
import com.bytedance.sdk.openadsdk.report.payload.NamedTimestampRecord;
import com.bytedance.sdk.openadsdk.report.payload.NamedTimingRecord;
import com.bytedance.sdk.openadsdk.report.payload.PlayProgressPayload;
import com.bytedance.sdk.openadsdk.report.payload.PlayState;
import com.bytedance.sdk.openadsdk.report.payload.SessionPayload;
import com.bytedance.sdk.openadsdk.report.payload.TimeRangeEndRecord;
import com.bytedance.sdk.openadsdk.report.payload.TimeRangeRecord;
import com.bytedance.sdk.openadsdk.report.payload.TimedPayload;
import com.bytedance.sdk.openadsdk.report.payload.TimestampRecord;
import com.bytedance.sdk.openadsdk.report.payload.VideoReport;
import com.common.decrypt_string;

import java.io.File;
import java.util.Collections;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, so the player map and all reporting state are shared by every caller in
 * the process.
 */
public class AdEventReporter {
    // Playback state per player; entries go away once the player is no longer referenced.
    private static final Map<VideoPlayer, PlayState> playStates = Collections.synchronizedMap(new WeakHashMap());

    /**
     * Builds the JSON fields common to every video event. Each group of fields sits in its own try
     * block, and a JSONException in any group returns the partly filled object at once, so the
     * later groups are skipped. The last group swallows its exception. The result is never null.
     */
    public static JSONObject buildBaseParams(VideoCacheConfig config, String playState, int state, int code, AdModel cacheType) {
        VideoInfo videoInfo;
        JSONObject video = new JSONObject();
        try {
            // A null or empty playState adds no key, so the session id is simply absent rather
            // than written as an empty value.
            if (!TextUtils.isEmpty(playState)) {
                video.put(decrypt_string.decrypt(new int[]{51535, 60, 42, 60, 60, 38, 32, 33, 16, 38, 43}), playState);
            }
        } catch (JSONException e) {
            return video;
        }
        try {
            // A state of zero or below is left out. A positive state is stored as its decimal
            // string, so state 2 is written as "2", not as a number.
            if (state > 0) {
                video.put(decrypt_string.decrypt(new int[]{48178, 66, 94, 83, 75, 109, 70, 75, 66, 87}), String.valueOf(state));
            }
        } catch (JSONException e) {
            return video;
        }
        try {
            // The flag is written as the integer 1 only when AdFilter accepts the model. Otherwise
            // the key is absent, never 0.
            if (AdFilter.isApplicable(cacheType)) {
                video.put(decrypt_string.decrypt(new int[]{21521, 120, 98, 78, 112, 100, 117, 120, 126}), 1);
            }
        } catch (JSONException e) {
            return video;
        }
        try {
            if (config != null) {
                String shakeInfo;
                // When local media is available the fallback VideoInfo is used and a fixed marker
                // pair is added. Otherwise the primary VideoInfo is used with no marker.
                if (config.isLocalAvailable()) {
                    videoInfo = config.getFallbackInfo();
                    shakeInfo = decrypt_string.decrypt(new int[]{22317, 78, 66, 73, 72, 78});
                    String fallback = decrypt_string.decrypt(new int[]{25602, 106, 48, 52, 55});

                    video.put(shakeInfo, fallback);
                } else {
                    videoInfo = config.getPrimaryInfo();
                }

                // With no VideoInfo none of these fields are written, including code, even though
                // code comes from the caller and not from the info.
                if (videoInfo != null) {
                    video.put(decrypt_string.decrypt(new int[]{22374, 16, 15, 2, 3, 9, 57, 20, 3, 21, 9, 10, 19, 18, 15, 9, 8}), videoInfo.getResolution());
                    video.put(decrypt_string.decrypt(new int[]{7132, 170, 181, 184, 185, 179, 131, 175, 181, 166, 185}), videoInfo.getFileSize());
                    video.put(decrypt_string.decrypt(new int[]{14174, 40, 55, 58, 59, 49, 1, 43, 44, 50}), videoInfo.getSourceUrl());
                    video.put(decrypt_string.decrypt(new int[]{16585, 185, 165, 168, 176, 172, 187, 150, 189, 176, 185, 172}), code);
                    video.put(decrypt_string.decrypt(new int[]{60811, 251, 231, 234, 242, 212, 248, 251, 238, 238, 239, 212, 249, 234, 255, 226, 228}), videoInfo.getBitRate());
                    // Duration is written only when strictly positive, so an unknown duration of
                    // 0.0 leaves the key out instead of sending zero.
                    if (videoInfo.getDuration() > 0.0d) {
                        video.put(decrypt_string.decrypt(new int[]{1101, 62, 57, 44, 63, 57}), videoInfo.getDuration());
                    }
                }
            }
        } catch (JSONException e) {
            return video;
        }
        try {
            // A null model skips this field. A failure here is ignored and the object built so far
            // is still returned.
            if (cacheType != null) {
                video.put(decrypt_string.decrypt(new int[]{19178, 142, 147, 132, 139, 135, 131, 137, 181, 128, 133, 131, 132, 181, 158, 147, 154, 143}), cacheType.getShakeThreshold());
            }
        } catch (JSONException e) {
        }
        return video;
    }

    /**
     * These four senders differ only in the fixed event name. Each one forwards the wrapper to
     * sendEvent with no extra JSON.
     */
    public static void sendVideoCloseEvent(AdEventWrapper<VideoReport> wrapper) {
        sendEvent(wrapper, decrypt_string.decrypt(new int[]{60827, 247, 244, 250, 255, 196, 237, 242, 255, 254, 244, 196, 232, 239, 250, 233, 239}));
    }

    public static void sendAdShowEvent(AdEventWrapper<NamedTimingRecord> wrapper) {
        sendEvent(wrapper, decrypt_string.decrypt(new int[]{46008, 212, 215, 217, 220, 231, 206, 209, 220, 221, 215, 231, 203, 205, 219, 219, 221, 203, 203}));
    }

    public static void sendAdSkipEvent(AdEventWrapper<ExtendedEventRecord> wrapper) {
        sendEvent(wrapper, decrypt_string.decrypt(new int[]{31787, 71, 68, 74, 79, 116, 93, 66, 79, 78, 68, 116, 78, 89, 89, 68, 89}));
    }

    public static void sendAdLandingEvent(AdEventWrapper<NamedTimestampRecord> wrapper) {
        sendEvent(wrapper, decrypt_string.decrypt(new int[]{2612, 88, 91, 85, 80, 107, 66, 93, 80, 81, 91, 107, 87, 85, 90, 87, 81, 88}));
    }

    /**
     * Decides whether enough of the video is already cached, using the cache picked by the model's
     * cache mode. Mode 0 compares the cached size with a threshold, mode 1 asks the cache
     * directly, and any other mode returns false. The threshold is the preload time if playable,
     * else the video size, replaced by getExtraInt when that is positive. Example: 300 cached,
     * playable, preload time 500, extra 0 gives 300 < 500, so false. The same case with extra 200
     * gives true.
     */
    public static boolean checkPreloadState(AdModel videoCache, VideoPlayer cacheConfig, VideoCacheConfig cachedSize) {
        int contentSize = videoCache.getCacheMode();
        CacheInterface videoCache2 = CacheDirectory.getVideoCache(contentSize);
        if (contentSize == 0) {
            int duration;
            long cachedSize2 = videoCache2.getCacheSize(cachedSize);
            boolean isPlayable = cachedSize.isPlayable();
            int contentSize2 = cachedSize.getVideoSize();
            if (isPlayable) {
                // The preload time is cast to int, so any fraction is dropped before the
                // comparison.
                duration = (int) cachedSize.getPreloadTime();
            } else {
                duration = contentSize2;
            }
            int preloadSize = cachedSize.getExtraInt();
            // A positive extra value overrides both the preload time and the video size. A value
            // of zero or below leaves the earlier choice in place.
            if (preloadSize > 0) {
                duration = preloadSize;
            }
            // The comparison is inclusive, so a cached size exactly equal to the threshold counts
            // as preloaded.
            if (cachedSize2 >= ((long) duration)) {
                return true;
            }
            return false;
        } else if (contentSize == 1) {
            return videoCache2.isCached(cachedSize);
        } else {
            return false;
        }
    }

    /**
     * Starts a play session and sends its first event. It does nothing unless all three arguments
     * are non-null. Every later report for this player depends on the PlayState stored here.
     * Calling it again for the same player replaces the state with a new session id.
     */
    public static void reportPlayStart(AdModel adModel, VideoPlayer cacheConfig, VideoCacheConfig videoConfig) {
        if (adModel != null && cacheConfig != null && videoConfig != null) {
            String sessionId = UUID.randomUUID().toString();
            CacheInterface videoCache = CacheDirectory.getVideoCache(adModel.getCacheMode());
            // State 1 means the preload check passed and 2 means it did not. This value is reused
            // by every later event of the session.
            int state = checkPreloadState(adModel, cacheConfig, videoConfig) ? 1 : 2;
            // The start time is taken from elapsedRealtime, so later duration math is not affected
            // by wall-clock changes.
            PlayState playState = new PlayState(SystemClock.elapsedRealtime(), sessionId, state, videoConfig, adModel);
            playStates.put(cacheConfig, playState);
            long cachedSize = videoCache.getCacheSize(videoConfig);
            TimestampRecord record = new TimestampRecord();
            // The record's timestamp is set only when something is cached. A zero or negative size
            // leaves the record at its default.
            if (cachedSize > 0) {
                record.setTimestamp(cachedSize);
            }
            LogUtils.info(decrypt_string.decrypt(new int[]{61772, 60, 37, 56}), decrypt_string.decrypt(new int[]{30718, 142, 141, 196}) + state + decrypt_string.decrypt(new int[]{57064, 200}) + cachedSize);
            AdStatsReporter.report(state, cachedSize, adModel, videoConfig);
            JSONObject baseParams = buildBaseParams(videoConfig, sessionId, state, videoConfig.getType(), adModel);
            // putMapToJson ignores a non-Map extra. Keys from the extra map replace base keys of
            // the same name, because JSONObject.put overwrites.
            putMapToJson(baseParams, videoConfig.getExtra(decrypt_string.decrypt(new int[]{17986, 7, 26, 22, 16, 3, 29, 18, 14, 3, 27, 29, 17, 22, 3, 16, 22})));
            String materialJson = AdPolicy.getMaterialName(adModel);
            AdEventWrapper adEventWrapper = new AdEventWrapper<>(adModel, materialJson, baseParams, record);
            // The wrapper is cache-only exactly when the config type is -1. Any other type sends
            // it normally.
            boolean cacheOnly = true;
            if (videoConfig.getType() != -1) {
                cacheOnly = false;
            }
            adEventWrapper.setCacheOnly(cacheOnly);
            sendEvent(adEventWrapper, decrypt_string.decrypt(new int[]{61323, 251, 231, 234, 242, 212, 248, 255, 234, 249, 255}));
        }
    }

    /**
     * Closes the load phase of a session without removing its state, so progress and finish
     * reports can still follow. It runs only for a stored state whose ad passes the filter check
     * or has an active cache config. The upload runs before the event is sent. endTime holds the
     * current cached size, and startTime holds the time since reportPlayStart.
     */
    public static void reportPlayEnd(VideoPlayer cacheConfig, PlayState.Builder builder) {
        if (cacheConfig != null && builder != null) {
            PlayState playState = playStates.get(cacheConfig);
            if (playState != null) {
                VideoCacheConfig config = playState.getVideoConfig();
                AdModel adModel = playState.getAdModel();
                if (config != null && adModel != null) {
                    if (!AdFilter.isApplicable(adModel) || AdCacheConfig.isActive(adModel)) {
                        // Skipped plays neither upload cache details nor send this event normally,
                        // because the same flag also makes the wrapper cache-only below.
                        if (!builder.isSkip()) {
                            uploadPlayInfo(adModel, config, builder);
                        }
                        LoadResultRecord result = new LoadResultRecord();
                        // The result is 1 on success and 0 otherwise.
                        result.setResult(builder.isSuccess() ? 1 : 0);
                        result.setEndTime(CacheDirectory.getVideoCache(adModel.getCacheMode()).getCacheSize(config));
                        // Elapsed since the session start. For example, a start at 10000 ms and a
                        // call at 12500 ms store 2500.
                        result.setStartTime(SystemClock.elapsedRealtime() - playState.getStartTime());
                        String playId = playState.getSessionId();
                        int type = playState.getState();
                        JSONObject baseParams = buildBaseParams(config, playId, type, config.getType(), adModel);
                        putMapToJson(baseParams, config.getExtra(decrypt_string.decrypt(new int[]{12603, 126, 99, 111, 105, 122, 100, 107, 119, 122, 98, 100, 104, 111, 122, 105, 111})));
                        String materialJson = AdPolicy.getMaterialName(adModel);
                        AdEventWrapper adEventWrapper = new AdEventWrapper<>(adModel, materialJson, baseParams, result);
                        adEventWrapper.setCacheOnly(builder.isSkip());
                        // The event name goes through resolveEventName, so download-type app ads
                        // report it under their replacement name.
                        sendEvent(adEventWrapper, resolveEventName(adModel, decrypt_string.decrypt(new int[]{14600, 110, 109, 109, 108, 87, 120, 100, 105, 113})));
                    }
                }
            }
        }
    }

    // Download-type app ads report some events under replacement names.
    public static String resolveEventName(AdModel adModel, String oldEventName) {
        // A null model, a non-app ad or a non-download ad returns the name unchanged. Only three
        // specific names are mapped, and every other name passes through. oldEventName must be
        // non-null once both checks pass, because equals is called on it.
        if (adModel == null) {
            return oldEventName;
        }

        if (!AdPolicy.isAppType(adModel)) {
            return oldEventName;
        }

        if (!AdPolicy.isDownloadAdType(adModel)) {
            return oldEventName;
        }

        if (oldEventName.equals(decrypt_string.decrypt(new int[]{62348, 234, 233, 233, 232, 211, 227, 250, 233, 254}))) {
            return decrypt_string.decrypt(new int[]{5798, 214, 202, 199, 223, 249, 201, 208, 195, 212});
        }
        if (oldEventName.equals(decrypt_string.decrypt(new int[]{42485, 147, 144, 144, 145, 170, 133, 153, 148, 140}))) {
            return decrypt_string.decrypt(new int[]{9147, 203, 215, 218, 194});
        }
        if (oldEventName.equals(decrypt_string.decrypt(new int[]{21082, 60, 63, 63, 62, 5, 56, 40, 63, 59, 49}))) {
            return decrypt_string.decrypt(new int[]{58288, 192, 220, 209, 201, 239, 210, 194, 213, 209, 219});
        }
        return oldEventName;
    }

    /**
     * Sends a progress event for a stored session. It does nothing unless both the duration and
     * the elapsed time are positive. The session state is kept. The position comes from the
     * builder's start time.
     */
    public static void reportVideoProgress(VideoPlayer cacheConfig, PlayState.Builder builder) {
        if (cacheConfig != null && builder != null) {
            PlayState playState = playStates.get(cacheConfig);
            if (playState != null) {
                VideoCacheConfig config = playState.getVideoConfig();
                AdModel adModel = playState.getAdModel();
                if (config != null && adModel != null) {
                    long elapsedTime = builder.getElapsedTime();
                    long duration = builder.getDuration();
                    if (duration > 0 && elapsedTime > 0) {
                        PlayProgressPayload progress = new PlayProgressPayload();
                        progress.setPosition(builder.getStartTime());
                        progress.setDuration(duration);
                        String playId = playState.getSessionId();
                        int type = playState.getState();
                        JSONObject baseParams = buildBaseParams(config, playId, type, config.getType(), adModel);
                        putMapToJson(baseParams, config.getExtra(decrypt_string.decrypt(new int[]{5499, 62, 35, 47, 41, 58, 36, 43, 55, 58, 34, 36, 58, 56, 47, 50, 52, 53})));
                        String materialJson = AdPolicy.getMaterialName(adModel);
                        AdEventWrapper adEventWrapper = new AdEventWrapper<>(adModel, materialJson, baseParams, progress);
                        adEventWrapper.setCacheOnly(builder.isSkip());
                        // Elapsed time and percent travel as extras through dispatchEvent, not
                        // inside the payload. If building them fails, the stack trace is printed
                        // and no event is sent.
                        try {
                            JSONObject videoPlayPer = new JSONObject();
                            videoPlayPer.put(decrypt_string.decrypt(new int[]{12782, 138, 155, 156, 143, 154, 135, 129, 128}), elapsedTime);
                            videoPlayPer.put(decrypt_string.decrypt(new int[]{11730, 162, 183, 160, 177, 183, 188, 166}), builder.getPercent());
                            dispatchEvent(adEventWrapper, decrypt_string.decrypt(new int[]{32552, 78, 77, 77, 76, 119, 88, 73, 93, 91, 77}), videoPlayPer);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * Works like reportVideoProgress with the same positive duration and elapsed checks, but sends
     * a start and end time range under its own event name. The session state is kept.
     */
    public static void reportVideoPlay(VideoPlayer cacheConfig, PlayState.Builder builder) {
        if (cacheConfig != null && builder != null) {
            PlayState playState = playStates.get(cacheConfig);
            if (playState != null) {
                VideoCacheConfig config = playState.getVideoConfig();
                AdModel adModel = playState.getAdModel();
                if (config != null && adModel != null) {
                    long elapsedTime = builder.getElapsedTime();
                    long duration = builder.getDuration();
                    if (duration > 0 && elapsedTime > 0) {
                        TimeRangeEndRecord range = new TimeRangeEndRecord();
                        range.setStartTime(builder.getStartTime());
                        range.setEndTime(duration);
                        String playId = playState.getSessionId();
                        int type = playState.getState();
                        JSONObject baseParams = buildBaseParams(config, playId, type, config.getType(), adModel);
                        putMapToJson(baseParams, config.getExtra(decrypt_string.decrypt(new int[]{21780, 81, 76, 64, 70, 85, 75, 68, 88, 85, 77, 75, 85, 87, 64, 93, 91, 90})));
                        String materialJson = AdPolicy.getMaterialName(adModel);
                        AdEventWrapper adEventWrapper = new AdEventWrapper<>(adModel, materialJson, baseParams, range);
                        adEventWrapper.setCacheOnly(builder.isSkip());
                        try {
                            JSONObject videoPlayPer = new JSONObject();
                            videoPlayPer.put(decrypt_string.decrypt(new int[]{41638, 194, 211, 212, 199, 210, 207, 201, 200}), elapsedTime);
                            videoPlayPer.put(decrypt_string.decrypt(new int[]{3576, 136, 157, 138, 155, 157, 150, 140}), builder.getPercent());
                            dispatchEvent(adEventWrapper, decrypt_string.decrypt(new int[]{42353, 23, 20, 20, 21, 46, 18, 30, 31, 5, 24, 31, 4, 20}), videoPlayPer);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * Sends an error event. Unlike the other reports, only a negative duration stops it, so a zero
     * duration and a zero elapsed time are still reported. The caller's message becomes the record
     * label along with the builder's code and count.
     */
    public static void reportVideoError(VideoPlayer cacheConfig, PlayState.Builder builder, String errorMsg) {
        if (cacheConfig != null && builder != null) {
            PlayState playState = playStates.get(cacheConfig);
            if (playState != null) {
                VideoCacheConfig config = playState.getVideoConfig();
                AdModel adModel = playState.getAdModel();
                if (config != null && adModel != null) {
                    long elapsedTime = builder.getElapsedTime();
                    long duration = builder.getDuration();
                    if (duration < 0) {
                        return;
                    }
                    DetailedRecord detail = new DetailedRecord();
                    detail.setStartTime(builder.getStartTime());
                    detail.setEndTime(duration);
                    detail.setCode(builder.getCode());
                    detail.setCount(builder.getCount());
                    detail.setLabel(errorMsg);
                    String playId = playState.getSessionId();
                    int type = playState.getState();
                    JSONObject baseParams = buildBaseParams(config, playId, type, config.getType(), adModel);
                    putMapToJson(baseParams, config.getExtra(decrypt_string.decrypt(new int[]{49475, 6, 27, 23, 17, 2, 28, 19, 15, 2, 26, 28, 16, 23, 2, 17, 23})));
                    String materialJson = AdPolicy.getMaterialName(adModel);
                    AdEventWrapper adEventWrapper = new AdEventWrapper<>(adModel, materialJson, baseParams, detail);
                    adEventWrapper.setCacheOnly(builder.isSkip());
                    // As in the other reports, a JSONException while building extras prints the
                    // trace and sends nothing, but the session stays in the map.
                    try {
                        JSONObject videoError = new JSONObject();
                        videoError.put(decrypt_string.decrypt(new int[]{27396, 96, 113, 118, 101, 112, 109, 107, 106}), elapsedTime);
                        videoError.put(decrypt_string.decrypt(new int[]{61049, 9, 28, 11, 26, 28, 23, 13}), builder.getPercent());
                        dispatchEvent(adEventWrapper, decrypt_string.decrypt(new int[]{1018, 138, 150, 155, 131, 165, 159, 136, 136, 149, 136}), videoError);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Ends the session. The state is removed first, before any JSON work, so the session is gone
     * even if building the extras fails. There is no duration check, so a zero or negative
     * duration is still reported.
     */
    public static void reportVideoFinish(VideoPlayer cacheConfig, PlayState.Builder builder) {
        if (cacheConfig != null && builder != null) {
            PlayState playState = playStates.get(cacheConfig);
            if (playState != null) {
                VideoCacheConfig config = playState.getVideoConfig();
                AdModel adModel = playState.getAdModel();
                if (config != null && adModel != null) {
                    playStates.remove(cacheConfig);
                    long elapsedTime = builder.getElapsedTime();
                    long duration = builder.getDuration();
                    // The payload takes the builder's start time, duration, mode and start flag
                    // through the setters shown.
                    TimedPayload timed = new TimedPayload();
                    timed.setTotal(builder.getStartTime());
                    timed.setStart(duration);
                    timed.setMode(builder.getMode());
                    timed.setFlag(builder.getStart());
                    String playId = playState.getSessionId();
                    int type = playState.getState();
                    JSONObject baseParams = buildBaseParams(config, playId, type, config.getType(), adModel);
                    putMapToJson(baseParams, config.getExtra(decrypt_string.decrypt(new int[]{13417, 44, 49, 61, 59, 40, 54, 57, 37, 40, 48, 54, 58, 61, 40, 59, 61})));
                    String materialJson = AdPolicy.getMaterialName(adModel);
                    AdEventWrapper adEventWrapper = new AdEventWrapper<>(adModel, materialJson, baseParams, timed);
                    adEventWrapper.setCacheOnly(builder.isSkip());
                    try {
                        JSONObject extraJson = new JSONObject();
                        extraJson.put(decrypt_string.decrypt(new int[]{60028, 24, 9, 14, 29, 8, 21, 19, 18}), elapsedTime);
                        extraJson.put(decrypt_string.decrypt(new int[]{60108, 188, 169, 190, 175, 169, 162, 184}), builder.getPercent());
                        dispatchEvent(adEventWrapper, decrypt_string.decrypt(new int[]{37618, 151, 156, 150, 145, 147, 128, 150, 173, 129, 153, 155, 130}), extraJson);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Sends a closing event that uses the caller's map as extras instead of the config's extra
     * entry. A duration of zero or below returns early and keeps the state. Otherwise the stats
     * reporter receives the elapsed time, and the name passes through resolveEventName.
     */
    public static void reportVideoEvent(VideoPlayer cacheConfig, PlayState.Builder builder, Map<String, Object> map) {
        String eventName;
        if (cacheConfig != null && builder != null) {
            PlayState playState = playStates.get(cacheConfig);
            if (playState != null) {
                VideoCacheConfig config = playState.getVideoConfig();
                AdModel adModel = playState.getAdModel();
                if (config != null && adModel != null) {
                    long elapsedTime = builder.getElapsedTime();
                    long duration = builder.getDuration();
                    if (duration <= 0) {
                        return;
                    }
                    MetricsRecord record = new MetricsRecord();
                    record.setEndTime(builder.getStartTime());
                    record.setBeginTime(duration);
                    record.setStatus(builder.getBeginTime());
                    record.setCount(builder.getOffset());
                    String playId = playState.getSessionId();
                    int type = playState.getState();
                    JSONObject baseParams = buildBaseParams(config, playId, type, config.getType(), adModel);
                    putMapToJson(baseParams, map);
                    String materialJson = AdPolicy.getMaterialName(adModel);
                    AdEventWrapper adEventWrapper = new AdEventWrapper<>(adModel, materialJson, baseParams, record);
                    adEventWrapper.setCacheOnly(builder.isSkip());

                    try {
                        JSONObject extraJson = new JSONObject();
                        extraJson.put(decrypt_string.decrypt(new int[]{42856, 12, 29, 26, 9, 28, 1, 7, 6}), elapsedTime);
                        int percent = builder.getPercent();
                        extraJson.put(decrypt_string.decrypt(new int[]{49823, 239, 250, 237, 252, 250, 241, 235}), percent);
                        AdStatsReporter.report(elapsedTime, adModel, config);
                        eventName = decrypt_string.decrypt(new int[]{43325, 91, 88, 88, 89, 98, 95, 79, 88, 92, 86});
                        dispatchEvent(adEventWrapper, resolveEventName(adModel, eventName), extraJson);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // The removal is outside the try, so the session ends even when the extras
                    // could not be built.
                    playStates.remove(cacheConfig);
                }
            }
        }
    }

    /**
     * Sends a load report for the player first, then its own event, and then removes the state.
     * The order matters: reportVideoLoad looks up the same state, so it must run before the
     * removal.
     */
    public static void reportVideoClick(VideoPlayer cacheConfig, PlayState.Builder builder) {
        String eventName;
        if (cacheConfig != null && builder != null) {
            reportVideoLoad(cacheConfig, builder);
            PlayState playState = playStates.get(cacheConfig);
            if (playState != null) {
                VideoCacheConfig config = playState.getVideoConfig();
                AdModel adModel = playState.getAdModel();
                if (config != null && adModel != null) {
                    long elapsedTime = builder.getElapsedTime();
                    long duration = builder.getDuration();
                    // A duration of zero or below returns after the load report has already gone
                    // out, and the state is kept.
                    if (duration <= 0) {
                        return;
                    }
                    SessionPayload session = new SessionPayload();
                    session.setLength(builder.getStartTime());
                    session.setOffset(duration);
                    session.setCode(builder.getOffset());
                    String playId = playState.getSessionId();
                    int type = playState.getState();
                    JSONObject baseParams = buildBaseParams(config, playId, type, config.getType(), adModel);
                    putMapToJson(baseParams, config.getExtra(decrypt_string.decrypt(new int[]{43858, 23, 10, 6, 0, 19, 13, 2, 30, 19, 11, 13, 19, 17, 6, 27, 29, 28})));
                    String materialJson = AdPolicy.getMaterialName(adModel);
                    AdEventWrapper adEventWrapper = new AdEventWrapper<>(adModel, materialJson, baseParams, session);
                    adEventWrapper.setCacheOnly(builder.isSkip());
                    try {
                        JSONObject extraJson = new JSONObject();
                        extraJson.put(decrypt_string.decrypt(new int[]{21140, 240, 225, 230, 245, 224, 253, 251, 250}), elapsedTime);
                        int percent = builder.getPercent();
                        extraJson.put(decrypt_string.decrypt(new int[]{41326, 30, 11, 28, 13, 11, 0, 26}), percent);
                        AdStatsReporter.report(elapsedTime, adModel, config);
                        eventName = decrypt_string.decrypt(new int[]{9444, 130, 129, 129, 128, 187, 139, 146, 129, 150});
                        dispatchEvent(adEventWrapper, resolveEventName(adModel, eventName), extraJson);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Removed whether or not the event was dispatched, so any later report for
                    // this player finds no session.
                    playStates.remove(cacheConfig);
                }
            }
        }
    }

    /**
     * Sends a load event carrying the builder's load count. A count of zero or below logs a
     * warning and sends nothing. A duration of zero or below also returns. The session state is
     * never removed here.
     */
    public static void reportVideoLoad(VideoPlayer cacheConfig, PlayState.Builder builder) {
        if (cacheConfig != null && builder != null) {
            if (builder.getLoadCount() <= 0) {
                LogUtils.warn(decrypt_string.decrypt(new int[]{36164, 18, 45, 32, 33, 43, 1, 50, 33, 42, 48, 9, 37, 42, 37, 35, 33, 54}), decrypt_string.decrypt(new int[]{45131, 8, 42, 37, 40, 46, 39, 107, 39, 36, 44, 107, 57, 46, 59, 36, 57, 63, 107, 60, 35, 46, 37, 107, 41, 62, 45, 45, 46, 57, 107, 40, 36, 62, 37, 63, 107, 34, 56, 107, 123}));
                return;
            }
            PlayState playState = playStates.get(cacheConfig);
            if (playState != null) {
                VideoCacheConfig config = playState.getVideoConfig();
                AdModel adModel = playState.getAdModel();
                if (config != null && adModel != null) {
                    long duration = builder.getDuration();
                    if (duration <= 0) {
                        return;
                    }
                    TimeRangeRecord range = new TimeRangeRecord();
                    range.setStartTime(builder.getStartTime());
                    range.setEndTime(duration);
                    range.setCount(builder.getLoadCount());
                    String playId = playState.getSessionId();
                    int type = playState.getState();
                    JSONObject baseParams = buildBaseParams(config, playId, type, config.getType(), adModel);
                    putMapToJson(baseParams, config.getExtra(decrypt_string.decrypt(new int[]{12177, 212, 201, 197, 195, 208, 206, 193, 221, 208, 200, 206, 208, 210, 197, 216, 222, 223})));
                    String materialJson = AdPolicy.getMaterialName(adModel);
                    AdEventWrapper adEventWrapper = new AdEventWrapper<>(adModel, materialJson, baseParams, range);
                    adEventWrapper.setCacheOnly(builder.isSkip());
                    // Sent without extras through sendEvent, with the count carried in the range
                    // record.
                    sendEvent(adEventWrapper, decrypt_string.decrypt(new int[]{29905, 161, 189, 176, 168, 142, 179, 164, 183, 183, 180, 163}));
                }
            }
        }
    }

    /**
     * Passes null extras. dispatchEvent replaces null with an empty object, so extras are never
     * null past that point.
     */
    private static void sendEvent(AdEventWrapper adEventWrapper, String eventName) {
        dispatchEvent(adEventWrapper, eventName, null);
    }

    /**
     * Returns true only when the ad's track JSON parses as an array that contains all three
     * required names in its name fields. The match ignores case, and order, duplicates and other
     * entries do not matter. A null or invalid wrapper, a missing model, empty track JSON or any
     * parse error all give false.
     */
    private static boolean hasRequiredFlags(AdEventWrapper<?> adEventWrapper) {
        if (adEventWrapper != null && adEventWrapper.isValid()) {
            AdModel adModel = adEventWrapper.getAdModel();
            if (adModel == null) {
                return false;
            }
            String trackJson = adModel.getTrackConfig().getTrackJson();
            if (TextUtils.isEmpty(trackJson)) {
                return false;
            }
            try {
                JSONArray trackArray = new JSONArray(trackJson);
                int length = trackArray.length();
                boolean foundFirst = false;
                boolean foundSecond = false;
                boolean foundThird = false;
                for (int i = 0; i < length; i++) {
                    // getJSONObject throws for an element that is not an object. That lands in the
                    // catch below, so one bad element makes the whole check false.
                    JSONObject trackItem = trackArray.getJSONObject(i);
                    String trackValue = trackItem.optString(decrypt_string.decrypt(new int[]{41646, 192, 207, 195, 203}));
                    if (decrypt_string.decrypt(new int[]{47322, 185, 181, 180, 174, 191, 180, 174, 133, 190, 179, 190}).equalsIgnoreCase(trackValue)) {
                        foundFirst = true;
                    } else if (decrypt_string.decrypt(new int[]{18882, 161, 173, 172, 182, 167, 172, 182, 157, 183, 182, 175, 177, 173, 183, 176, 161, 167}).equalsIgnoreCase(trackValue)) {
                        foundSecond = true;
                    } else if (decrypt_string.decrypt(new int[]{38354, 177, 189, 188, 166, 183, 188, 166, 141, 161, 182, 185, 141, 164, 183, 160, 161, 187, 189, 188}).equalsIgnoreCase(trackValue)) {
                        foundThird = true;
                    }
                }
                // Example: an array with only two of the three names gives false, and the event
                // name may then be prefixed.
                return foundFirst && foundSecond && foundThird;
            } catch (JSONException e) {
                LogUtils.info(decrypt_string.decrypt(new int[]{35805, 139, 180, 185, 184, 178, 152, 171, 184, 179, 169, 144, 188, 179, 188, 186, 184, 175}), e.getMessage());
                return false;
            }
        }
        return false;
    }

    /**
     * Dispatches one event. A null wrapper is dropped silently. The event name may be prefixed,
     * the event is counted, and then it is passed to AdEventLogger. The payload JSON is built
     * inside the callback, so payload contents are read when the logger fills the event, not at
     * dispatch time.
     */
    private static void dispatchEvent(AdEventWrapper<?> adEventWrapper, String eventName, JSONObject extraJson) {
        if (adEventWrapper == null) {
            return;
        }
        if (extraJson == null) {
            extraJson = new JSONObject();
        }
        // Certain ad event names get a prefix unless the track config carries all required flags.
        if (adEventWrapper.isValid() && !TextUtils.isEmpty(adEventWrapper.getEventName()) && !hasRequiredFlags(adEventWrapper)) {
            String adEventName = adEventWrapper.getEventName();
            // The prefix check looks at the wrapper's own event name, but the prefix is added to
            // the name passed in. Both names reach the logger.
            if (adEventName.equals(decrypt_string.decrypt(new int[]{24430, 29, 26, 28, 11, 15, 3}))
                    || adEventName.equals(decrypt_string.decrypt(new int[]{46076, 153, 145, 158, 153, 152, 153, 152, 163, 157, 152}))
                    || adEventName.equals(decrypt_string.decrypt(new int[]{11943, 195, 213, 198, 208, 248, 198, 195}))) {
                eventName = decrypt_string.decrypt(new int[]{56869, 70, 80, 86, 81, 74, 72, 64, 87, 122}) + eventName;
            }
        }
        // The counter sees the final name, including any prefix.
        EventCounter.recordEvent(eventName, adEventWrapper.getAdModel());
        // Final copies are needed so the anonymous callback can capture the wrapper and the
        // non-null extras.
        final AdEventWrapper<?> finalAdEventWrapper = adEventWrapper;
        final JSONObject finalExtraJson = extraJson;
        // The metrics JSON is built only when the logger calls fillParams. Payload fields are
        // added at that point, on top of the wrapper's own JSON; the extras go in beside it.
        AdEventLogger.logEventWithCallback(finalAdEventWrapper.getAdModel(), finalAdEventWrapper.getEventName(), eventName, new EventCallback() {
            @Override
            public void fillParams(JSONObject eventJson) throws JSONException {
                // Extras are copied first. A key that is already present in eventJson is
                // overwritten by the extra's value.
                for (java.util.Iterator<String> keys = finalExtraJson.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    eventJson.put(key, finalExtraJson.get(key));
                }
                JSONObject metricsObj = finalAdEventWrapper.toJsonObject();
                if (finalAdEventWrapper.getPayload() != null) {
                    // A null payload leaves just the wrapper's own JSON.
                    finalAdEventWrapper.getPayload().fillJson(metricsObj);
                }
                // The metrics object is stored as a JSON string value, not as a nested object, so
                // readers must parse it again.
                String str = metricsObj.toString();
                eventJson.put(decrypt_string.decrypt(new int[]{13769, 168, 173, 150, 172, 177, 189, 187, 168, 150, 173, 168, 189, 168}), str);
            }
        });
    }

    /**
     * Queues a network report of cache details through EventReporter2. build runs whenever the
     * reporter calls it and reads the captured model, config and builder at that time. An
     * exception from build goes to the reporter. The serialized details JSON is passed to
     * setIpAddress, and the material type becomes the ad source.
     */
    private static void uploadPlayInfo(final AdModel adModel, final VideoCacheConfig videoCache, final PlayState.Builder play) {
        EventReporter2.getInstance().sendRequest(new NetTask() {
            @Override
            public ReportCallback build() throws Exception {
                JSONObject video = new JSONObject();
                // Includes the config-side duration in milliseconds next to the builder's play
                // duration, so both values can be compared.
                video.put(decrypt_string.decrypt(new int[]{7287, 4, 18, 5, 1, 30, 20, 18, 40, 19, 2, 5, 22, 3, 30, 24, 25}), getDurationMs(videoCache));
                video.put(decrypt_string.decrypt(new int[]{27725, 61, 33, 44, 52, 40, 63, 18, 41, 56, 63, 44, 57, 36, 34, 35}), play.getDuration());
                video.put(decrypt_string.decrypt(new int[]{251, 152, 154, 152, 147, 158, 164, 139, 154, 143, 147, 164, 143, 130, 139, 158}), CacheDirectory.getStorageType());
                video.put(decrypt_string.decrypt(new int[]{47181, 56, 63, 33}), videoCache.getCachePath());
                video.put(decrypt_string.decrypt(new int[]{9669, 181, 164, 177, 173}), getCacheFilePath(videoCache));
                video.put(decrypt_string.decrypt(new int[]{64927, 239, 243, 254, 230, 250, 237, 192, 235, 230, 239, 250}), videoCache.getType());
                return ReportPayload.create().setType(decrypt_string.decrypt(new int[]{26682, 74, 91, 84, 93, 86, 95, 101, 76, 83, 94, 95, 85, 101, 74, 86, 91, 67, 101, 73, 78, 91, 78, 95})).setAdSource(String.valueOf(AdPolicy.getMaterialType(adModel))).setIpAddress(video.toString());
            }
        }, decrypt_string.decrypt(new int[]{62493, 109, 124, 115, 122, 113, 120, 66, 107, 116, 121, 120, 114, 66, 109, 113, 124, 100, 66, 110, 105, 124, 105, 120}));
    }

    /**
     * Returns the play ratio times 1000, truncated to a long. It picks the fallback or primary
     * info the same way buildBaseParams does. For example, 12.3456 gives 12345. A null config or
     * null info gives 0.
     */
    private static long getDurationMs(VideoCacheConfig videoCache) {
        VideoInfo fallbackInfo;
        if (videoCache == null) {
            return 0;
        }
        if (videoCache.isLocalAvailable()) {
            fallbackInfo = videoCache.getFallbackInfo();
        } else {
            fallbackInfo = videoCache.getPrimaryInfo();
        }
        if (fallbackInfo != null) {
            return Double.valueOf(fallbackInfo.getPlayRatio() * 1000.0d).longValue();
        }
        return 0;
    }

    /**
     * Joins the config's name as the parent and its cache key as the child, then returns the
     * absolute path. It expects a non-null config, which reportPlayEnd ensures before the upload.
     */
    private static String getCacheFilePath(VideoCacheConfig videoCache) {
        return new File(videoCache.getName(), videoCache.getCacheKey()).getAbsolutePath();
    }

    /**
     * Returns the config stored for a player's current session. It returns null for a null player
     * or one with no session, such as before reportPlayStart or after a removing report.
     */
    public static synchronized VideoCacheConfig getVideoInfo(VideoPlayer cacheConfig) {
        VideoCacheConfig videoConfig;
        synchronized (AdEventReporter.class) {
            if (cacheConfig == null) {
                videoConfig = null;
            } else {
                PlayState playState = playStates.get(cacheConfig);
                if (playState == null) {
                    videoConfig = null;
                } else {
                    videoConfig = playState.getVideoConfig();
                }
            }
        }
        return videoConfig;
    }

    /**
     * Copies the entries of a Map into json. A null json or a non-Map object, including null, is
     * ignored. Existing keys are overwritten. If put throws for a value JSONObject rejects, such
     * as a non-finite number, copying stops and the entries already copied remain.
     */
    public static void putMapToJson(JSONObject json, Object obj) {
        if (json == null) {
            return;
        }
        Map<String, Object> map = null;
        try {
            if (obj instanceof Map) {
                map = (Map) obj;
            }
        } catch (Exception e) {
        }
        if (map != null) {
            try {
                for (Map.Entry<String, Object> entry : map.entrySet()) {
                    json.put(entry.getKey(), entry.getValue());
                }
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
        }
    }
}
