package com.vivo.mobilead.unified.exitFloat;

import com.vivo.mobilead.unified.base.VivoAdError;

/**
 * What the media hears about its exit float ad.
 */
public interface ExitFloatAdListener {
    void onAdFailed(VivoAdError error);
}
