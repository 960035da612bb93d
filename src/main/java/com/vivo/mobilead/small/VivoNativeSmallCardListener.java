package com.vivo.mobilead.small;

/**
 * What the media hears of a small-card ad: bound and ready, shown, clicked and closed.
 */
public interface VivoNativeSmallCardListener {

    void onAdReady();

    void onAdShow();

    void onAdClick();

    void onAdClose();
}
