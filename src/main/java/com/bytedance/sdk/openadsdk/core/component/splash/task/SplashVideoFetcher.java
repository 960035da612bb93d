/*
 * Prepares the video for a splash request and reports either a SplashAdResult or the shared
 * SplashLoadState through the callback. It first checks for video info, a source URL and a cache
 * key, derived from the URL when none is given. It then checks the video cache: a cached video
 * succeeds at once and a play event is reported. Wifi-only slots fail when off wifi, ad models
 * with load type 3 succeed with a play URL from VideoModelHolder, and the rest start a VideoLoader
 * preload that succeeds when it finishes. Every failure sets ad type 2 and a code id on the one
 * loadState the fetcher keeps.
 */
package com.bytedance.sdk.openadsdk.core.component.splash.task;

import android.os.SystemClock;
import android.text.TextUtils;

import com.bykv.vk.openvk.component.video.api.config.VideoCacheConfig;
import com.bykv.vk.openvk.component.video.api.config.VideoInfo;
import com.bykv.vk.openvk.component.video.api.preload.PlayerProvider;
import com.bykv.vk.openvk.component.video.cache4.VideoConfig;
import com.bytedance.sdk.component.network.AdResponseData;
import com.bytedance.sdk.component.network.util.NetworkUtils;
import com.bytedance.sdk.component.utils.Md5Utils;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.component.splash.flow.fetch.SplashFetcher;
import com.bytedance.sdk.openadsdk.core.component.splash.load.callback.SplashInfoCallback;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashAdResult;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashLoadState;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashRequest;
import com.bytedance.sdk.openadsdk.core.log.LogFacade;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.settings2.VideoModelHolder;
import com.bytedance.sdk.openadsdk.core.video.preload.VideoLoader;
import com.bytedance.sdk.openadsdk.helper.CacheDirectory;
import com.common.decrypt_string;

public class SplashVideoFetcher implements SplashFetcher {
    /**
     * Shared by every call on this fetcher. Each load overwrites its fields, and the same object
     * is passed to each failure callback.
     */
    private SplashLoadState loadState = new SplashLoadState();

    @Override
    public void requestSplash(SplashRequest request, SplashInfoCallback<SplashAdResult, SplashLoadState> callback) {
        loadVideoSplash(request, callback);
    }

    private void loadVideoSplash(SplashRequest request, final SplashInfoCallback<SplashAdResult, SplashLoadState> callback) {
        String cacheKey;
        if (request == null || callback == null) {
            return;
        }
        // The ad type and material are recorded first and ready is set true. Failure paths later
        // change the ad type to 2 but leave ready true.
        this.loadState.setAdType(request.getAdType());
        this.loadState.setMaterial(request.getAdModel());
        // The slot id later becomes the wifi-only settings key as a string; for example, 1234
        // gives "1234".
        int adId = request.getSlotId();
        VideoInfo videoInfo = request.getVideoInfo();
        this.loadState.setReady(true);
        if (videoInfo == null) {
            this.loadState.setAdType(2);
            this.loadState.setCodeId(decrypt_string.decrypt(new int[]{63120, 254, 255, 176, 230, 249, 244, 245, 255, 176, 249, 254, 246, 255}));
            callback.onFailure(this.loadState);
            return;
        }
        String key = videoInfo.getSourceUrl();
        if (TextUtils.isEmpty(key)) {
            this.loadState.setAdType(2);
            this.loadState.setCodeId(decrypt_string.decrypt(new int[]{46135, 89, 88, 23, 65, 94, 83, 82, 88, 23, 66, 69, 91}));
            callback.onFailure(this.loadState);
            return;
        }
        String cacheKey2 = videoInfo.getCacheKey();
        // An explicit cache key takes precedence; otherwise the MD5 of the source URL is used. The
        // emptiness check that follows covers a hash that comes back empty.
        if (TextUtils.isEmpty(cacheKey2)) {
            cacheKey = Md5Utils.getMd5(key);
        } else {
            cacheKey = cacheKey2;
        }
        if (TextUtils.isEmpty(cacheKey)) {
            this.loadState.setAdType(2);
            this.loadState.setCodeId(decrypt_string.decrypt(new int[]{46376, 70, 71, 8, 94, 65, 76, 77, 71, 8, 75, 73, 64, 75, 77, 8, 78, 65, 68, 77, 70, 73, 69, 77}));
            callback.onFailure(this.loadState);
            return;
        }
        LogFacade.logInfo(decrypt_string.decrypt(new int[]{1824, 115, 80, 76, 65, 83, 72, 127, 102, 85, 76, 76, 108, 73, 78, 75}), decrypt_string.decrypt(new int[]{6792, 84008, 103925, 103246, 98841, 92072, 97752}));
        final AdModel ad = request.getAdModel();
        // A null ad model returns without calling the callback, so the caller gets no result.
        if (ad == null) {
            return;
        }
        boolean reserve = request.isPreload();
        videoInfo.setState(1);
        // Fall back to a 300 KB buffer when none is set
        if (videoInfo.getBufferSize() == 0) {
            videoInfo.setBufferSize(307200);
        }
        // The config is built from the ad with argument 2 for a preload request and 3 otherwise.
        // The ad model is then attached as an extra.
        VideoCacheConfig config = reserve ? VideoModelHolder.createPlayerInfo(2, ad) : VideoModelHolder.createPlayerInfo(3, ad);
        config.putExtra(decrypt_string.decrypt(new int[]{3100, 113, 125, 104, 121, 110, 117, 125, 112, 67, 113, 121, 104, 125}), ad);
        // Taken before the cache lookup so the reported duration includes it. elapsedRealtime is
        // monotonic, so wall-clock changes do not skew the duration.
        long cacheOpt = SystemClock.elapsedRealtime();
        // The cache checked depends on the ad's cache mode.
        boolean sucCache = CacheDirectory.getVideoCache(ad.getCacheMode()).isCached(config);
        if (sucCache) {
            SplashAdResult splashResult = new SplashAdResult(request.getAdModel(), request.getAdType());
            splashResult.setVideo(true);
            splashResult.setVideoCached(true);
            splashResult.setReportData(request.getReportData());
            splashResult.setCacheExpireTime(request.getExpireTime());
            callback.onSuccess(splashResult);
            // The retry count is set and the play event reported only after the caller has the
            // success.
            config.setRetryTimes(1);
            VideoLoader.reportPlayEvent(config, ad, SystemClock.elapsedRealtime() - cacheOpt);
            return;
        }
        // A slot marked wifi-only fails whenever the device is not on wifi, even though the video
        // is not cached.
        boolean isWifi = AdSdkContext.getSettings().isWifiOnly(String.valueOf(adId));
        if (isWifi && !NetworkUtils.isWifi(AdSdkContext.getContext())) {
            this.loadState.setAdType(2);
            this.loadState.setCodeId(decrypt_string.decrypt(new int[]{16456, 38, 45, 60, 63, 39, 58, 35, 104, 45, 58, 58, 39, 58}));
            callback.onFailure(this.loadState);
        } else if (request.getAdModel() != null && request.getAdModel().getLoadType() == 3) {
            SplashAdResult result = new SplashAdResult(request.getAdModel(), request.getAdType());
            result.setVideo(true);
            result.setVideoCached(false);
            result.setReportData(request.getReportData());
            result.setCacheExpireTime(request.getExpireTime());
            result.setPlayUrl(VideoModelHolder.getPlayUrl(request.getAdModel()));
            callback.onSuccess(result);
        } else {
            VideoConfig.triggerCallback();
            preloadVideo(config, request, request.getAdModel(), callback);
        }
    }

    private void preloadVideo(final VideoCacheConfig config, final SplashRequest request, AdModel adModel, final SplashInfoCallback<SplashAdResult, SplashLoadState> callback) {
        // Any null argument, or no primary video model from VideoModelHolder, ends here without a
        // callback.
        if (adModel == null || callback == null || request == null || config == null) {
            return;
        }
        if (VideoModelHolder.getOrCreatePrimary(adModel) == null) {
            return;
        }
        VideoLoader.loadVideo(config, new PlayerProvider.PlayerCallback() {
            @Override
            public void onFinish(VideoCacheConfig cacheConfig2, int errorCode) {
                // The error code is not checked; every finish is reported as an uncached success
                // with no response data.
                if (callback != null) {
                    SplashAdResult result = new SplashAdResult(request.getAdModel(), request.getAdType());
                    result.setVideo(true);
                    result.setVideoCached(false);
                    result.setResponseData((AdResponseData) null);
                    result.setReportData(request.getReportData());
                    result.setCacheExpireTime(request.getExpireTime());
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onError(VideoCacheConfig cacheConfig2, int errorCode, String msg) {
                if (callback != null) {
                    // The loader's error code and message are not passed on. The caller sees ad
                    // type 2 and a fixed code id.
                    SplashVideoFetcher.this.loadState.setAdType(2);
                    SplashVideoFetcher.this.loadState.setCodeId(decrypt_string.decrypt(new int[]{64324, 52, 54, 33, 40, 43, 37, 32, 100, 50, 45, 32, 33, 43, 100, 34, 37, 45, 40}));
                    callback.onFailure(SplashVideoFetcher.this.loadState);
                }
            }

            @Override
            public void onCancel(VideoCacheConfig cacheConfig2, int errorCode) {
            }
        });
    }
}
