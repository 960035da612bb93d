package com.vivo.mobilead.manager;

import com.vivo.mobilead.unified.base.VivoAdError;

/**
 * Told once when the ad SDK's init has finished or failed.
 */
public interface VInitCallback {
    void suceess();

    void failed(VivoAdError error);
}
