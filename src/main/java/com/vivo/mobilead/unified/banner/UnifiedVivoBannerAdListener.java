package com.vivo.mobilead.unified.banner;

import com.vivo.mobilead.unified.base.VivoAdError;

/**
 * What the media hears about its banner ad: loaded, failed, shown, clicked, closed.
 */
public interface UnifiedVivoBannerAdListener {
    void onAdReady();

    void onAdFailed(VivoAdError error);

    void onAdShow();

    void onAdClick();

    void onAdClose();
}
