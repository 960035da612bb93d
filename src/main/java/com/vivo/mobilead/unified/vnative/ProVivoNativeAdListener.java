package com.vivo.mobilead.unified.vnative;

import com.vivo.mobilead.unified.base.VivoAdError;

/**
 * What the media hears about its native ad: loaded, failed, shown, clicked, closed.
 */
public interface ProVivoNativeAdListener {
    void onAdReady();

    void onAdFailed(VivoAdError error);

    void onAdShow();

    void onAdClick();

    void onAdClose();
}
