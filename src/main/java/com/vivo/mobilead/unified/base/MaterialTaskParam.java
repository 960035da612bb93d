package com.vivo.mobilead.unified.base;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.unified.base.callback.MaterialLoadCallback;

import java.util.List;

/**
 * What one material fetch needs: the ad, the URLs to fetch, the time limit (ms) and who hears the
 * result. shareInfoMissing tells that the ad has no template order.
 */
public class MaterialTaskParam {

    AdInfo adInfo;
    List<String> urls;
    long limitTime;
    boolean shareInfoMissing;
    MaterialLoadCallback listener;

    public static MaterialTaskParam create() {
        return new MaterialTaskParam();
    }

    public MaterialTaskParam setAdInfo(AdInfo adInfo) {
        this.adInfo = adInfo;
        return this;
    }

    public MaterialTaskParam setUrls(List<String> urls) {
        this.urls = urls;
        return this;
    }

    public MaterialTaskParam setLimitTime(long limitTime) {
        this.limitTime = limitTime;
        return this;
    }

    public MaterialTaskParam setShareInfoMissing(boolean shareInfoMissing) {
        this.shareInfoMissing = shareInfoMissing;
        return this;
    }

    public MaterialTaskParam setListener(MaterialLoadCallback listener) {
        this.listener = listener;
        return this;
    }

    /** The fetch of these URLs into the disk cache, as MaterialTask does it. */
    public MaterialTask toTask() {
        return MaterialTask.create().setAdInfo(adInfo).setUrls(urls).setTimeout(limitTime).setCallback(listener);
    }
}
