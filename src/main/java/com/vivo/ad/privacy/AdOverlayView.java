package com.vivo.ad.privacy;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The overlay that an ad lays over its view (the shake and slide hints); one of the ad's own views,
 * which the exposure check never counts as covering the ad.
 */
public class AdOverlayView extends FrameLayout {

    public AdOverlayView(Context context) {
        super(context);
    }
}
