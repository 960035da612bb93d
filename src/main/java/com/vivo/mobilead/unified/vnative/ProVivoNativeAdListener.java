package com.vivo.mobilead.unified.vnative;

import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.unified.base.VivoAdError;

/**
 * What the media hears about its native ad: loaded (the ad that the media binds), failed, shown,
 * clicked, closed.
 */
public interface ProVivoNativeAdListener {
    void onAdReady(NativeResponse response);

    void onAdFailed(VivoAdError error);

    void onAdShow();

    void onAdClick();

    void onAdClose();
}
