package com.bytedance.sdk.openadsdk.core.live;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.bytedance.sdk.openadsdk.core.settings2.AdModel;

/**
 * The live mall page of a live feed ad with dynamic data (component.loader.NativeVideoAd shows it
 * in place of a video): a web view of the ad's landing page, for the given scene (6 draw, 1 feed).
 */
public class EcMallWebView extends WebView {
    public EcMallWebView(Context context, AdModel ad, int scene) {
        super(context);
        if (ad != null && !TextUtils.isEmpty(ad.getLandingPageUrl())) {
            loadUrl(ad.getLandingPageUrl());
        }
    }
}
