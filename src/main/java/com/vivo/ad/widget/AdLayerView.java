package com.vivo.ad.widget;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The layer that an ad draws over its content; one of the ad's own views, which the exposure check never counts as covering the ad.
 */
public class AdLayerView extends FrameLayout {

    public AdLayerView(Context context) {
        super(context);
    }
}
