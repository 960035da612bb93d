package com.bytedance.sdk.openadsdk.core.component.splash.model;

import com.bykv.vk.openvk.component.video.api.config.VideoInfo;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.upload.ImageSource;

import org.json.JSONObject;

/**
 * What a splash fetcher is asked to fetch: the loaded ad and its type, the slot, the image to
 * download with its size, the address to prefetch after it, or the video to cache and whether it is
 * a preload, and the load's report data and expiry.
 */
public class SplashRequest {
    private final AdModel adModel;
    private final int adType;
    private final int slotId;
    private final ImageSource imageSource;
    private final int imageWidth;
    private final int imageHeight;
    private final String prefetchUrl;
    private final JSONObject reportData;
    private final long expireTime;
    private final VideoInfo videoInfo;
    private final boolean preload;

    public SplashRequest(AdModel adModel, int adType, int slotId, ImageSource imageSource, int imageWidth,
            int imageHeight, String prefetchUrl, JSONObject reportData, long expireTime) {
        this.adModel = adModel;
        this.adType = adType;
        this.slotId = slotId;
        this.imageSource = imageSource;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        this.prefetchUrl = prefetchUrl;
        this.reportData = reportData;
        this.expireTime = expireTime;
        this.videoInfo = null;
        this.preload = false;
    }

    public SplashRequest(AdModel adModel, int adType, int slotId, VideoInfo videoInfo, boolean preload,
            JSONObject reportData, long expireTime) {
        this.adModel = adModel;
        this.adType = adType;
        this.slotId = slotId;
        this.imageSource = null;
        this.imageWidth = 0;
        this.imageHeight = 0;
        this.prefetchUrl = null;
        this.reportData = reportData;
        this.expireTime = expireTime;
        this.videoInfo = videoInfo;
        this.preload = preload;
    }

    public AdModel getAdModel() {
        return adModel;
    }

    public int getAdType() {
        return adType;
    }

    public int getSlotId() {
        return slotId;
    }

    public ImageSource getImageSource() {
        return imageSource;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public String getPrefetchUrl() {
        return prefetchUrl;
    }

    public JSONObject getReportData() {
        return reportData;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public VideoInfo getVideoInfo() {
        return videoInfo;
    }

    public boolean isPreload() {
        return preload;
    }
}
