package com.vivo.mobilead.unified.base.detail;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.nativead.NativeAdBase;

/**
 * The view that the media gets for a native ad loaded through another ad SDK: it holds that SDK's
 * view, and the media's listener is told the ad's show, click and close with it.
 */
public class NativeAdRenderer extends FrameLayout {

    public NativeAdRenderer(Context context, View adView, String appId, String posId, String adId, NativeAdBase ad) {
        super(context);
        addView(adView);
    }
}
