/*
 * Fetches the image for a splash request and reports through a SplashInfoCallback. When settings
 * give the slot load type 4, it succeeds at once without loading anything. Otherwise
 * SdkImageLoader loads the image: a success yields a SplashAdResult with headers, size and timing,
 * and an error reports the shared loadState with ad type 2. For ads whose hp is 3 or 4, a stage
 * event 3 triggers onInteractive before the image finishes. After an image success, the prefetch
 * URL is loaded and a valid ClickAreaModel is attached to the result the caller already holds.
 */
package com.bytedance.sdk.openadsdk.core.component.splash.task;

import android.text.TextUtils;

import com.bytedance.sdk.component.imageloader.ErrorHandler;
import com.bytedance.sdk.component.imageloader.ImageResult;
import com.bytedance.sdk.openadsdk.ats.ATSMethod;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.component.splash.flow.fetch.SplashFetcher;
import com.bytedance.sdk.openadsdk.core.component.splash.load.callback.SplashInfoCallback;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashAdResult;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashLoadState;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashRequest;
import com.bytedance.sdk.openadsdk.core.image.ClickAreaModel;
import com.bytedance.sdk.openadsdk.core.image.SdkImageLoader;
import com.bytedance.sdk.openadsdk.core.log.LogFacade;
import com.bytedance.sdk.openadsdk.core.util.ParamUtils;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.helper.CacheDirectory;
import com.bytedance.sdk.openadsdk.upload.ImageSource;
import com.common.decrypt_string;

import java.util.concurrent.atomic.AtomicBoolean;

public class SplashAdFetcher implements SplashFetcher {
    /**
     * One instance is reused for every call on this fetcher. Each failure overwrites its fields,
     * so a state object passed to an earlier callback changes too.
     */
    private SplashLoadState loadState = new SplashLoadState();
    private AtomicBoolean loading = new AtomicBoolean(false);

    @Override
    public void requestSplash(SplashRequest request, SplashInfoCallback<SplashAdResult, SplashLoadState> callback) {
        loadSplash(request, callback);
    }

    private void loadSplash(final SplashRequest request, final SplashInfoCallback<SplashAdResult, SplashLoadState> callback) {
        if (request == null || callback == null) {
            return;
        }
        // The material is recorded before any branch so every failure report carries it. The ad
        // type set here is replaced by 2 on each failure path.
        this.loadState.setAdType(request.getAdType());
        this.loadState.setMaterial(request.getAdModel());
        // Load type 4 succeeds without an image. Unlike the image path, it sets the expiry through
        // setExpireTime, not setCacheExpireTime.
        if (AdSdkContext.getSettings().getSplashLoadType(request.getSlotId()) == 4) {
            SplashAdResult result = new SplashAdResult(request.getAdModel(), request.getAdType());
            result.setVideo(false);
            result.setReportData(request.getReportData());
            result.setExpireTime(request.getExpireTime());
            callback.onSuccess(result);
            return;
        }
        ImageSource source = request.getImageSource();
        // With no image source the call fails at once with ready false, and no load starts.
        if (source == null) {
            this.loadState.setAdType(2);
            this.loadState.setCodeId(decrypt_string.decrypt(new int[]{3277, 164, 160, 172, 170, 168, 237, 191, 168, 188, 184, 168, 190, 185, 237, 171, 172, 164, 161}));
            this.loadState.setReady(false);
            callback.onFailure(this.loadState);
            return;
        }
        String logMsg = decrypt_string.decrypt(new int[]{29839, 75311, 130034, 74353, 67272, 68015, 70623, 175}) + request.getAdModel().getAdId();
        LogFacade.logInfo(decrypt_string.decrypt(new int[]{37802, 249, 218, 198, 203, 217, 194, 245, 236, 223, 198, 198, 230, 195, 196, 193}), logMsg);
        // The width is kept for the prefetch too, which uses it for both dimensions.
        final int width = request.getImageWidth();
        int height = request.getImageHeight();
        final String videoUrl = request.getPrefetchUrl();
        // The method returns right after starting the load. All outcomes arrive through the
        // callbacks below.
        new SdkImageLoader().loadImageWithOptions(source, new SdkImageLoader.ImageCallback() {
            @Override
            public void onSuccess(ImageResult imageResult, ClickAreaModel result) {
                SplashAdResult splashResult = new SplashAdResult(result, request.getAdModel(), request.getAdType());
                splashResult.setVideo(false);
                splashResult.setReportData(request.getReportData());
                splashResult.setCacheExpireTime(request.getExpireTime());
                // A null imageResult still gives a success, carrying only the click area model,
                // report data and expiry.
                if (imageResult != null) {
                    splashResult.setImageData(imageResult.getHeaders());
                    splashResult.setImageSize(imageResult.getDataSize());
                    splashResult.setPreferredValue(ParamUtils.getPreferredValue(imageResult.getHeaders()));
                    if (imageResult.getTiming() != null) {
                        splashResult.setLoadTime(imageResult.getTiming().getLoadTime());
                        splashResult.setDecodeTime(imageResult.getTiming().getDecodeTime());
                        splashResult.setTotalTime(imageResult.getTiming().getTotalTime());
                    }
                }
                // The callback runs before the prefetch starts, so any ClickAreaModel from the
                // prefetch is set on a result the caller already has.
                callback.onSuccess(splashResult);
                SplashAdFetcher.this.prefetchVideo(videoUrl, width, splashResult);
            }

            @Override
            public void onError(int code, String msg, Throwable throwable) {
                // The image error code and message are not carried over; the failure always has ad
                // type 2, a fixed code id and ready false.
                SplashAdFetcher.this.loadState.setAdType(2);
                SplashAdFetcher.this.loadState.setCodeId(decrypt_string.decrypt(new int[]{35321, 149, 150, 152, 157, 217, 144, 148, 152, 158, 156, 217, 159, 152, 144, 149}));
                SplashAdFetcher.this.loadState.setReady(false);
                callback.onFailure(SplashAdFetcher.this.loadState);
            }

            @Override
            public void onFinish() {
            }
        }, width, height, CacheDirectory.getSubDirPath(), 4, new ErrorHandler() {
            @Override
            @ATSMethod(1)
            public void onStage(int code, Object message) {
                // Event 3 lets interactive ads show before the image has finished loading
                if (code == 3 && SplashAdFetcher.this.isInteractiveType(request)) {
                    // This result has no click area model and is marked as interactive with the
                    // image not ready.
                    SplashAdResult result = new SplashAdResult(request.getAdModel(), request.getAdType());
                    result.setVideo(false);
                    result.setReportData(request.getReportData());
                    result.setExpireTime(request.getExpireTime());
                    result.setInteractive(true);
                    result.setImageReady(false);
                    callback.onInteractive(result);
                }
            }
        }, true);
    }

    /**
     * True only when the request and its ad model are non-null and hp is 3 or 4. Example: hp 3
     * gives true, hp 2 gives false.
     */
    private boolean isInteractiveType(SplashRequest request) {
        if (request == null) {
            return false;
        }
        AdModel ad = request.getAdModel();
        if (ad == null) {
            return false;
        }
        int hp = ad.getHp();
        return hp == 3 || hp == 4;
    }

    private void prefetchVideo(String videoUrl, int width, final SplashAdResult result) {
        // Nothing is fetched for a null or empty URL. Errors are ignored, and only a valid model
        // replaces the result's click area model.
        if (TextUtils.isEmpty(videoUrl)) {
            return;
        }
        new SdkImageLoader().loadImage(new ImageSource(videoUrl, decrypt_string.decrypt(new int[]{7823})), new SdkImageLoader.ImageCallback() {
            @Override
            public void onSuccess(ImageResult imageResult, ClickAreaModel videoInfo) {
                if (videoInfo.isValid()) {
                    result.setClickAreaModel(videoInfo);
                }
            }

            @Override
            public void onError(int code, String msg, Throwable throwable) {
            }

            @Override
            public void onFinish() {
            }
        }, width, width, CacheDirectory.getSubDirPath());
    }
}
