package com.bytedance.sdk.openadsdk.core.component.splash.model;

import com.bytedance.sdk.component.network.AdResponseData;
import com.bytedance.sdk.openadsdk.core.image.ClickAreaModel;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;

import org.json.JSONObject;

import java.util.Map;

/**
 * A splash ad whose material a fetcher got: the ad and its type, the loaded image (the splash
 * view's click area) and the one prefetched after it, the image answer's headers, size and
 * timings, and whether it is a video (cached, or played from its address), an interactive ad shown
 * before its image is ready.
 */
public class SplashAdResult {
    private final ClickAreaModel clickArea;
    private final AdModel adModel;
    private final int adType;
    private ClickAreaModel secondaryClickArea;
    private boolean video;
    private boolean videoCached;
    private String playUrl;
    private AdResponseData responseData;
    private boolean interactive;
    private boolean imageReady = true;
    private JSONObject reportData;
    private long expireTime;
    private long cacheExpireTime;
    private Map<String, String> imageHeaders;
    private int imageSize;
    private String preferredValue;
    private long loadTime;
    private long decodeTime;
    private long totalTime;

    public SplashAdResult(AdModel adModel, int adType) {
        this(null, adModel, adType);
    }

    public SplashAdResult(ClickAreaModel clickArea, AdModel adModel, int adType) {
        this.clickArea = clickArea;
        this.adModel = adModel;
        this.adType = adType;
    }

    public ClickAreaModel getClickArea() {
        return clickArea;
    }

    public ClickAreaModel getSecondaryClickArea() {
        return secondaryClickArea;
    }

    /** The image prefetched after the splash image. */
    public void setClickAreaModel(ClickAreaModel model) {
        this.secondaryClickArea = model;
    }

    public boolean hasVideo() {
        return video;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }

    public void setVideoCached(boolean videoCached) {
        this.videoCached = videoCached;
    }

    /** The address a video that is not cached plays from. */
    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public void setResponseData(AdResponseData responseData) {
        this.responseData = responseData;
    }

    public void setInteractive(boolean interactive) {
        this.interactive = interactive;
    }

    public void setImageReady(boolean imageReady) {
        this.imageReady = imageReady;
    }

    public void setReportData(JSONObject reportData) {
        this.reportData = reportData;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setCacheExpireTime(long cacheExpireTime) {
        this.cacheExpireTime = cacheExpireTime;
    }

    /** The image answer's headers. */
    public void setImageData(Map<String, String> headers) {
        this.imageHeaders = headers;
    }

    public void setImageSize(int imageSize) {
        this.imageSize = imageSize;
    }

    public void setPreferredValue(String preferredValue) {
        this.preferredValue = preferredValue;
    }

    public void setLoadTime(long loadTime) {
        this.loadTime = loadTime;
    }

    public void setDecodeTime(long decodeTime) {
        this.decodeTime = decodeTime;
    }

    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }
}
