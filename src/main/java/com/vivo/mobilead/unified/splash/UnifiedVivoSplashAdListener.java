package com.vivo.mobilead.unified.splash;

import com.vivo.mobilead.unified.base.VivoAdError;

/**
 * What the media hears about its splash ad: loaded, failed, shown, clicked, closed.
 */
public interface UnifiedVivoSplashAdListener {
    void onAdReady();

    void onAdFailed(VivoAdError error);

    void onAdShow();

    void onAdClick();

    void onAdClose();

    void onAdSkip();
}
