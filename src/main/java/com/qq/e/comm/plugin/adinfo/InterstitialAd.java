/*
 * Full-screen unified interstitial ad. It builds the base AdInfo2 with that fixed ad type, loads
 * title and subtitle through InterstitialAdLoader, then picks a style and writes it back into the
 * same JSON.
 */
package com.qq.e.comm.plugin.adinfo;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.intersitial2.InterstitialStyles;
import com.qq.e.comm.plugin.request.RequestType;
import com.qq.e.comm.plugin.request.AdSources;
import com.qq.e.comm.plugin.request.AdType;

import org.json.JSONException;
import org.json.JSONObject;

public class InterstitialAd extends AdInfo2 implements AdLifecycle {

    String title;
    String subtitle;
    int adStyle;

    public InterstitialAd(String posId, String adInfo, String traceId, String extraInfo, JSONObject jo,
            RequestType adParams) {
        super(posId, adInfo, traceId, extraInfo, AdType.UNIFIED_INTERSTITIAL_FULLSCREEN, jo, adParams);
        InterstitialAdLoader.load(this, jo);

        // Runs after the loader, so title and subtitle are already set when the selector receives
        // this object; storing the result in jo lets later readers of that JSON see it.
        adStyle = InterstitialStyles.Selector.select(this);
        try {
            // A JSONException here is swallowed, which leaves adStyle set on the object but
            // missing from jo.
            jo.putOpt(decrypt_string.decrypt(new int[]{14553, 186, 184, 171, 189, 134, 170, 177, 182, 174, 134, 173, 176, 180, 188}), adStyle);
        } catch (JSONException e) {
        }
    }

    @Override
    public final AdInfo2 getAdInfo() {
        return this;
    }

    public final int getAdStyle() {
        return adStyle;
    }

    @Override
    public final String getTitle() {
        return title;
    }

    @Override
    public final String getSubtitle() {
        return subtitle;
    }

    @Override
    public boolean isInvalid() {
        // True only when the ad type is full-screen interstitial and the app id is null or empty.
        return getAdType() == AdType.UNIFIED_INTERSTITIAL_FULLSCREEN && TextUtils.isEmpty(getAppId());
    }

    @Override
    public final boolean isSupported() {
        return AdSources.isSupported(getAdSource());
    }
}
