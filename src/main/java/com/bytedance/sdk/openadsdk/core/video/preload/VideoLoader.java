/*
 * Starts a video cache preload for an ad and records how the preparation went. loadVideo checks
 * the config, reads the AdModel stored in its extras and passes control to startLoad. startLoad
 * either sends an asynchronous request through AdSwitchConfig, for material types 7 or 8 with the
 * feature switch on, or records a failure status directly. recordStatus writes status fields into
 * the config's extra JSON before finishLoad runs. finishLoad sets timeouts, may send one report
 * event and return, or wraps the caller's callback and hands the config to a preloader. The two
 * preloader instances are created lazily and shared across calls.
 */
package com.bytedance.sdk.openadsdk.core.video.preload;

import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.bykv.vk.openvk.api.proto.Result;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bykv.vk.openvk.component.video.api.config.VideoCacheConfig;
import com.bykv.vk.openvk.component.video.api.preload.PlayerProvider;
import com.bykv.vk.openvk.component.video.cache2.CacheStarter;
import com.bykv.vk.openvk.component.video.cache.manager.VideoCacheManager;
import com.bytedance.sdk.component.video.preload.VideoPreloader;
import com.bytedance.sdk.component.thread.NamedRunnable;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.ats.AutoService;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.CoreManager;
import com.bytedance.sdk.openadsdk.core.bridge.AdResult;
import com.bytedance.sdk.openadsdk.core.bridge.AdSwitchConfig;
import com.bytedance.sdk.openadsdk.core.bridge.FeatureSwitch;
import com.bytedance.sdk.openadsdk.core.bridge.ResultCallback;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.stats.AdStatsReporter;
import com.bytedance.sdk.openadsdk.core.reporting.EventReporter2;
import com.bytedance.sdk.openadsdk.core.util.AdPolicy;
import com.bytedance.sdk.openadsdk.core.video.metrics.ClickReportUtils;
import com.bytedance.sdk.openadsdk.helper.ThreadUtils2;
import com.bytedance.sdk.openadsdk.report.payload.AdEventWrapper;
import com.bytedance.sdk.openadsdk.report.payload.ExtendedEventRecord;
import com.bytedance.sdk.openadsdk.report.payload.NamedTimestampRecord;
import com.bytedance.sdk.openadsdk.report.payload.NamedTimingRecord;
import com.bytedance.sdk.openadsdk.report.payload.VideoReport;
import com.bytedance.sdk.openadsdk.metrics.AdEventReporter;
import com.common.decrypt_string;

import org.json.JSONObject;

/**
 * Holds only static members, and the two preloader fields are its only state.
 */
public class VideoLoader {
    /**
     * A null config fails through reportFailure with no model. A config whose video size is zero
     * or negative and that is not playable also fails, but with its model attached, so matching
     * material types still get a play event. Example: size 0 with playable false fails, while size
     * 0 with playable true continues.
     */
    public static void loadVideo(VideoCacheConfig cacheConfig, PlayerProvider.PlayerCallback callback) {
        if (cacheConfig == null) {
            reportFailure(null, callback, null);
            return;
        }

        // The message built from the size and playable flag is used only for the debug log below.
        String url = decrypt_string.decrypt(new int[]{12471, 199, 197, 210, 219, 216, 214, 211, 225, 222, 211, 210, 216, 151}) + cacheConfig.getVideoSize()
                + decrypt_string.decrypt(new int[]{19603, 179}) + cacheConfig.isPlayable();
        LogUtils.d(decrypt_string.decrypt(new int[]{50417, 129, 152, 133, 144, 136, 144, 174, 148, 137, 133, 174, 129, 157, 132, 150, 152, 159}), url);

        // The model is looked up before the size check so the failure path can report against it.
        AdModel adModel = getVideoModel(cacheConfig);

        if (cacheConfig.getVideoSize() <= 0 && !cacheConfig.isPlayable()) {
            reportFailure(cacheConfig, callback, adModel);
            return;
        }

        // Hand the load off to a worker when called from the main thread.
        if (ThreadUtils2.isMainThread()) {
            ThreadUtils2.runOnMainThread(new NamedRunnable(decrypt_string.decrypt(
                    new int[]{11378, 17, 1, 24, 45, 4, 34, 0, 23, 30, 29, 19, 22})) {
                @Override
                public void run() {
                    startLoad(cacheConfig, callback, adModel);
                }
            });
        } else {
            startLoad(cacheConfig, callback, adModel);
        }
    }

    /**
     * Chooses between the asynchronous dispatch and a direct status record. Without a model the
     * material type falls back to 0, which is neither 7 nor 8, so a load without a model takes the
     * failLoad path. startTimestamp is wall-clock time, used only for the duration passed to
     * recordStatus. Any exception is logged and swallowed, and the caller's callback is then not
     * invoked from here.
     */
    private static void startLoad(VideoCacheConfig cacheConfig, PlayerProvider.PlayerCallback callback, AdModel adModel) {
        try {
            long startTimestamp = System.currentTimeMillis();
            int materialType = adModel != null ? AdPolicy.getMaterialType(adModel) : 0;
            boolean isFeatureEnabled = FeatureSwitch.isFeatureEnabled();

            // Any other type, or a disabled switch, falls through to failLoad. Example: type 3
            // with the switch on records error code -6, and any type with the switch off records
            // -9.
            boolean hasCompletionReporting = isSpecialTypeA(materialType) && isFeatureEnabled;
            String logTag = decrypt_string.decrypt(new int[]{8898, 178, 171, 182});
            if (hasCompletionReporting) {
                // When hasCompletionReporting is true, the feature flag is true as well, so this
                // failLoad call records -6.
                if (AdSdkContext.getService(10003) == null) {
                    LogUtils.d(logTag, decrypt_string.decrypt(new int[]{20030, 87, 77, 30, 77, 91, 76, 72, 87, 93, 91, 30, 88, 95, 82, 77, 91}));
                    failLoad(cacheConfig, callback, adModel, startTimestamp, isFeatureEnabled);
                    return;
                }

                AdSwitchConfig switchConfig = AutoService.get(AdSwitchConfig.class);
                // Error code -8 marks a missing or disabled switch config. failCode stays -1000,
                // as in the other failures decided locally.
                if (switchConfig == null || !switchConfig.isEnabled()) {
                    String errorMsg = decrypt_string.decrypt(new int[]{53830, 40, 41, 50, 102, 47, 40, 47, 50});
                    recordStatus(cacheConfig, -1000, -8, errorMsg, null, System.currentTimeMillis() - startTimestamp);
                    finishLoad(cacheConfig, callback, adModel);
                    return;
                }

                // The same params object is the dispatch payload and is passed again to
                // reportResult inside the callback.
                JSONObject params = AdStatsReporter.buildParams(cacheConfig);
                String autoDispatch = decrypt_string.decrypt(new int[]{43904, 246, 233, 228, 229, 239, 223, 227, 225, 227, 232, 229});

                // startLoad returns right after dispatching. finishLoad, and so the caller's
                // callback, runs later, when onResult reaches handleAdResult.
                switchConfig.dispatch(autoDispatch, params, new ResultCallback() {
                    @Override
                    protected ValueSet onResult(int requestCode, AdResult adResult) {
                        EventReporter2.getInstance();
                        // The null guard covers a missing AdResult here, and handleAdResult then
                        // checks each layer again.
                        EventReporter2.reportResult(adResult == null ? null : adResult.getResult(), params);
                        return handleAdResult(requestCode, adResult, cacheConfig, callback, startTimestamp, adModel);
                    }
                });
                return;
            }

            LogUtils.d(logTag, decrypt_string.decrypt(new int[]{18249, 32, 58, 105, 38, 61, 33, 44, 59, 105, 40, 45}));
            // Non-matching material types end here without any dispatch.
            failLoad(cacheConfig, callback, adModel, startTimestamp, isFeatureEnabled);

        } catch (Exception e) {
            LogUtils.error(decrypt_string.decrypt(new int[]{27753, 25, 0, 29, 73, 25, 27, 12, 13, 0, 10, 29, 73, 12, 27, 27, 6, 27, 83}) + e.getMessage());
        }
    }

    /**
     * Records failCode -1000 with error code -6 when the switch is on, or -9 when it is off, plus
     * the elapsed milliseconds. The preload still goes ahead in finishLoad unless one of its
     * early-return cases applies.
     */
    private static void failLoad(VideoCacheConfig cacheConfig, PlayerProvider.PlayerCallback callback, AdModel adModel,
                                 long startTimestamp, boolean isFeatureEnabled) {
        int failCode = isFeatureEnabled ? -6 : -9;
        long duration = System.currentTimeMillis() - startTimestamp;
        recordStatus(cacheConfig, -1000, failCode,
                decrypt_string.decrypt(new int[]{16475, 57, 41, 50, 63, 60, 62, 123, 50, 40, 123, 53, 46, 55, 55}),
                null, duration);
        finishLoad(cacheConfig, callback, adModel);
    }

    /**
     * Turns the dispatch result into status fields. Each missing layer gets its own error code
     * with failCode -1000: a null AdResult gives -2, a null Result -3 and a null ValueSet -4. The
     * method returns null on every path.
     */
    private static ValueSet handleAdResult(int requestCode, AdResult adResult, VideoCacheConfig cacheConfig,
                                           PlayerProvider.PlayerCallback callback, long startTimestamp, AdModel adModel) {
        try {
            if (adResult == null) {
                String errorMsg = decrypt_string.decrypt(new int[]{49698, 80, 71, 81, 87, 78, 86, 111, 77, 70, 71, 78, 2, 75, 81, 2, 76, 87, 78, 78});
                recordStatus(cacheConfig, -1000, -2, errorMsg, null, System.currentTimeMillis() - startTimestamp);
                finishLoad(cacheConfig, callback, adModel);
                return null;
            }

            Result result = adResult.getResult();
            if (result == null) {
                String errorMsg = decrypt_string.decrypt(new int[]{32345, 43, 60, 42, 44, 53, 45, 121, 48, 42, 121, 55, 44, 53, 53});
                recordStatus(cacheConfig, -1000, -3, errorMsg, null, System.currentTimeMillis() - startTimestamp);
                finishLoad(cacheConfig, callback, adModel);
                return null;
            }

            ValueSet values = result.values();
            if (values == null) {
                String errorMsg = decrypt_string.decrypt(new int[]{2869, 67, 84, 89, 64, 80, 21, 92, 70, 21, 91, 64, 89, 89});
                recordStatus(cacheConfig, -1000, -4, errorMsg, null, System.currentTimeMillis() - startTimestamp);
                finishLoad(cacheConfig, callback, adModel);
                return null;
            }

            // Reads the ValueSet by index: 2 as response JSON, 3 as request JSON, 4 as failure
            // JSON and 5 as a string label.
            JSONObject response = values.objectValue(2, JSONObject.class);
            String label = values.stringValue(5);
            JSONObject request = values.objectValue(3, JSONObject.class);
            JSONObject failure = values.objectValue(4, JSONObject.class);

            // These defaults are kept when the result succeeded but carried no response: failCode
            // -1000, error code -5 and no message.
            int failCode = -1000;
            int errorCode = -5;
            String failureMsg = null;

            if (result.isSuccess() && response != null) {
                LogUtils.log(decrypt_string.decrypt(new int[]{18492, 76, 85, 72, 28, 72, 93, 79, 87, 6}) + response
                        + decrypt_string.decrypt(new int[]{56343, 55, 117, 98, 100, 126, 45}) + label);
                // On success both codes come from the response, with fallbacks -1 and 200.
                // Example: a response that has neither key records failCode -1 and error code 200.
                failCode = response.optInt(decrypt_string.decrypt(new int[]{48414, 110, 119, 106, 127, 103, 127, 65, 125, 127, 125, 118, 123, 65, 109, 119, 100, 123}), -1);
                errorCode = response.optInt(decrypt_string.decrypt(new int[]{15088, 128, 153, 132, 145, 137, 145, 175, 147, 159, 148, 149}), 200);
                failureMsg = decrypt_string.decrypt(new int[]{40657, 162, 164, 178, 178, 180, 162, 162});
                AdStatsReporter.report(cacheConfig, response, failCode, errorCode);
            }

            // On failure the codes keep their defaults, -1000 and -5. The message becomes the
            // failure JSON text when there is one, otherwise it stays null.
            if (!result.isSuccess()) {
                LogUtils.log(decrypt_string.decrypt(new int[]{2203, 235, 242, 239, 161}) + request + decrypt_string.decrypt(new int[]{12530, 210, 151, 128, 128, 157, 128, 200}) + failure);
                if (failure != null) {
                    failureMsg = failure.toString();
                }
            }

            // Every non-throwing path through the result checks ends here. The request JSON is
            // stored only on this path.
            recordStatus(cacheConfig, failCode, errorCode, failureMsg, request, System.currentTimeMillis() - startTimestamp);
            finishLoad(cacheConfig, callback, adModel);
            return null;

        } catch (Exception e) {
            // An exception here skips finishLoad, so this load reaches neither the preloader nor
            // the caller's callback.
            LogUtils.log(decrypt_string.decrypt(new int[]{41713, 129, 152, 133, 203, 209, 148, 131, 131, 158, 131, 203}) + e.getMessage());
            return null;
        }
    }

    /**
     * Writes six keys into the config's extra JSON and overwrites them if called again. In
     * org.json, putting a null failureMsg or request removes that key instead of storing null. If
     * a put throws, the keys written before it stay in place and the error is only logged.
     */
    private static void recordStatus(VideoCacheConfig cacheConfig, int failCode, int errorCode, String failureMsg, JSONObject request, long duration) {
        JSONObject extraJson = cacheConfig.getExtraJson();
        try {
            extraJson.put(decrypt_string.decrypt(new int[]{14673, 33, 56, 37, 48, 40, 48, 14, 50, 48, 50, 57, 52, 14, 34, 56, 43, 52}), failCode);
            extraJson.put(decrypt_string.decrypt(new int[]{40068, 244, 237, 240, 229, 253, 229, 219, 231, 235, 224, 225}), errorCode);
            extraJson.put(decrypt_string.decrypt(new int[]{16957, 77, 84, 73, 92, 68, 92, 98, 80, 78, 90}), failureMsg);
            extraJson.put(decrypt_string.decrypt(new int[]{61277, 56, 37, 41, 2, 45, 49, 40, 58, 52, 51, 2, 62, 50, 57, 56}), CoreManager.getSdkFlag());
            extraJson.put(decrypt_string.decrypt(new int[]{59806, 238, 255, 253, 245, 255, 249, 251}), request);
            extraJson.put(decrypt_string.decrypt(new int[]{44040, 122, 125, 102, 87, 124, 105, 123, 99, 87, 101, 97, 100, 100, 123}), duration);
        } catch (Exception e) {
            LogUtils.log(decrypt_string.decrypt(new int[]{55079, 87, 78, 83, 29, 7, 70, 67, 67, 29}) + e.getMessage());
        }
    }

    /**
     * Returns null when the config is null, or when the value under the fixed extras key is absent
     * or is not an AdModel.
     */
    public static AdModel getVideoModel(VideoCacheConfig cacheConfig) {
        if (cacheConfig == null) {
            return null;
        }
        Object raw = cacheConfig.getExtra(decrypt_string.decrypt(
                new int[]{39592, 197, 201, 220, 205, 218, 193, 201, 196, 247, 197, 205, 220, 201}));
        return raw instanceof AdModel ? (AdModel) raw : null;
    }

    /**
     * The timeouts are set to 6000 ms first, so even the early returns below leave the config with
     * them.
     */
    private static void finishLoad(VideoCacheConfig config, PlayerProvider.PlayerCallback callback, AdModel adModel) {
        config.setConnectTimeout(6000);
        config.setReadTimeout(6000);
        config.setWriteTimeout(6000);

        // With a model there are three cases. If ClickReportUtils finds the model eligible, the
        // method returns with no event and no preload. An extra count of exactly 400 sends the
        // preload event and returns without preloading. Any other count sends the load event and
        // continues. Without a model, preloading always goes ahead with no event here.
        if (adModel != null) {
            if (ClickReportUtils.isEligible(adModel)) {
                return;
            }
            if (config.getExtraCount() == 400) {
                reportPreloadEvent(config, adModel);
                return;
            }
            reportLoadEvent(config, adModel);
        }

        // elapsedRealtime is monotonic, so durations measured in the callbacks are not affected by
        // wall-clock changes.
        long startTime = SystemClock.elapsedRealtime();
        PlayerProvider.PlayerCallback originalCallback = callback;

        // Wraps the caller's callback so that every outcome is also reported for the ad.
        PlayerProvider.PlayerCallback wrappedCallback = new PlayerProvider.PlayerCallback() {
            @Override
            public void onFinish(VideoCacheConfig cacheConfig, int contentLength) {
                if (originalCallback != null) {
                    originalCallback.onFinish(cacheConfig, contentLength);
                }
                if (adModel != null) {
                    long duration = SystemClock.elapsedRealtime() - startTime;
                    reportPlayEvent(config, adModel, duration);
                }
                LogUtils.logValues(decrypt_string.decrypt(
                                new int[]{49342, 232, 215, 218, 219, 209, 238, 204, 219, 210, 209, 223, 218, 235, 202, 215, 210, 205}),
                        new Object[]{decrypt_string.decrypt(
                                new int[]{30805, 37, 60, 33, 117, 58, 59, 3, 60, 49, 48, 58, 5, 39, 48, 57, 58, 52, 49, 6, 32, 54, 54, 48, 38, 38, 111, 117}),
                                config.getCacheKey()});
            }

            @Override
            public void onError(VideoCacheConfig cacheConfig, int errorCode, String errorMsg) {
                if (originalCallback != null) {
                    originalCallback.onError(cacheConfig, errorCode, errorMsg);
                }
                if (adModel != null) {
                    long duration = SystemClock.elapsedRealtime() - startTime;
                    reportErrorEvent(config, adModel, duration, errorCode, errorMsg);
                }
                LogUtils.logValues(decrypt_string.decrypt(
                                new int[]{64867, 53, 10, 7, 6, 12, 51, 17, 6, 15, 12, 2, 7, 54, 23, 10, 15, 16}),
                        new Object[]{decrypt_string.decrypt(
                                new int[]{59356, 172, 181, 168, 252, 179, 178, 138, 181, 184, 185, 179, 140, 174, 185, 176, 179, 189, 184, 154, 189, 181, 176, 230, 252}),
                                config.getCacheKey()});
            }

            @Override
            public void onCancel(VideoCacheConfig cacheConfig, int progress) {
                if (originalCallback != null) {
                    originalCallback.onFinish(cacheConfig, progress);
                }
                if (adModel != null) {
                    reportPreloadEvent(config, adModel);
                }
                LogUtils.logValues(decrypt_string.decrypt(
                                new int[]{48495, 57, 6, 11, 10, 0, 63, 29, 10, 3, 0, 14, 11, 58, 27, 6, 3, 28}),
                        new Object[]{decrypt_string.decrypt(
                                new int[]{58632, 120, 97, 124, 40, 107, 105, 102, 107, 109, 100, 50, 40}),
                                config.getCacheKey()});
            }
        };

        try {
            // Type 0 below API 23 goes to the VideoCacheManager singleton without the wrapped
            // callback, so no callback method runs on that route. Every other case uses a shared
            // preloader chosen by type.
            if (config.getType() == 0 && Build.VERSION.SDK_INT < 23) {
                VideoCacheManager.getInstance().preload(config);
            } else {
                getPlayerFactory(config).preload(AdSdkContext.getContext(), config, wrappedCallback);
            }
        } catch (Exception e) {
            // An exception thrown synchronously is turned into error code -1 for both the caller
            // and the ad report, in the same way as onError.
            if (originalCallback != null) {
                LogUtils.logValues(decrypt_string.decrypt(
                                new int[]{48493, 59, 4, 9, 8, 2, 61, 31, 8, 1, 2, 12, 9, 56, 25, 4, 1, 30}),
                        new Object[]{decrypt_string.decrypt(
                                new int[]{34595, 83, 74, 87, 3, 70, 91, 64, 70, 83, 87, 74, 76, 77, 3, 76, 77, 117, 74, 71, 70, 76, 115, 81, 70, 79, 76, 66, 71, 101, 66, 74, 79, 25, 3}),
                                config.getCacheKey()});
                originalCallback.onError(config, -1, e.getMessage());
            }
            if (adModel != null) {
                long duration = SystemClock.elapsedRealtime() - startTime;
                reportErrorEvent(config, adModel, duration, -1, e.getMessage());
            }
            e.printStackTrace();
        }
    }

    /**
     * This is the negation of the condition that routes loads to VideoCacheManager. Every report
     * method uses it, so configs on that route never produce report events.
     */
    private static boolean isPlayerSupported(VideoCacheConfig config) {
        return Build.VERSION.SDK_INT >= 23 || config.getType() != 0;
    }

    /**
     * The record's time value is the preload time for playable configs and the video size
     * otherwise. Example: a playable config with preload time 1500 reports 1500. The event goes
     * out through sendVideoCloseEvent.
     */
    private static void reportLoadEvent(VideoCacheConfig config, AdModel adModel) {
        if (!isPlayerSupported(config)) {
            return;
        }

        long timestamp = config.isPlayable() ? config.getPreloadTime() : config.getVideoSize();
        String materialJson = AdPolicy.getMaterialName(adModel);
        JSONObject baseParams = AdEventReporter.buildBaseParams(config, null, -1, config.getType(), adModel);
        VideoReport videoReport = new VideoReport(config.getCachePath(), timestamp);
        videoReport.setVideoInfo(config);

        AdEventReporter.sendVideoCloseEvent(new AdEventWrapper<>(adModel, materialJson, baseParams, videoReport));
    }

    /**
     * Fills an extended record with the cache path, video size, elapsed duration and error code.
     * An empty or null message is replaced by a fixed fallback string, and the same string fills
     * the extra field.
     */
    private static void reportErrorEvent(VideoCacheConfig config, AdModel adModel, long duration, int errorCode, String errorMsg) {
        if (!isPlayerSupported(config)) {
            return;
        }

        String materialJson = AdPolicy.getMaterialName(adModel);
        JSONObject baseParams = AdEventReporter.buildBaseParams(config, null, -1, config.getType(), adModel);
        ExtendedEventRecord record = new ExtendedEventRecord();
        record.setId(config.getCachePath());
        record.setTimestamp(config.getVideoSize());
        record.setDuration(duration);
        record.setCode(errorCode);
        record.setLabel(TextUtils.isEmpty(errorMsg) ? decrypt_string.decrypt(new int[]{9976}) : errorMsg);
        record.setExtra(decrypt_string.decrypt(new int[]{9976}));
        record.setVideoInfo(config);

        AdEventReporter.sendAdSkipEvent(new AdEventWrapper<>(adModel, materialJson, baseParams, record));
    }

    /**
     * Public, and also reached from reportFailure with a zero duration. The end time is 1 only
     * when the retry count is exactly 1, otherwise 0. Example: a retry count of 2 gives an end
     * time of 0.
     */
    public static void reportPlayEvent(VideoCacheConfig config, AdModel adModel, long duration) {
        if (!isPlayerSupported(config)) {
            return;
        }

        String materialJson = AdPolicy.getMaterialName(adModel);
        JSONObject baseParams = AdEventReporter.buildBaseParams(config, null, -1, config.getType(), adModel);
        NamedTimingRecord timingRecord = new NamedTimingRecord();
        timingRecord.setName(config.getCachePath());
        timingRecord.setStartTime(config.getVideoSize());
        timingRecord.setDuration(duration);
        timingRecord.setVideoInfo(config);

        if (config.getRetryTimes() == 1) {
            timingRecord.setEndTime(1L);
        } else {
            timingRecord.setEndTime(0L);
        }

        String logMsg = decrypt_string.decrypt(new int[]{18722, 78, 77, 65, 67, 78, 125, 65, 67, 65, 74, 71, 24}) + timingRecord.getEndTime();
        LogUtils.d(decrypt_string.decrypt(new int[]{38495, 47, 54, 43}), logMsg);

        AdEventReporter.sendAdShowEvent(new AdEventWrapper<>(adModel, materialJson, baseParams, timingRecord));
    }

    /**
     * Carries only the cache path and video size. It is used for the extra count 400 case in
     * finishLoad and by onCancel.
     */
    private static void reportPreloadEvent(VideoCacheConfig config, AdModel adModel) {
        if (!isPlayerSupported(config)) {
            return;
        }

        String materialJson = AdPolicy.getMaterialName(adModel);
        JSONObject baseParams = AdEventReporter.buildBaseParams(config, null, -1, config.getType(), adModel);
        NamedTimestampRecord timestampRecord = new NamedTimestampRecord(config.getCachePath(), config.getVideoSize());
        timestampRecord.setVideoInfo(config);

        AdEventReporter.sendAdLandingEvent(new AdEventWrapper<>(adModel, materialJson, baseParams, timestampRecord));
    }

    /**
     * Each field is created at most once per process by the double-checked locking in
     * getPlayerFactory. volatile makes the assignment visible to threads that skip the lock.
     */
    private static volatile PlayerProvider sdkPlayerFactory;
    private static volatile PlayerProvider innerPlayerFactory;

    /**
     * Type 1 gets VideoPreloader, and every other type, including 0, gets CacheStarter.
     */
    private static PlayerProvider getPlayerFactory(VideoCacheConfig config) {
        if (config.getType() == 1) {
            if (sdkPlayerFactory == null) {
                synchronized (VideoLoader.class) {
                    if (sdkPlayerFactory == null) {
                        sdkPlayerFactory = new VideoPreloader();
                    }
                }
            }
            return sdkPlayerFactory;
        } else {
            if (innerPlayerFactory == null) {
                synchronized (VideoLoader.class) {
                    if (innerPlayerFactory == null) {
                        innerPlayerFactory = new CacheStarter();
                    }
                }
            }
            return innerPlayerFactory;
        }
    }

    /**
     * Types 7 and 8 are the only ones that take the dispatch path in startLoad, and reportFailure
     * counts them as well.
     */
    private static boolean isSpecialTypeA(int materialType) {
        return materialType == 8 || materialType == 7;
    }

    /**
     * Used only by reportFailure, together with isSpecialTypeA, to decide whether to send a play
     * event.
     */
    private static boolean isCompactType(int materialType) {
        return materialType == 3 || materialType == 4;
    }

    /**
     * When a callback is given, it gets onFinish with -100, even for a null config. No timeouts or
     * status fields are written on this path. A zero-duration play event is sent only for a model
     * of type 3, 4, 7 or 8.
     */
    private static void reportFailure(VideoCacheConfig config, PlayerProvider.PlayerCallback callback, AdModel adModel) {
        if (callback != null) {
            callback.onFinish(config, -100);
        }

        if (adModel == null) {
            return;
        }

        if (isSpecialTypeA(AdPolicy.getMaterialType(adModel)) || isCompactType(AdPolicy.getMaterialType(adModel))) {
            reportPlayEvent(config, adModel, 0L);
        }
    }

}
