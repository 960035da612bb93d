package com.vivo.mobilead.util;

import android.view.View;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.model.AdModel;

/**
 * Drops clicks that no user made on a shown ad: a click without its model, a click on a closed ad,
 * or on a view that isn't on screen.
 */
public class AdValidator {

    public static boolean shouldIgnoreClick(AdModel clickModel, AdInfo adInfo) {
        return clickModel == null || (adInfo.getExtra() != null && adInfo.getExtra().isClosed());
    }

    public static boolean shouldIgnoreView(View view, AdInfo adInfo) {
        return view == null || !view.isShown();
    }

    /** An ad that still takes clicks: one that hasn't been closed. */
    public static boolean isValid(AdInfo adInfo) {
        return adInfo.getExtra() == null || !adInfo.getExtra().isClosed();
    }
}
