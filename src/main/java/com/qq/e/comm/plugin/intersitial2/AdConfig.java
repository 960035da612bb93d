package com.qq.e.comm.plugin.intersitial2;

import android.app.Activity;
import android.text.TextUtils;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.comm.adevent.ADEvent;
import com.qq.e.comm.adevent.ADListener;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.fs.action.AdLauncher;
import com.qq.e.comm.plugin.intersitial2.fullscreen.BaseFullScreenAd;
import com.qq.e.comm.plugin.request.RequestType;
import com.qq.e.comm.plugin.request.AdType;

import org.json.JSONObject;

/**
 * The interstitial shown in the host's Activity (the unified interstitial): loaded, then shown in
 * the ad Activity over the given Activity; the listener hears 102 when it shows and 101 with 4014
 * when there is no ad to show.
 */
public class AdConfig extends BaseFullScreenAd {
    public static final int EVENT_SHOWN = 102;
    public static final int ERROR_NO_AD = 4014;

    private VideoOption videoOption;

    public AdConfig(Activity activity, ADSize size, String appId, String posId, String ver, RequestType mode,
                    ADListener listener) {
        super(activity, size, appId, posId, ver, mode, listener);
    }

    public void loadAd() {
        load(AdType.UNIFIED_INTERSTITIAL);
    }

    @Override
    protected AdInfo2 createAd(JSONObject json) {
        return new AdInfo2(appId, posId, null, null, AdType.UNIFIED_INTERSTITIAL, json, mode);
    }

    public void show() {
        show(activity);
    }

    public void show(Activity activity) {
        AdInfo2 ad = adInfo;
        if (ad == null) {
            listener.onADEvent(new ADEvent(EVENT_ERROR, ERROR_NO_AD));
            return;
        }
        ad.setExposureTime(System.currentTimeMillis());
        AdLauncher.openLandingPage(activity, ad, false);
        listener.onADEvent(new ADEvent(EVENT_SHOWN));
    }

    /** The loaded ad's state (AdStates); 0 without one. */
    public int getStatus() {
        AdInfo2 ad = adInfo;
        return ad == null ? 0 : ad.getState();
    }

    /** 0 without an ad, 2 for a video ad, 1 for an image ad. */
    public int getAdPatternType() {
        AdInfo2 ad = adInfo;
        if (ad == null) {
            return 0;
        }
        return TextUtils.isEmpty(ad.getVideoUrl()) ? 1 : 2;
    }

    /** The loaded ad's video length in ms (the ad holds seconds). */
    public int getVideoDuration() {
        AdInfo2 ad = adInfo;
        return ad == null ? 0 : ad.getVideoDuration() * 1000;
    }

    public boolean hasLoadedAd() {
        return adInfo != null;
    }

    public void destroy() {
        adInfo = null;
    }

    public void setVideoOption(VideoOption videoOption) {
        this.videoOption = videoOption;
    }
}
