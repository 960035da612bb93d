package com.vivo.mobilead.unified.nativead;

import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.detail.NativeAdRenderer;

/**
 * What the media hears about its native express ad: loaded, failed, and shown, clicked or closed
 * with the ad's view.
 */
public interface UnifiedVivoNativeExpressAdListener {
    void onAdReady();

    void onAdFailed(VivoAdError error);

    void onAdShow(NativeAdRenderer view);

    void onAdClick(NativeAdRenderer view);

    void onAdClose(NativeAdRenderer view);
}
