package com.qq.e.comm.plugin.intersitial2.fullscreen;

import android.app.Activity;

import com.qq.e.ads.nativ.ADSize;
import com.qq.e.comm.adevent.ADListener;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.adinfo.InterstitialAd;
import com.qq.e.comm.plugin.request.RequestType;
import com.qq.e.comm.plugin.request.AdType;

import org.json.JSONObject;

/**
 * The interstitial shown full screen (adinfo.InterstitialAd): loaded as the kind the caller names,
 * its show time stamped when it is shown.
 */
public class FullScreenInterstitialAd extends BaseFullScreenAd {
    public FullScreenInterstitialAd(Activity activity, ADSize size, String appId, String posId, String ver,
                                    RequestType mode, ADListener listener) {
        super(activity, size, appId, posId, ver, mode, listener);
    }

    /** Loads an ad of the kind whose code is given (AdType ids); an unknown code asks for the full-screen interstitial. */
    public void loadAd(int adTypeCode) {
        AdType adType = AdType.fromValue(adTypeCode);
        load(adType == null || adType == AdType.UNKNOWN ? AdType.UNIFIED_INTERSTITIAL_FULLSCREEN : adType);
    }

    @Override
    protected AdInfo2 createAd(JSONObject json) {
        return new InterstitialAd(appId, posId, null, null, json, mode);
    }

    /** The loaded ad is being shown: its show time (read by the playback reports) is now. */
    public void markShown() {
        AdInfo2 ad = adInfo;
        if (ad != null) {
            ad.setExposureTime(System.currentTimeMillis());
        }
    }
}
