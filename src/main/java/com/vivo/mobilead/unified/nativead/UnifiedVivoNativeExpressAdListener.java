package com.vivo.mobilead.unified.nativead;

import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.detail.NativeAdRenderer;

/**
 * What the media hears about its native express ad: loaded with the ad's view, failed, and shown,
 * clicked or closed with that view.
 */
public interface UnifiedVivoNativeExpressAdListener {
    void onAdReady(NativeAdRenderer view);

    void onAdFailed(VivoAdError error);

    void onAdShow(NativeAdRenderer view);

    void onAdClick(NativeAdRenderer view);

    void onAdClose(NativeAdRenderer view);
}
