package com.vivo.mobilead.unified.nativead;

import com.vivo.mobilead.unified.base.VivoAdError;

/**
 * What the media hears about its native express ad: loaded, failed, shown, clicked, closed.
 */
public interface UnifiedVivoNativeExpressAdListener {
    void onAdReady();

    void onAdFailed(VivoAdError error);

    void onAdShow();

    void onAdClick();

    void onAdClose();
}
